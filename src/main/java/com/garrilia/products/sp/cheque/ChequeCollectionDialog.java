/*
 * Runs a dialog for entering or editing one post-dated cheque: its bank, cheque number, due date,
 * amount and a photo of the cheque. The dialog binds its views and forwards every edit, tap and
 * activity result to a ChequeCollectionPresenter. It implements ChequeCollectionView, so the
 * presenter calls back into it to fill fields, switch buttons and show confirmation dialogs. The
 * host must call the setters before the presenter is created, because createPresenter reads those
 * fields once. Images go from the camera or gallery through CropperActivity, and the cropped
 * image's URI is returned to the presenter.
 */
package com.garrilia.products.sp.cheque;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseDialogFragment;
import com.garrilia.products.sp.camera.CameraActivity;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.ui.cropper.CropperActivity;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.FileUtils;
import com.garrilia.products.sp.utils.SessionManager;

import java.io.File;
import java.util.ArrayList;

public class ChequeCollectionDialog extends BaseDialogFragment<ChequeCollectionPresenter> implements ChequeCollectionView {

    protected AppCompatSpinner bankSpinner;
    protected AppCompatEditText chequeNumberEdit;
    protected AppCompatTextView dueDateText;
    protected AppCompatImageButton dueDateIconButton;
    protected AppCompatEditText amountEdit;
    protected AppCompatImageView chequeImageView;
    protected AppCompatTextView saveButton;
    protected AppCompatTextView cancelButton;
    protected AppCompatTextView updateButton;
    protected AppCompatTextView deleteButton;
    protected AppCompatTextView totalAmountText;

    /**
     * Called after every dismissal; it may stay null, and onDismiss then skips it.
     */
    private DismissListener dismissListener;

    /**
     * These four fields are read only by createPresenter, so assigning them after the presenter
     * exists does not reach it.
     */
    protected boolean editMode;
    protected PostDatedCheque cheque;
    protected ArrayList<PostDatedCheque> chequeList;
    protected ArrayList<LedgerEntry> bankList;

    /**
     * Sends an image to CropperActivity under request code 15. The uri argument wins if given;
     * otherwise the picked image in data is used.
     */
    private void startCropper(Intent data, Uri uri) {
        Context context = getContext();
        // A gallery pick arrives with a null uri and data.getData() set, so the image is copied
        // into a new temp file and that file's URI is cropped instead. With a camera URI passed
        // in, no copy is made.
        if (data != null && data.getData() != null && uri == null) {
            File tempFile = FileUtils.createTempImageFile(context, true);
            FileUtils.saveImageFromUri(context, data.getData(), tempFile);
            uri = FileUtils.getUriForFile(context, tempFile);
        }
        Intent intent = CropperActivity.createIntent(getActivity());
        intent.putExtra("EXTRA_IMAGE_URI", uri);
        // Code 15 sends the cropper's result back to onActivityResult, where its data URI is
        // handed to the presenter.
        startActivityForResult(intent, 15);
    }

    @Override
    public void showDeleteConfirmation(String message) {
        // The first listener confirms and calls onDiscardConfirmed, the same callback the discard
        // prompt uses. The second listener only closes the alert.
        DialogUtils.showConfirmationDialog(getContext(), R.style.AlertDialog_Theme,
                (dialogInterface, i) -> presenter.onDiscardConfirmed(),
                (dialogInterface, i) -> dialogInterface.dismiss(),
                getString(R.string.delete), getString(R.string.cancel),
                message, getString(R.string.delete));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment_cheque_collection;
    }

    @Override
    protected ChequeCollectionPresenter createPresenter() {
        // The presenter gets the list, banks, cheque and mode as they stand at this moment; a
        // setter not yet called leaves null or false here.
        return new ChequeDetailsPresenter(chequeList, bankList, cheque, editMode);
    }

    @Override
    public void dismissDialog() {
        // Hides the keyboard before dismissing so it does not stay open once the dialog is gone.
        hideKeyboard();
        dismiss();
    }

    @Override
    public void openCamera(Uri uri) {
        // Both branches use request code 9, so onActivityResult checks this same setting to learn
        // which camera produced the result.
        if (SessionManager.isCameraEnabled(requireContext())) {
            startActivityForResult(
                    new Intent(requireActivity(), CameraActivity.class),
                    9
            );
        } else {
            // The system camera writes its photo to the given uri, so the intent grants it read
            // and write access to that URI.
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(
                    cameraIntent,
                    9
            );
        }
    }

    @Override
    public void showDueDate(String date) {
        dueDateText.setText(date);
    }

