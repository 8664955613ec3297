/*
 * Collects a customer's balance confirmation: gross and PDC amounts, the net amount derived from
 * them, an acceptance code, notes and up to five cheque photos. All business decisions go to the
 * presenter, which calls back through the view methods to fill the form, show thumbnails, toggle
 * Save and ask for confirmation. Amount fields hold raw digits while focused and comma-grouped
 * text otherwise; editing gross or PDC recomputes net. Images pass through capture or gallery
 * pick, then the cropper, before the presenter receives them. chequeCount tracks the photo limit
 * across those activity results.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.camera.CameraActivity;
import com.garrilia.products.sp.model.CustomerInfo;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.model.VssvInfo;
import com.garrilia.products.sp.ui.cropper.CropperActivity;
import com.garrilia.products.sp.ui.home.HomeActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.FileUtils;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.SpaceItemDecoration;
import com.garrilia.products.sp.utils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BalanceConfirmationEntryFragment extends BaseFragment<BalanceConfirmationEntryPresenter>
        implements BalanceConfirmationEntryView {

    public static String TAG = "BalanceConfirmationEntryFragment";
    protected AppCompatEditText grossAmountInput;

    protected AppCompatEditText pdcAmountInput;

    protected AppCompatEditText netAmountInput;

    protected AppCompatSpinner acceptanceSpinner;

    protected AppCompatEditText notesInput;

    protected AppCompatTextView saveButton;

    protected AppCompatTextView cancelButton;

    protected LinearLayout cameraLayout;

    private RecyclerView chequeRecyclerView;

    private AppCompatTextView customerCodeText;

    private AppCompatTextView customerNameText;

    private AppCompatTextView telephoneText;

    private AppCompatTextView customerEmailText;

    private AppCompatTextView balanceAmountText;

    private AppCompatTextView periodText;

    protected LinearLayout contentLayout2;

    private AppCompatTextView noItemsText;

    private AppCompatTextView amountMismatchText;

    private AppCompatTextView grossAmountLabel;

    private AppCompatTextView netAmountLabel;

    private AppCompatTextView pdcAmountLabel;

    /**
     * Customer record from the most recent CustomerInfo event or setter; it is stored here, while
     * the presenter receives its own copy through onBalanceConfirmationLoaded.
     */
    private CustomerInfo balanceConfirmation;
    private BalanceConfirmationImageAdapter chequeAdapter;
    /**
     * Starts at 1, not 0: it rises after each successful crop and falls on removal. The camera tap
     * is allowed while it is at most 5, so five images can be added; after the fifth crop it is 6
     * and a toast is shown instead.
     */
    private int chequeCount = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.balance_confirmation_details_layout;
    }

    @Override
    protected BalanceConfirmationEntryPresenter createPresenter() {
        return new BalanceConfirmationCreatePresenter(getContext());
    }

    @Override
    public void initViews(View view) {
        grossAmountInput = (AppCompatEditText) view.findViewById(R.id.balance_confirmation_entry_gross_amount);
        pdcAmountInput = (AppCompatEditText) view.findViewById(R.id.balance_confirmation_entry_pdc_amount);
        netAmountInput = (AppCompatEditText) view.findViewById(R.id.balance_confirmation_entry_net_amount);
        acceptanceSpinner = (AppCompatSpinner) view.findViewById(R.id.balance_confirmation_entry_cus_acceptance_spinner);
        notesInput = (AppCompatEditText) view.findViewById(R.id.balance_confirmation_entry_notes);
        saveButton = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_entry_save_button);
        cancelButton = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_entry_cancel_button);
        AppCompatTextView chequeImageView = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_entry_cheque_image_view);
        cameraLayout = (LinearLayout) view.findViewById(R.id.balance_confirmation_entry_camera_layout);
        chequeRecyclerView = (RecyclerView) view.findViewById(R.id.balance_confirmation_entry_cheque_recycler_view);
        customerCodeText = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_entry_customer_code);
        customerNameText = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_entry_customer_name);
        telephoneText = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_entry_telephone);
        customerEmailText = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_entry_customer_email);
        balanceAmountText = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_entry_balance_amount);
        periodText = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_bc_period);
        contentLayout2 = (LinearLayout) view.findViewById(R.id.content_layout);
        noItemsText = (AppCompatTextView) view.findViewById(R.id.no_items);
        amountMismatchText = (AppCompatTextView) view.findViewById(R.id.balance_confirmation_amount_mismatch);
        grossAmountLabel = (AppCompatTextView) view.findViewById(R.id.grosssAmountLabel);
        netAmountLabel = (AppCompatTextView) view.findViewById(R.id.netAmountLabel);
        pdcAmountLabel = (AppCompatTextView) view.findViewById(R.id.pdcAmountLabel);

        // Hides the form and shows the no-items text until showBalanceDetails arrives with
        // customer data.
        setContentVisible(false);

        grossAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields must be non-empty before subtracting; spaces and commas are removed
                // first, so "1,500.00" is passed as "1500.00".
                if (!grossAmountInput.getText().toString().isEmpty() && !pdcAmountInput.getText().toString().isEmpty()) {
                    netAmountInput.setText(formatAmount(NumberUtils.subtractDecimals(grossAmountInput.getText().toString().replaceAll("\\s", "").replaceAll(",", ""),
                                                pdcAmountInput.getText().toString().replaceAll("\\s", "").replaceAll(",", ""))));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing gross also clears net, since a subtraction without both operands would
                // leave a stale result.
                if (s.length() == 0) {
                    netAmountInput.getText().clear();
                }
                // Any edit hides the mismatch notice until it is shown again.
                hideAmountMismatch();
            }
        });

        // Leaving the field shows it grouped (1234.5 becomes "1,234.50" at two decimal places);
        // entering strips it back to digits and dots for editing. Each setText also fires the text
        // watcher, so net is recomputed.
        grossAmountInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                grossAmountInput.setText(formatAmount(grossAmountInput.getText().toString()));
            } else {
                grossAmountInput.setText(stripNonNumeric(grossAmountInput.getText().toString()));
            }
        });

        pdcAmountInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                pdcAmountInput.setText(formatAmount(pdcAmountInput.getText().toString()));
            } else {
                pdcAmountInput.setText(stripNonNumeric(pdcAmountInput.getText().toString()));
            }
        });

        // Mirrors the gross watcher so that a change to either operand updates net.
        pdcAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!grossAmountInput.getText().toString().isEmpty() && !pdcAmountInput.getText().toString().isEmpty()) {
                    netAmountInput.setText(formatAmount(NumberUtils.subtractDecimals(grossAmountInput.getText().toString().replaceAll("\\s", "").replaceAll(",", ""),
                                                            pdcAmountInput.getText().toString().replaceAll("\\s", "").replaceAll(",", ""))));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    netAmountInput.getText().clear();
                }
                hideAmountMismatch();
            }
        });

        // Net is not recomputed from itself; typing here only clears the mismatch notice.
        netAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                hideAmountMismatch();
            }
        });

        cameraLayout.setOnClickListener(v -> {
            // Up to five images: the presenter decides between camera and gallery and calls back
            // openCamera or openGallery.
            if (chequeCount <= 5) {
                presenter.requestImage();
            } else {
                showToast(getString(R.string.image_restriction));
            }
        });

        cancelButton.setOnClickListener(v -> showDiscardDialog());

        // An empty selected code puts the spinner back on its first entry before the values are
        // read. The amounts go to the presenter as displayed, commas included.
        saveButton.setOnClickListener(v -> {
            int position = acceptanceSpinner.getSelectedItemPosition();
            String val = (String) acceptanceSpinner.getItemAtPosition(position);
            if (val.isEmpty()) {
                acceptanceSpinner.setSelection(0);
            }
            presenter.saveBalanceConfirmation(grossAmountInput.getText().toString(),
                    pdcAmountInput.getText().toString(), netAmountInput.getText().toString(),
                    acceptanceSpinner.getSelectedItem().toString(),
                    notesInput.getText().toString());
        });

        // Each selection change, including those made by populateAcceptanceSpinner and
        // setSelection, is forwarded to the presenter.
        acceptanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String acceptance = arg0.getItemAtPosition(position).toString();
                presenter.onAcceptanceSelected(acceptance);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        // The labels embed the company's currency code from the session, not a locale symbol.
        grossAmountLabel.setText(String.format(getString(R.string.gross_amount_format),getCurrencySymbol(getContext())));
        netAmountLabel.setText(String.format(getString(R.string.net_amount_format),getCurrencySymbol(getContext())));
        pdcAmountLabel.setText(String.format(getString(R.string.pdc_amount_format),getCurrencySymbol(getContext())));

        // Called last so that every listener and view is ready when the presenter starts calling
        // back.
        presenter.loadBalanceDetails();
    }

    /**
     * Keeps only digits and dots, so "1,234.50" becomes "1234.50"; a minus sign is also dropped,
     * so "-5" becomes "5".
     */
    String stripNonNumeric(String str) {
        return str.replaceAll("[^\\d.]", "");
    }

    private void hideAmountMismatch() {
        amountMismatchText.setVisibility(View.GONE);
    }

    public void onAcceptanceSelected(String acceptance) {
    }

    @Override
    public void openCamera(Uri outputFileUri) {
        // The session setting chooses the in-app camera, which returns its image in the result
        // Intent, or the system capture intent, which writes to outputFileUri. Both use request
        // code 9.
        if (SessionManager.isCameraEnabled(requireContext())) {
            Intent intent = new Intent(requireActivity(), CameraActivity.class);
            startActivityForResult(intent, 9);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            // The grants let the external camera app write to, and read back, the content URI it
            // was given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, 9);
        }
    }

    @Override
    public void clearFields() {
        grossAmountInput.setText("");
        pdcAmountInput.setText("");
        netAmountInput.setText("");
        acceptanceSpinner.setSelection(0);
        notesInput.setText("");
    }

    // Request codes: 9 = camera capture, 14 = gallery pick, 15 = cropper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                // With the system camera, the image is already at the presenter's capture URI, so
                // that URI goes straight to cropping. The in-app camera result is handled like a
                // gallery pick.
                if (!SessionManager.isCameraEnabled(requireContext())) {
                    presenter.onImageCaptured();
                    handleImageResult(data, presenter.getCaptureUri());
                } else {
                    presenter.handlePickedImage(data);
                    handleImageResult(data, null);
                }
            } else if (requestCode == 14) {
                presenter.handlePickedImage(data);
                handleImageResult(data, null);
            } else if (requestCode == 15) {
                // Only a cropped image with a URI is added and counted toward the five-image
                // limit.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    presenter.addChequeImage(data.getData());
                    chequeCount++;
                }
            }
        } else if (requestCode == 15 && data.getBooleanExtra("KEY_PICK_IMAGE", false)) {
            presenter.requestImage();
        }
    }

    @Override
    public void openGallery() {
        Intent getIntent = new Intent(Intent.ACTION_PICK);
        getIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        getIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wraps the pick in a chooser so that any gallery-capable app can answer request 14.
        Intent intent = Intent.createChooser(getIntent, "");
        startActivityForResult(intent, 14);
    }

    private void handleImageResult(Intent data, Uri captureUri) {
        Context context = getContext();

        // A picked URI with no capture URI is copied into a new temp file, and a file URI from
        // FileUtils is used instead, so the cropper always reads a local copy.
        if (data != null && data.getData() != null && captureUri == null) {
            File savedImageFile = FileUtils.createTempImageFile(context, true);
            FileUtils.saveImageFromUri(context, data.getData(), savedImageFile);
            captureUri = FileUtils.getUriForFile(context, savedImageFile);
        }
        Intent intent = CropperActivity.createIntent(getActivity());
        intent.putExtra("EXTRA_IMAGE_URI", captureUri);
        // Request code 15 routes the cropped result back to onActivityResult.
        startActivityForResult(intent, 15);
    }

    @Override
    public void showChequeImages(ArrayList<Uri> chequeImages) {
        if (chequeImages.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            int spaceDp = getResources().getDimensionPixelSize(R.dimen.space_normal);
            // The spacing decoration is added only once; repeated calls would otherwise stack
            // extra gaps between thumbnails.
            if (chequeRecyclerView.getItemDecorationCount() == 0) {
                chequeRecyclerView.addItemDecoration(new SpaceItemDecoration(spaceDp));
            }
            chequeRecyclerView.setLayoutManager(layoutManager);
            chequeRecyclerView.setHasFixedSize(true);
            chequeRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A new horizontal adapter is built from the list the presenter passes on each
            // non-empty call.
            chequeAdapter = new BalanceConfirmationImageAdapter(getActivity(), chequeImages, imageRemoveListener);
            chequeRecyclerView.setAdapter(chequeAdapter);
        }
        chequeAdapter.notifyDataSetChanged();
    }

    /**
     * Removing a thumbnail frees a slot under the five-image limit, and the presenter drops the
     * image at the same adapter position.
     */
    ImageRemoveListener imageRemoveListener = new ImageRemoveListener() {
        @Override
        public void onImageRemoved(int position) {
            chequeCount--;
            presenter.removeChequeImage(position);
        }
    };

    @Override
    public void showBalanceDetails(CustomerInfo balanceConfirmation) {
        setContentVisible(true);
        customerCodeText.setText(balanceConfirmation.getCustCode());
        String name = balanceConfirmation.getName();
        customerNameText.setText(name);
        telephoneText.setText(balanceConfirmation.getPhone());
        customerEmailText.setText(balanceConfirmation.getEmail());
        balanceAmountText.setText(balanceConfirmation.getBalanceAmount());
        // The period passes through DateUtils.formatDate rather than being shown raw.
        periodText.setText(DateUtils.formatDate(balanceConfirmation.getBcPeriod()));
    }


    @Override
    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    @Override
    public void showConfirmation(final String message, final String signature) {
        DialogUtils.showConfirmationDialog(
                getContext(),
                R.style.AlertDialog_Theme,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Save is disabled before the confirmed values are sent; within this file
                        // only the cancel path below and the presenter's setSaveEnabled calls
                        // enable it again.
                        BalanceConfirmationEntryFragment.this.setSaveEnabled(false);
                        String grossAmount = grossAmountInput.getText().toString();
                        String pdcAmount = pdcAmountInput.getText().toString();
                        String netAmount = netAmountInput.getText().toString();
                        String acceptance = acceptanceSpinner.getSelectedItem().toString();
                        // The signature is appended after a space and trimmed, so empty notes with
                        // signature "S" give "S", not " S".
                        String notes = notesInput.getText().toString() + " " + signature;
                        notes = notes.trim();
                        presenter.confirmBalanceConfirmation(grossAmount, pdcAmount, netAmount, acceptance, notes);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BalanceConfirmationEntryFragment.this.setSaveEnabled(true);
                        dialog.dismiss();
                    }
                },
                getString(R.string.proceed),
                getString(R.string.cancel),
                message,
                getString(R.string.alert)
        );
    }

    @Override
    public void navigateToHome() {
        // Starts HomeActivity with the task cleared, so back does not return to this form.
        ActivityNavigator.startActivityClearTask(getActivity(), HomeActivity.class, null, true);
    }

    @Override
    public void populateAcceptanceSpinner(ArrayList<VssvInfo> spinnerItems, int pos) {
        ArrayList<String> numbers = new ArrayList<String>();
        // The spinner shows only each item's VSSV code, in list order; pos indexes this list.
        for (VssvInfo vssvInfo : spinnerItems) {
            numbers.add(vssvInfo.getVssvCode());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                acceptanceSpinner.getContext(),
                R.layout.layout_spinner_text_view,
                numbers
        );
        arrayAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        acceptanceSpinner.setAdapter(arrayAdapter);
        // The selection change at pos reaches the listener set in initViews, which informs the
        // presenter.
        acceptanceSpinner.setSelected(false);
        acceptanceSpinner.setSelection(pos, true);

    }

    @Override
    public void resetChequeImages() {
        // Detaching the adapter empties the thumbnail strip. The count returns to 1 so that five
        // new images are allowed again.
        chequeRecyclerView.setAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        chequeRecyclerView.setLayoutManager(layoutManager);
        chequeRecyclerView.requestLayout();
        chequeCount = 1;
    }

    public void setBalanceConfirmation(CustomerInfo balanceConfirmation) {
        this.balanceConfirmation = balanceConfirmation;
    }

    @Override
    public void onEvent(final Object event) {
        // Only CustomerInfo events are acted on: the record is kept and passed to the presenter.
        // Other events are ignored.
        if (event instanceof CustomerInfo) {
            balanceConfirmation = (CustomerInfo) event;
            presenter.onBalanceConfirmationLoaded(balanceConfirmation);
        }
    }


    private void showDiscardDialog() {
        DialogUtils.showAlertDialog(
                getContext(),
                R.style.AlertDialog_Theme,
                getString(R.string.alert),
                getString(R.string.alert_are_you_sure_you_want_to_discard),
                R.string.ok,
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the discard leaves through navigateToHome without saving
                        // anything.
                        navigateToHome();
                    }
                }
        );
    }

    public void setContentVisible(Boolean isVisible) {
        // The form and the no-items text are shown exclusively: one is visible and the other gone.
        if (isVisible) {
            contentLayout2.setVisibility(View.VISIBLE);
            noItemsText.setVisibility(View.GONE);
        } else {
            contentLayout2.setVisibility(View.GONE);
            noItemsText.setVisibility(View.VISIBLE);
        }
    }

    private String formatAmount(String amount) {
        // StringUtils.parseDouble turns the text into a number, and formatCurrency produces the
        // string that is returned.
        double amountInDouble = StringUtils.parseDouble(amount);
        NumberUtils.formatDecimal(amountInDouble, false, getDecimalPlaces(getContext()));
        return formatCurrency(amountInDouble);
    }

    private String formatCurrency(Double amount) {
        // A currency instance gives comma grouping and fixed fraction digits. Its symbol is set to
        // "" so that only the number remains, and the fraction digits are capped at the company's
        // decimal places. With 2 places, 1234.567 is rounded to "1,234.57".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.ENGLISH);
        DecimalFormat df = (DecimalFormat) format;
        DecimalFormatSymbols symbol = df.getDecimalFormatSymbols();
        symbol.setCurrencySymbol("");
        df.setDecimalFormatSymbols(symbol);
        format.setMaximumFractionDigits(getDecimalPlaces(getContext()));
        return format.format(amount);
    }

    private String getCurrencySymbol(Context context) {
        return (getCurrencyConfig(context)).getCurrencyCode();
    }

    private int getDecimalPlaces(Context context) {
        return (getCurrencyConfig(context)).getCurrencyDecimal();
    }


    /**
     * Currency code and decimal places both come from the company UserData held by SessionManager.
     */
    private UserData getCurrencyConfig(Context context) {
        return SessionManager.newInstance().getCompany(context);
    }

}
