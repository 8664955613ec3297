/*
 * Edits one post-dated cheque inside a collection. Form values are kept as strings, checked, and
 * written into the cheque and its match details on save, while amounts and totals stay in sync
 * across all cheques. onViewReady seeds the fields from the match details and fills the view, and
 * each input callback updates one field. On update, a changed amount on a cheque that has matched
 * invoices first asks the view to confirm; confirmAmountUpdate then records the cheque, drops its
 * matches and saves. Camera and picker images both land in cameraFile and cameraUri, and
 * restoreCameraImage copies them into the current image.
 */
package com.garrilia.products.sp.c.a.cheque;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.BankInfo;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.model2.ChequeDetail;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.cheque.ChequeDetailsPresenter;
import com.garrilia.products.sp.utils.BitmapUtils;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.FileUtils;
import com.garrilia.products.sp.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChequePresenterImpl extends ChequeDetailsPresenter implements ChequePresenter {

    /**
     * Holds the bank code, not its display name. onBankSelected sets it to null for the
     * placeholder and to an empty string when no bank matches, and validateInput rejects both.
     */
    String bankName = "";
    String pdcDate = "";
    String amount = "";
    /**
     * The amount as formatted when the view became ready. onUpdateClicked compares against it, and
     * saveAndRefresh rolls back to it.
     */
    String originalAmount = "";
    String chequeNumber = "";
    String imagePath = "";

    /**
     * Shared with the fragment. confirmAmountUpdate marks the current cheque's sys id true in it.
     */
    HashMap<Long, Boolean> selectedIds;

    public ChequePresenterImpl(ArrayList<PostDatedCheque> allCheques,
                               ArrayList<LedgerEntry> invoices,
                               PostDatedCheque cheque,
                               boolean editMode) {
        super(allCheques, invoices, cheque, editMode);
    }

    /**
     * Writes the original amount back through every amount field, then closes the dialog. Bank,
     * number and date are not written because validateAndSave is not called, so a discard leaves
     * the cheque as it was.
     */
    private void saveAndRefresh() {
        double amount = StringUtils.parseAmount(originalAmount);
        setChequeAmount(amount);
        view.dismissDialog();
    }

    /**
     * Checks run in a fixed order and only the first missing field is reported. With both number
     * and bank empty, only the cheque number message appears.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(chequeNumber)) {
            view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_enter_cheque_number));
            return false;
        } else if (TextUtils.isEmpty(bankName)) {
            view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_select_bank_name));
            return false;
        } else if (TextUtils.isEmpty(amount)) {
            view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_enter_cheque_amount));
            return false;
        } else if (TextUtils.isEmpty(pdcDate)) {
            view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_enter_pdc_date));
            return false;
        }
        return true;
    }

    private void restoreCameraImage() {
        // The temp file is adopted only when the file and its URI are both set and the file exists
        // on disk. Otherwise the current image is kept.
        if (cameraFile != null && cameraUri != null && cameraFile.exists()) {
            chequeImageFile = cameraFile;
            chequeImageUri = cameraUri;
        }
    }

    /**
     * Sums this cheque's matched invoice amounts and skips null ones; it gives 0.0 when there are
     * none. For example, matches of 100 and 50.5 give 150.5.
     */
    private Double getTotalAmount() {
        Double totalMatch = 0.0;
        ChequeDetail chequeDetail = cheque.getMatchDetailsHeader().getMatchDetails();
        if (chequeDetail.getMatchedInvoices() != null) {
            for (InvoiceMatch match : chequeDetail.getMatchedInvoices()) {
                if (match.getMatchAmt() != null) {
                    totalMatch += match.getMatchAmt();
                }
            }
        }
        return totalMatch;
    }

    private void showImageSourceDialog() {
        Context context = view.getContext();
        DialogUtils.showOptionsDialog(context,
                R.style.AlertDialog_Theme,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous temp file is deleted and a fresh one is created, so each
                        // capture writes to a new file.
                        FileUtils.deleteFileIfExists(cameraFile);
                        cameraFile = FileUtils.createTempImageFile(context, false);
                        cameraUri = FileUtils.getUriForFile(context, cameraFile);
                        view.openCamera(cameraUri);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.openImagePicker();
                    }
                });
    }

    /**
     * Every cheque's header ends up holding the collection total. For example, detail amounts of
     * 100, 200 and null give each header 300.
     */
    private void distributeTotalAmount() {
        Double totalAmount = 0.0;
        if (allCheques != null) {
            for (PostDatedCheque cheque : allCheques) {
                ChequeDetail detail = cheque.getMatchDetailsHeader().getMatchDetails();
                if (detail.getAmount() != null) {
                    totalAmount += detail.getAmount();
                }
            }
            for (PostDatedCheque cheque : allCheques) {
                cheque.getMatchDetailsHeader().setAmount(totalAmount);
            }
        }
    }

    @Override
    public void confirmAmountUpdate() {
        // The matches are cleared so the new amount no longer conflicts with them. Input was
        // already checked in onUpdateClicked before the prompt was shown.
        selectedIds.put(cheque.getMatchDetailsHeader().getMatchDetails().getSysId(), true);
        cheque.getMatchDetailsHeader().getMatchDetails().getMatchedInvoices().clear();
        validateAndSave();
    }

    @Override
    public void onDiscardAmount() {
        // Resets the amount to the total of the matched invoices, so the cheque equals what is
        // already matched.
        Double totalAmount = getTotalAmount();
        view.setAmount(String.valueOf(totalAmount));
        setChequeAmount(totalAmount);
    }

    @Override
    public void onBankSelected(String selection) {
        // Null stays for the placeholder. Otherwise it starts as an empty string and becomes the
        // code of the first bank whose name equals the selection.
        String selectedBankCode = null;
        if (!view.getContext().getString(R.string.please_select_bank).equals(selection)) {
            selectedBankCode = "";
            for (BankInfo bankInfo : getSession().getPdcBanks()) {
                if (bankInfo.getBankName().equals(selection)) {
                    selectedBankCode = bankInfo.getBankCode();
                    break; // Exit loop once a match is found
                }
            }
        }
        bankName = selectedBankCode;
    }

    @Override
    public void onPickImageRequested() {
        showImageSourceDialog();
    }

    @Override
    public void createCameraFile() {
        restoreCameraImage();
    }

    @Override
    public void onChequeNumberChanged(String s) {
        chequeNumber = s;
    }

    @Override
    public void onImagePicked(Intent data) {
        // Nothing changes when the intent or its URI is null. Otherwise the picked content is
        // copied into a new temp file and then adopted the same way as a camera capture.
        Context context = view.getContext();
        if (data != null && data.getData() != null) {
            FileUtils.deleteFileIfExists(cameraFile);
            cameraFile = FileUtils.createTempImageFile(context, true);
            FileUtils.saveImageFromUri(context, data.getData(), cameraFile);
            cameraUri = FileUtils.getUriForFile(context, cameraFile);
            restoreCameraImage();
        }
    }

    @Override
    public void onAmountChanged(String amount) {
        // The raw text is kept for validation and comparison. The parsed value is pushed through
        // at once, so the totals follow typing.
        this.amount = amount;
        double chequeAmount = StringUtils.parseAmount(amount);
        setChequeAmount(chequeAmount);
    }

    /**
     * The same value goes into the bank FC string, the FC amount and all three LC amounts. The
     * detail amount must be set before distributeTotalAmount, because that method reads it.
     */
    private void setChequeAmount(Double chequeAmount) {
        cheque.setBankFcAmt(String.valueOf(chequeAmount));
        cheque.setFcAmt(chequeAmount);
        cheque.setLcAmt(chequeAmount);
        cheque.setLcAmtTwo(chequeAmount);
        cheque.setLcAmtThree(chequeAmount);
        cheque.getMatchDetailsHeader().getMatchDetails().setAmount(chequeAmount);
        distributeTotalAmount();
        updateTotalDisplay();
    }

    /**
     * Uses the same sum as distributeTotalAmount and shows 0 when there are no cheques.
     */
    private void updateTotalDisplay() {
        Double totalAmount = 0.0;
        if (allCheques != null) {
            for (PostDatedCheque cheque : allCheques) {
                if (cheque.getMatchDetailsHeader().getMatchDetails().getAmount() != null) {
                    totalAmount += cheque.getMatchDetailsHeader().getMatchDetails().getAmount();
                }
            }
        }

        view.setTotalAmount(StringUtils.formatCurrency(view.getContext(), totalAmount));
    }

    @Override
    public void onViewReady() {

        ArrayList<BankInfo> bankInfos = getSession().getPdcBanks();
        ArrayList<String> listOfBanks = new ArrayList<>();
        ChequeDetail chequeDetail = cheque.getMatchDetailsHeader().getMatchDetails();

        listOfBanks.add(view.getContext().getString(R.string.please_select_bank));
        // Stays 0, which is the placeholder, when no bank code matches the cheque's bank.
        int selectedBankIndex = 0;

        // Index 0 is the "please select" entry, so bank positions are shifted by one
        for (BankInfo bankInfo : bankInfos) {
            listOfBanks.add(bankInfo.getBankName());
            if (bankInfo.getBankCode().equals(chequeDetail.getBank())) {
                // indexOf returns the first equal entry, and the +1 skips the placeholder. For
                // example, a match on the second bank gives index 2.
                selectedBankIndex = bankInfos.indexOf(bankInfo) + 1;
            }
        }

        if (selectedBankIndex < 0) selectedBankIndex = 0;

        bankName = chequeDetail.getBank();
        chequeNumber = chequeDetail.getChqNo();
        amount = StringUtils.formatAmount(chequeDetail.getAmount());
        // amount and originalAmount start equal, so an untouched amount never triggers the
        // confirmation.
        originalAmount = StringUtils.formatAmount(chequeDetail.getAmount());
        pdcDate = DateUtils.formatDisplayDate(chequeDetail.getChqDueDate());
        // The stored image is shown first and is replaced below when the cheque holds a local
        // file.
        Bitmap bitmap = BitmapUtils.loadBitmap(chequeDetail.getChqImgName());

        view.setChequeImage(BitmapUtils.fixOrientation(bitmap));
        view.setChequeNumber(chequeNumber);
        view.setAmount(amount);
        view.showDueDate(pdcDate);
        view.setBankOptions(listOfBanks, selectedBankIndex);
        view.setUpdateMode(true);
        if (cheque.getFile() != null) {
            Bitmap bitmapChequeImage = BitmapUtils.loadBitmap(BitmapUtils.compressImage(cheque.getFile().getPath()));
            view.setChequeImage(BitmapUtils.fixOrientation(bitmapChequeImage));
        }
        // Keeps the stored image name, so saving without a new image keeps it.
        imagePath = chequeDetail.getChqImgName();

        view.setBankOptions(listOfBanks, selectedBankIndex);
        view.setUpdateMode(editMode);
        updateTotalDisplay();
    }

    /**
     * Closes without writing any field to the cheque.
     */
    @Override
    public void onProceedConfirmed() {
        view.dismissDialog();
    }

    @Override
    public void onDeleteClicked() {
        view.showDeleteConfirmation(view.getContext().getString(R.string.alert_are_you_sure_you_want_to_delete));
    }

    @Override
    public void onDueDateClicked() {
        // The picker opens on the cheque's saved due date, not on pdcDate, so an unsaved pick is
        // not preselected.
        int year = DateUtils.getYear(cheque.getDueDate());
        int month = DateUtils.getMonth(cheque.getDueDate());
        int day = DateUtils.getDay(cheque.getDueDate());
        DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                String date = DateUtils.formatDate(i, i1, i2);
                // Only the form field changes here; the cheque gets the date in validateAndSave.
                pdcDate = date;
                view.showDueDate(date);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onAmountMismatchConfirmed(Double chequeAmount) {
        // Takes this cheque out of every invoice's item list and replaces its matches with an
        // empty list. When invoices is null, nothing changes.
        ChequeDetail chequeDetail = cheque.getMatchDetailsHeader().getMatchDetails();
        if (invoices != null) {
            for (LedgerEntry invoice : invoices) {
                if (invoice.getItems() != null) {
                    invoice.getItems().remove(cheque);
                }
            }
            chequeDetail.setMatchedInvoices(new ArrayList<InvoiceMatch>());
        }
    }

    @Override
    protected void loadChequeImage() {
        // Does nothing until a camera or picker URI exists. The compressed copy's path becomes
        // imagePath, so a save records that path.
        if (cameraUri != null) {
            chequeImageFile = new File(FileUtils.getFilePathFromUri(view.getContext(), cameraUri));
            chequeImageUri = cameraUri;

            cheque.setFile(chequeImageFile);
            cheque.setUri(chequeImageUri);

            imagePath = BitmapUtils.compressImage(chequeImageFile.getPath());
            Bitmap bitmap = BitmapUtils.loadBitmap(imagePath);
            view.setChequeImage(BitmapUtils.fixOrientation(bitmap));
        }
    }

    @Override
    public void onUpdateClicked() {
        if (validateInput()) {
            // chequeAmount is unboxed for the comparison below, so the values are compared as
            // numbers. For example, original 100.00 and new 120 with two matches opens the prompt
            // and returns; with no matches it saves directly.
            Double chequeAmount = StringUtils.parseAmount(amount);
            double originalAmount = StringUtils.parseAmount(this.originalAmount);
            // A changed amount invalidates existing invoice matches, so ask first
            if (originalAmount != chequeAmount) {
                ArrayList<InvoiceMatch> matches = cheque.getMatchDetailsHeader().getMatchDetails().getMatchedInvoices();
                if (matches != null && matches.size() > 0) {
                    ((ChequeView) view).showConfirmDialog();
                    return;
                }
            }
            validateAndSave();
        }
    }

    @Override
    public void onDiscardConfirmed() {
        // Discard rolls the amount back rather than writing the form.
        saveAndRefresh();
    }

    @Override
    protected void validateAndSave() {
        // Performs no checks itself; onSaveClicked and onUpdateClicked run validateInput first.
        // The bank code fills the deposit bank, the note and the detail bank, and the date fills
        // the due date, the created date and the detail due date.
        ChequeDetail chequeDetail = cheque.getMatchDetailsHeader().getMatchDetails();
        cheque.setDepositBank(bankName);
        cheque.setNote(bankName);
        chequeDetail.setBank(bankName);
        cheque.setChequeNo(chequeNumber);
        chequeDetail.setChqNo(chequeNumber);

        double chequeAmount = StringUtils.parseAmount(amount);
        setChequeAmount(chequeAmount);

        cheque.setDueDate(pdcDate);
        cheque.setCreatedDate(pdcDate);
        chequeDetail.setChqDueDate(pdcDate);
        chequeDetail.setChqImgName(imagePath);
        view.dismissDialog();
    }

    @Override
    public void onSaveClicked() {
        if (validateInput()) {
            validateAndSave();
        }
    }

    /**
     * Tests the cheque's stored values, not the form fields. Number and date reach the cheque only
     * on save, but onAmountChanged writes the FC amount at once, so a typed amount alone leads to
     * the prompt.
     */
    @Override
    public void onCancelClicked() {
        // Nothing entered yet: close without asking
        if (StringUtils.isEmpty(cheque.getChequeNo())
                && !(StringUtils.nullToZero(cheque.getFcAmt()) > 0.0)
                && StringUtils.isEmpty(cheque.getDueDate())
                && (chequeImageFile == null && (chequeImageUri == null || !chequeImageFile.exists()))) {
            // With nothing to lose, the amount is rolled back and the dialog closes.
            onDiscardConfirmed();
            return;
        }
        view.showDiscardConfirmation(view.getContext().getString(R.string.alert_are_you_sure_you_want_to_discard));
    }
}