    @Override
    public void setBankOptions(ArrayList<String> bankList, int selectedBank) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(bankSpinner.getContext(),
                R.layout.layout_spinner_text_view, bankList);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        bankSpinner.setAdapter(adapter);
        bankSpinner.setSelected(false);
        // selectedBank must be a valid index into bankList, or the get below throws; an empty list
        // always throws.
        bankSpinner.setSelection(selectedBank, true);
        // Reports the initial bank to the presenter directly instead of depending on whether the
        // spinner listener fires for a selection made in code.
        presenter.onBankSelected(bankList.get(selectedBank));
    }

    @Override
    public void setTotalAmount(String amount) {
        totalAmountText.setText(amount);
    }

    @Override
    public void showAmountMismatchDialog(Double amount) {
        // The first listener passes the same amount back to onAmountMismatchConfirmed; the second
        // calls onDiscardAmount.
        DialogUtils.showConfirmationDialog(getContext(), R.style.AlertDialog_Theme,
                (dialogInterface, i) -> presenter.onAmountMismatchConfirmed(amount),
                (dialogInterface, i) -> presenter.onDiscardAmount(),
                getString(R.string.discard), getString(R.string.update),
                getString(R.string.alert_collection_amount_less_than_matching_amount)
                , getString(R.string.alert));
    }

    // Request codes: 9 = camera, 14 = gallery pick, 15 = cropper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For example, gallery (14) and in-app camera (9) both run onImagePicked and then the
        // cropper with no URI. The system camera (9) uses the presenter's camera URI, and the
        // cropper (15) delivers the final image.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                // The system-camera photo is already at the URI the presenter supplied. The
                // presenter is asked to create its camera file before that URI is read and
                // cropped.
                if (!SessionManager.isCameraEnabled(requireContext())) {
                    presenter.createCameraFile();
                    startCropper(data, presenter.getCameraImageUri());
                    return;
                }
            } else if (requestCode != 14) {
                if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
                    presenter.onGalleryImageSelected(data.getData());
                }
                return;
            }
            // Reached by a gallery pick or an in-app camera result; both go through the temp-file
            // copy in startCropper.
            presenter.onImagePicked(data);
            startCropper(data, null);
        } else if (requestCode == 15 && data.getBooleanExtra("KEY_PICK_IMAGE", false)) {
            presenter.onPickImageRequested();
        }
    }

    public void setCheque(PostDatedCheque cheque) {
        this.cheque = cheque;
    }

    public void setChequeList(ArrayList<PostDatedCheque> result) {
        chequeList = result;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setBankList(ArrayList<LedgerEntry> result) {
        bankList = result;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void initViews(View view) {
        bankSpinner = view.findViewById(R.id.pdc_create_cheque_collection_dialogue_bank_name_spinner);
        chequeNumberEdit = view.findViewById(R.id.pdc_create_cheque_collection_dialogue_cheque_number);
        dueDateText = view.findViewById(R.id.pdc_create_cheque_collection_dialogue_pdc_due_date);
        dueDateIconButton = view.findViewById(R.id.pdc_create_cheque_collection_dialogue_pdc_due_date_icon);
        amountEdit = view.findViewById(R.id.pdc_create_cheque_collection_dialogue_amount);
        totalAmountText = view.findViewById(R.id.pdc_create_cheque_collection_dialogue_total_collection_amount);
        chequeImageView = view.findViewById(R.id.pdc_create_cheque_collection_dialogue_cheque_image_view);
        saveButton = view.findViewById(R.id.pdc_cheque_collection_dialogue_save_button);
        cancelButton = view.findViewById(R.id.pdc_cheque_collection_dialogue_cancel_button);
        updateButton = view.findViewById(R.id.pdc_cheque_collection_dialogue_update_button);
        deleteButton = view.findViewById(R.id.pdc_cheque_collection_dialogue_delete_button);

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The chosen spinner row's text, not its index, is what the presenter receives.
                String selectedBank = parent.getItemAtPosition(pos).toString();
                presenter.onBankSelected(selectedBank);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        chequeNumberEdit.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires on each keystroke and also when setChequeNumber calls setText, so the
                // presenter sees its own values echoed back.
                presenter.onChequeNumberChanged(s.toString());
            }

            public void afterTextChanged(Editable editable) {

            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Also triggered by setAmount, like the cheque-number watcher.
                presenter.onAmountChanged(s.toString());
            }

            public void afterTextChanged(Editable editable) {

            }
        });

        dueDateIconButton.setOnClickListener(v -> presenter.onDueDateClicked());

        saveButton.setOnClickListener(v -> presenter.onSaveClicked());

        cancelButton.setOnClickListener(v -> presenter.onCancelClicked());

        updateButton.setOnClickListener(v -> presenter.onUpdateClicked());

        deleteButton.setOnClickListener(v -> presenter.onDeleteClicked());

        // Tapping the cheque image starts the image flow through the presenter rather than opening
        // a picker directly.
        chequeImageView.setOnClickListener(v -> presenter.onPickImageRequested());

        setCancelableOnTouchOutside(false);

        // Comes after all views and listeners are bound, so the presenter's first callbacks find
        // the fields ready.
        presenter.onViewReady();
    }

    @Override
    public void setUpdateMode(boolean updateMode) {
        // The button pairs are exclusive: save and cancel for a new cheque, delete and update for
        // an existing one.
        if (updateMode) {
            saveButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDiscardConfirmation(String chequeNumber) {
        DialogUtils.showConfirmationDialog(getContext(), R.style.AlertDialog_Theme,
                (dialogInterface, i) -> presenter.onDiscardConfirmed(),
                (dialogInterface, i) -> dialogInterface.dismiss(),
                getString(R.string.discard), getString(R.string.cancel),
                chequeNumber, getString(R.string.discard));
    }

    @Override
    public void openImagePicker() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Code 14 marks a gallery result in onActivityResult, which then sends it to the cropper.
        startActivityForResult(Intent.createChooser(pickPhoto, ""), 14);
    }

    @Override
    public void setChequeNumber(String chequeNumber) {
        chequeNumberEdit.setText(chequeNumber);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, then the optional listener.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void showProceedConfirmation(String message) {
        // The first listener calls onProceedConfirmed; the second only closes the alert.
        DialogUtils.showConfirmationDialog(getContext(), R.style.AlertDialog_Theme,
                (dialogInterface, i) -> presenter.onProceedConfirmed(),
                (dialogInterface, i) -> dialogInterface.dismiss(),
                getString(R.string.proceed), getString(R.string.cancel),
                message, getString(R.string.alert));
    }

    @Override
    public void setAmount(String amount) {
        amountEdit.setText(amount);
    }

    @Override
    public void setChequeImage(Bitmap bitmap) {
        chequeImageView.setImageBitmap(bitmap);
    }

    /**
     * Lets the host react once the dialog has been dismissed, however that happened.
     */
    public interface DismissListener {
        void onDismissed();
    }
}
