/*
 * Drives the form for entering or editing one post-dated cheque, keeping the cheque, its
 * match-detail record and the shared list of cheques in step as the user types. View callbacks
 * write straight into the cheque. An amount change is copied to every amount field, then the
 * header totals and the displayed sum are recomputed across all cheques. Images arrive through a
 * pending camera file or URI and become the cheque's image once loaded or restored.
 * validateAndSave runs field checks, then a duplicate check, then balance checks, and dismisses
 * the dialog only when all of them pass.
 */
package com.garrilia.products.sp.cheque;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.BankInfo;
import com.garrilia.products.sp.model2.ChequeDetail;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.utils.BitmapUtils;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.FileUtils;
import com.garrilia.products.sp.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class ChequeDetailsPresenter extends BasePresenter<ChequeCollectionView> implements ChequeCollectionPresenter {

  /**
   * The cheque being edited; it is compared against allCheques by equals so that it is skipped
   * when looking for duplicates.
   */
  protected PostDatedCheque cheque;
  protected ArrayList<PostDatedCheque> allCheques;
  /**
   * Ledger entries whose item lists may hold this cheque; used only when a confirmed amount
   * mismatch unlinks it.
   */
  protected ArrayList<LedgerEntry> invoices;
  protected boolean editMode;

  /**
   * chequeImageFile and chequeImageUri are the image that validation checks, while cameraFile and
   * cameraUri hold a pending capture or pick until it is loaded or restored.
   */
  protected File chequeImageFile, cameraFile;
  protected Uri chequeImageUri, cameraUri;

  public ChequeDetailsPresenter(ArrayList<PostDatedCheque> allCheques, ArrayList<LedgerEntry> invoices, PostDatedCheque cheque,
                                boolean editMode) {
    this.allCheques = allCheques;
    this.invoices = invoices;
    this.cheque = cheque;
    this.editMode = editMode;
  }

  @Override
  public void onCancelClicked() {
    // Discards without asking only when no number, no positive amount, no due date and no image
    // are present; any entered value brings up a confirmation first.
    if (StringUtils.isEmpty(cheque.getChequeNo()) && !(StringUtils.toDouble(cheque.getFcAmt()) > 0) && StringUtils.isEmpty(cheque.getDueDate())
        && (chequeImageFile == null && (chequeImageUri == null || !chequeImageFile.exists()))) {
      onDiscardConfirmed(); // No data entered, discard silently
    } else {
      view.showDiscardConfirmation(view.getContext().getString(R.string.alert_are_you_sure_you_want_to_discard));
    }
  }

  @Override
  public void onAmountChanged(String amount) {
    setChequeAmount(StringUtils.parseAmount(amount));
  }

  @Override
  public void onDiscardConfirmed() {
    clearForm();
  }

  @Override
  public void onViewReady() {
    ArrayList<BankInfo> bankInfoArrayList = getSession().getPdcBanks();
    ArrayList<String> options = new ArrayList<>();
    // The placeholder sits at index 0, so each bank's position is its list index plus one; a
    // deposit bank matching the second bank (index 1) selects position 2.
    options.add(view.getContext().getString(R.string.please_select_bank));
    int selectedPosition = 0;
    for (BankInfo bankInfo : bankInfoArrayList) {
      options.add(bankInfo.getBankName());
      if (bankInfo.getBankCode().equals(cheque.getDepositBank()))
        selectedPosition = bankInfoArrayList.indexOf(bankInfo) + 1;
    }
    if (selectedPosition < 0) selectedPosition = 0;
    // In edit mode the cheque's own file and URI are copied into the image fields, so an already
    // attached image passes the image check in validateAndSave.
    if (editMode) {
      view.setChequeNumber(String.valueOf(cheque.getChequeNo()));
      view.setAmount(cheque.getFormattedBankFcAmt(true));
      if (cheque.getFile() != null) {
        Bitmap originalBitmap = BitmapUtils.decodeBitmap(BitmapUtils.compressImageFile(cheque.getFile().getPath()));
        view.setChequeImage(BitmapUtils.correctImageOrientation(originalBitmap));
      }
      view.showDueDate(cheque.getDueDate());
      chequeImageFile = cheque.getFile();
      chequeImageUri = cheque.getUri();
    }
    ((ChequeCollectionView) view).setBankOptions(options, selectedPosition);
    view.setUpdateMode(editMode);
    updateTotalDisplay();
  }

  @Override
  public void onBankSelected(String bankName) {
    String bankCode = "";
    // Choosing the placeholder clears the bank to null; a name with no matching bank leaves the
    // code as an empty string while still storing the name as the note.
    if (!view.getContext().getString(R.string.please_select_bank).equals(bankName)) {
      for (BankInfo info : getSession().getPdcBanks()) {
        if (info.getBankName().equals(bankName)) {
          bankCode = info.getBankCode();
          break;
        }
      }
      cheque.setDepositBank(bankCode);
      cheque.setNote(bankName);
    } else {
      bankCode = null;
      cheque.setDepositBank(null);
      cheque.setNote(null);
    }
    // The chosen code is also written to the match details, so the two records keep the same bank.
    cheque.getMatchDetailsHeader().getMatchDetails().setBank(bankCode);
  }

  @Override
  public void onPickImageRequested() {
    showImageSourceDialog();
  }

  @Override
  public void onGalleryImageSelected(Uri imageUri) {
    // Gallery picks reuse cameraUri, so loadChequeImage handles camera and gallery images in the
    // same way.
    this.cameraUri = imageUri;
    loadChequeImage();
  }

  @Override
  public Uri getCameraImageUri() {
    return cameraUri;
  }

  @Override
  public void onUpdateClicked() {
    validateAndSave();
  }

  @Override
  public void createCameraFile() {
    // Promotes the pending capture to the cheque image only if its file still exists.
    restoreCameraImage();
  }

  @Override
  public void onChequeNumberChanged(String input) {
    cheque.setChequeNo(input);
    cheque.getMatchDetailsHeader().getMatchDetails().setChqNo(input);
  }

  @Override
  public void onImagePicked(Intent data) {
    Context context = view.getContext();
    if (data != null && data.getData() != null) {
      // Replaces any earlier temp file with a new one and copies the picked content into it;
      // cameraUri is not changed here.
      FileUtils.deleteFileIfExists(cameraFile);
      cameraFile = FileUtils.createTempImageFile(context, true);
      FileUtils.saveImageFromUri(context, data.getData(), cameraFile);
    }
  }

  @Override
  public void onDiscardAmount() {
    // Resets the entered amount to the sum of matched invoice amounts, both on screen and in every
    // amount field.
    Double totalFromInvoices = getTotalAmount();
    view.setAmount(String.valueOf(totalFromInvoices));
    setChequeAmount(totalFromInvoices);
  }

  @Override
  public void onSaveClicked() {
    validateAndSave();
  }

  @Override
  public void onDueDateClicked() {
    int year = DateUtils.getYear(cheque.getDueDate());
    int month = DateUtils.getMonth(cheque.getDueDate());
    int day = DateUtils.getDayOfMonth(cheque.getDueDate());
    DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(), (picker, year1, monthOfYear, dayOfMonth) -> {
      String selectedDate = DateUtils.formatDate(year1, monthOfYear, dayOfMonth);
      // The picked date becomes the due date, the created date and the match-detail due date, all
      // with the same string.
      cheque.setDueDate(selectedDate);
      cheque.setCreatedDate(selectedDate);
      cheque.getMatchDetailsHeader().getMatchDetails().setChqDueDate(selectedDate);
      ((ChequeCollectionView) view).showDueDate(selectedDate);
    }, year, month, day);
    datePickerDialog.show();
  }

  @Override
  public void onDeleteClicked() {
    view.showDeleteConfirmation(view.getContext().getString(R.string.alert_are_you_sure_you_want_to_delete));
  }

  @Override
  public void onProceedConfirmed() {
    view.dismissDialog();
  }

  @Override
  public void onAmountMismatchConfirmed(Double enteredAmount) {
    ChequeDetail chequeDetail = cheque.getMatchDetailsHeader().getMatchDetails();
    if (invoices != null) {
      for (LedgerEntry invoice : invoices) {
        // Removes this cheque from every invoice's item list and empties its matched invoices,
        // unlinking it from invoices whose matched total it cannot cover.
        if (invoice.getItems() != null) invoice.getItems().remove(cheque);
      }
      chequeDetail.setMatchedInvoices(new ArrayList<>());
    }
  }

  private void restoreCameraImage() {
    if (cameraFile != null && cameraUri != null && cameraFile.exists()) {
      chequeImageFile = cameraFile;
      chequeImageUri = cameraUri;
    }
  }

  private void clearForm() {
    // The bank is reset to an empty string rather than null. The totals are then recomputed so the
    // header amounts reflect the zeroed cheque before the dialog closes.
    cheque.setDepositBank("");
    cheque.setChequeNo(null);
    cheque.getMatchDetailsHeader().getMatchDetails().setChqNo(null);
    cheque.getMatchDetailsHeader().getMatchDetails().setAmount(0.0);
    cheque.setDueDate("");
    cheque.setBankFcAmt("");
    cheque.setFcAmt(0.0);
    cheque.setLcAmt(0.0);
    cheque.setLcAmtTwo(0.0);
    cheque.setLcAmtThree(0.0);
    distributeTotalAmount();
    view.dismissDialog();
  }

  /**
   * Adds the non-null match amounts; matches of 100, 50.5 and null give 150.5.
   */
  private Double getTotalAmount() {
    Double totalAmount = 0.0;
    ChequeDetail chequeDetail = cheque.getMatchDetailsHeader().getMatchDetails();
    if (chequeDetail.getMatchedInvoices() != null) {
      for (InvoiceMatch match : chequeDetail.getMatchedInvoices()) {
        if (match.getMatchAmt() != null) totalAmount = totalAmount + match.getMatchAmt();
      }
    }
    return totalAmount;
  }

  private boolean isAmountBelowTotal(Double amount) {
    // A null amount counts as zero, so it is below any positive matched total; 120 against 150.5
    // returns true.
    if (amount == null) amount = 0.0;
    Double totalMatchedAmount = getTotalAmount();
    return amount < totalMatchedAmount;
  }

  private void showImageSourceDialog() {
    Context context = view.getContext();
    // The first choice deletes the old temp file, creates a new one and hands its content URI to
    // the camera; the second opens the gallery picker.
    DialogUtils.showChoiceDialog(context, R.style.AlertDialog_Theme, (dialog) -> {
      FileUtils.deleteFileIfExists(cameraFile);
      cameraFile = FileUtils.createTempImageFile(context, false);
      cameraUri = FileUtils.getUriForFile(context, cameraFile);
      view.openCamera(cameraUri);
    }, (dialog) -> view.openImagePicker());
  }

  /**
   * Two passes are needed because the sum must be complete before it is written. Cheques with
   * match amounts of 200 and 300 each get a header amount of 500. The loop variable hides the
   * cheque field.
   */
  private void distributeTotalAmount() {
    Double totalAmount = 0.0;
    if (allCheques != null) {
      for (PostDatedCheque cheque : allCheques) {
        ChequeDetail chequeDetail = cheque.getMatchDetailsHeader().getMatchDetails();
        if (chequeDetail.getAmount() != null) totalAmount = totalAmount + chequeDetail.getAmount();
      }
      for (PostDatedCheque cheque : allCheques) {
        cheque.getMatchDetailsHeader().setAmount(totalAmount);
      }
    }
  }

  private void setChequeAmount(Double amount) {
    // Every amount field gets the same value. The match-detail amount must be set before
    // distributeTotalAmount, which reads it.
    cheque.setBankFcAmt(String.valueOf(amount));
    cheque.setFcAmt(amount);
    cheque.setLcAmt(amount);
    cheque.setLcAmtTwo(amount);
    cheque.setLcAmtThree(amount);
    cheque.getMatchDetailsHeader().getMatchDetails().setAmount(amount);
    distributeTotalAmount();
    updateTotalDisplay();
  }

  private void updateTotalDisplay() {
    // The displayed total sums fcAmt over all cheques, not the match-detail amounts used for the
    // header total.
    Double totalAmount = 0.0;
    if (allCheques != null) {
      for (PostDatedCheque cheque : allCheques) {
        if (cheque.getFcAmt() != null) totalAmount = totalAmount + cheque.getFcAmt();
      }
    }
    view.setTotalAmount(StringUtils.formatAmount(totalAmount));
  }

  protected void loadChequeImage() {
    if (cameraUri != null) {
      // Resolves the URI to a file path. The compressed copy's path is stored as the image name,
      // and its decoded, orientation-corrected bitmap is shown.
      chequeImageFile = new File(FileUtils.getFilePathFromUri(view.getContext(), cameraUri));
      chequeImageUri = cameraUri;
      cheque.setFile(chequeImageFile);
      cheque.setUri(chequeImageUri);
      ChequeDetail chequeDetail = cheque.getMatchDetailsHeader().getMatchDetails();
      String compressedImagePath = BitmapUtils.compressImageFile(chequeImageFile.getPath());
      Bitmap originalBitmap = BitmapUtils.decodeBitmap(compressedImagePath);
      chequeDetail.setChqImgName(compressedImagePath);
      view.setChequeImage(BitmapUtils.correctImageOrientation(originalBitmap));
    }
  }

  protected void validateAndSave() {
    // The generic message appears only when bank, number, amount and image are all missing; the
    // due date is not part of this check. Otherwise the first missing field, in the order below,
    // gets its own message.
    if (((cheque.getDepositBank() == null || view.getContext().getString(R.string.please_select_bank).equals(cheque.getDepositBank()))
        && (cheque.getChequeNo() == null || StringUtils.isEmpty(cheque.getChequeNo()))
        && (cheque.getFcAmt() == null || cheque.getFcAmt() <= 0)
        && (chequeImageUri == null || chequeImageFile == null || !chequeImageFile.exists()))) {
      view.showErrorDialog(view.getContext().getString(R.string.alert_please_enter_cheque_details));
    } else if (cheque.getDepositBank() == null || view.getContext().getString(R.string.please_select_bank).equals(cheque.getDepositBank())) {
      view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_select_bank_name));
    } else if (cheque.getChequeNo() == null || StringUtils.isEmpty(cheque.getChequeNo())) {
      view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_enter_cheque_number));
    } else if (StringUtils.isEmpty(cheque.getDueDate())) {
      view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_enter_pdc_date));
    } else if (cheque.getFcAmt() == null || cheque.getFcAmt() <= 0) {
      view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_enter_cheque_amount));
    } else if (chequeImageFile == null || chequeImageUri == null || !chequeImageFile.exists()) {
      view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_capture_cheque_image));
    } else if (isAmountBelowTotal(cheque.getFcAmt())) {
      view.showAmountMismatchDialog(cheque.getFcAmt());
    } else {
      for (PostDatedCheque newCheque : allCheques) {
        // A duplicate is another cheque with the same number and the same deposit bank.
        if (!newCheque.equals(cheque) && (cheque.getChequeNo().equals(newCheque.getChequeNo())
            && cheque.getDepositBank().equals(newCheque.getDepositBank()))) {
          view.showErrorDialog(view.getContext().getString(R.string.alert_pdc_entered_cheque_details_already_exists));
          return;
        }
      }
      // Both balance checks ask for confirmation and stop here. Against a balance of 1000, cheques
      // of 600 and 500 total 1100, which triggers the second check.
      if (cheque.getFcAmt() > cheque.getMatchDetailsHeader().getBalAmt()) {
        view.showProceedConfirmation(view.getContext().getString(R.string.alert_cheque_amount_greater_than_balance));
        return;
      }
      double totalPdcAmount = 0d;
      for (PostDatedCheque pdc : allCheques) {
        totalPdcAmount += pdc.getFcAmt();
      }
      double invoiceBalance = cheque.getMatchDetailsHeader().getBalAmt();
      if (totalPdcAmount > invoiceBalance) {
        view.showProceedConfirmation(view.getContext().getString(R.string.alert_total_cheque_amount_greater_than_balance));
        return;
      }
      view.dismissDialog();
    }
  }
}
