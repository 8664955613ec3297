/*
 * Drives the screen where a balance confirmation is entered for one customer, keeping the
 * customer, the chosen cheque image URIs and the customer-acceptance options as shared state.
 * onBalanceConfirmationLoaded sets the customer and clears earlier input, and loadBalanceDetails
 * shows the details and fetches the acceptance list. Images come from the camera or the gallery
 * via requestImage, and each URI the view hands back through addChequeImage joins the upload list.
 * saveBalanceConfirmation only validates and asks the view to confirm, while
 * confirmBalanceConfirmation builds the JSON body and image parts and uploads them. In every
 * request the server's response string arrives through onSessionError and is parsed there.
 */
package com.garrilia.products.sp.ui.balance_confirmation.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.base.MessageListener;
import com.garrilia.products.sp.model.CustomerInfo;
import com.garrilia.products.sp.model.VssvInfo;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.FileUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.balance_confirmation.SaveBalanceConfirmationDetailsBody;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BalanceConfirmationCreatePresenter extends BasePresenter<BalanceConfirmationEntryView>
        implements BalanceConfirmationEntryPresenter {
    /**
     * Set to a new temp-file URI when the camera is chosen and overwritten by every addChequeImage
     * call, so getCaptureUri returns whichever happened last.
     */
    protected Uri captureUri;
    /**
     * Temp file that receives a camera shot or a gallery copy; the previous one is deleted each
     * time a new one is created.
     */
    protected File captureFile;
    /**
     * Filled only by confirmCapture, and only when the capture file really exists on disk.
     */
    protected File savedFile;
    private CustomerInfo customer;
    /**
     * Images to upload, in the order they were added, each sent as a "Files" part; a save needs at
     * least one, and the list is cleared when a new customer is loaded.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Replaced by the parsed list on each successful acceptance fetch.
     */
    private ArrayList<VssvInfo> customerAcceptances = new ArrayList<>();
    private Context context;

    public BalanceConfirmationCreatePresenter(Context context) {
        this.context = context;
    }

    /**
     * All three checks must pass, so a camera that was cancelled or wrote nothing leaves savedFile
     * unchanged.
     */
    private void confirmCapture() {
        if (captureFile != null && captureUri != null && captureFile.exists()) {
            savedFile = captureFile;
        }
    }

    /**
     * Posts the session user id and fills the acceptance spinner from the reply; each callback
     * calls view.showProgress, the counterpart of the showContent call made before the request.
     */
    private void loadCustomerAcceptances() {
        view.showContent();

        ApiCallback apiCallback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String errorMessage) {
                view.showProgress();

                // An empty or null server message falls back to the generic acceptance-list error
                // text.
                String displayMessage = StringUtils.isNullOrEmpty(errorMessage) ? view.getContext().getString(R.string.alert_unable_to_fetch_customer_acceptance_list) : errorMessage;
                view.showWarningWithAction(displayMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

            }

            @Override
            public void onNoConnection() {
                view.showProgress();
                String emConnection = view.getContext().getString(R.string.alert_unable_to_fetch_customer_acceptance_list);
                view.showErrorDialog(emConnection);
            }

            @Override
            public void onUnauthorized() {
                view.showProgress();
                logout2();
            }

            @Override
            public void onSessionError(String errorMessage) {
                view.showProgress();
                // The string here is the response JSON, handed on for parsing rather than shown as
                // an error.
                handleAcceptanceResponse(errorMessage);
            }
        }, view);

        MessageListener messageListener = new MessageListener();
        SessionManager session = SessionManager.newInstance();
        // The MessageListener, after onMessage receives the session user id, is what is sent as
        // the request body below.
        messageListener.onMessage(session.getCompany((view.getContext())).getUserId());
        String url = getStringResource("v4/balanceconfirmation/customeracceptance");
        Call<ResponseBody> call = getApi().postRequestWithAuth(getAuthHeader(), url, messageListener);
        call.enqueue(apiCallback);
    }

    /**
     * Builds one multipart part per URI, keeping list order and always using the field name
     * "Files"; a null list shows the image-list error and yields an empty list.
     */
    private List<MultipartBody.Part> buildImageParts(ArrayList<Uri> imageList) {
        List<MultipartBody.Part> result = new ArrayList<MultipartBody.Part>();
        if (imageList != null) {
            for (int i = 0; i < imageList.size(); i++) {

                result.add(buildImagePart("Files", imageList.get(i)));
            }
        } else {
            view.showErrorDialog(context.getResources().getString(R.string.alert_check_image_list));
        }

        return result;
    }

    /**
     * Resolves the URI to a file path through FileUtils, so the URI must map to a readable local
     * file; the part carries that file's own name.
     */
    private MultipartBody.Part buildImagePart(String name, Uri image) {
        File file = new File(FileUtils.getFilePathFromUri(context, image));
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), requestFile);
    }

    /**
     * A non-null parsed list replaces the stored options and fills the spinner with position 0
     * selected; otherwise the server message, or the generic text when that is empty, is shown and
     * the view is reset.
     */
    private void handleAcceptanceResponse(String responseJson) {
        ArrayList<VssvInfo> infoList = ApiResponseParser.parseJArrayList(responseJson);
        if (infoList != null) {
            customerAcceptances = infoList;
            ((BalanceConfirmationEntryView) view).populateAcceptanceSpinner(infoList, 0);
        } else {
            String errorMessage = ApiResponseParser.parseMessage(responseJson);
            if (StringUtils.isNullOrEmpty(errorMessage)) {
                errorMessage = view.getContext().getString(R.string.alert_unable_to_fetch_customer_acceptance_list);
            }

            view.showWarningAndReset(errorMessage);
        }
    }

    /**
     * The parsed message is shown whatever it says, success or failure.
     */
    private void showSaveResult(String responseJson) {
        String message = ApiResponseParser.parseMessage(responseJson);
        showAlert(message);
    }

    private void showAlert(String message) {

        // Pressing OK always navigates home, so the screen is left once the save reply has been
        // shown.
        DialogUtils.showAlertDialog(context, R.style.AlertDialog_Theme, context.getString(R.string.alert),
                message, R.string.ok, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((BalanceConfirmationEntryView) view).navigateToHome();
                    }
                });
    }

    /**
     * The first listener handles the camera and the second the gallery; the camera path deletes
     * the old capture file and makes a fresh temp file and URI before opening the camera, so each
     * shot has its own file.
     */
    private void showImageSourceDialog() {
        final Context ctx = view.getContext();
        DialogUtils.showImagePickerDialog(ctx, R.style.AlertDialog_Theme, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.deleteFileIfExists(captureFile);
                captureFile = FileUtils.createTempImageFile(ctx, false);
                captureUri = FileUtils.getUriForFile(ctx, captureFile);
                ((BalanceConfirmationEntryView) view).openCamera(captureUri);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BalanceConfirmationEntryView) view).openGallery();
            }
        });
    }

    @Override
    public void onAcceptanceSelected(String acceptanceName) {

    }

    @Override
    public void confirmBalanceConfirmation(String totalAmount, String pdcAmount, String dueAmount,
                                           String acceptanceCode, String notes) {
        // Uploads the confirmation; customer must already be set through
        // onBalanceConfirmationLoaded, since its code and period are read below.
        view.showContent();
        ApiCallback apiCallback = new ApiCallback(new ApiCallback.CodedErrorListener() {
            @Override
            public void onCodedError(String errorMessage, int errorCode) {
                view.showProgress();
                // Every failure path except unauthorized turns Save back on, so the user can retry
                // after the dialog.
                String displayMessage = StringUtils.isNullOrEmpty(errorMessage) ? view.getContext().getString(R.string.alert_unable_to_save_balance_onfirmation_details) : errorMessage;
                view.showErrorDialog(displayMessage);
                ((BalanceConfirmationEntryView) view).setSaveEnabled(true);
            }

            @Override
            public void onError(String errorMessage) {
                view.showProgress();
                view.showProgress();
                String displayMessage = StringUtils.isNullOrEmpty(errorMessage) ? view.getContext().getString(R.string.alert_unable_to_save_balance_onfirmation_details) : errorMessage;
                view.showErrorDialog(displayMessage);
                ((BalanceConfirmationEntryView) view).setSaveEnabled(true);
            }

            @Override
            public void onNoConnection() {
                view.showProgress();
                // A lost connection shows only a toast, not a dialog, and then re-enables Save.
                view.showToast(view.getContext().getString(R.string.alert_unable_to_save_balance_onfirmation_details));
                ((BalanceConfirmationEntryView) view).setSaveEnabled(true);
            }

            @Override
            public void onUnauthorized() {
                view.showProgress();
                logout2();
            }

            @Override
            public void onSessionError(String errorMessage) {
                view.showProgress();
                Log.i("#####", "Response ->" + errorMessage);
                // The response JSON goes to showSaveResult, whose dialog then leads home.
                showSaveResult(errorMessage);
            }
        }, view);
        String url = getStringResource("v4/balanceconfirmation/Save");

        SaveBalanceConfirmationDetailsBody details = new SaveBalanceConfirmationDetailsBody();
        details.setCustomerCode(customer.getCustCode());
        // Company, location, salesman and user name all come from the stored session rather than
        // from the form.
        details.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        details.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        details.setSalesmanCode(SessionManager.newInstance().getCompany(view.getContext()).getSalesmanCode());
        details.setCustomerAcceptance(acceptanceCode);
        details.setUserName(SessionManager.newInstance().getCompany(view.getContext()).getUserId());
        details.setNote(notes);
        details.setBcPeriod(customer.getBcPeriod());
        // Commas and all whitespace are removed before sending, e.g. "1,250.00 " becomes
        // "1250.00".
        String gross = totalAmount.replaceAll("[,\\s]", "");
        String net = dueAmount.replaceAll("[,\\s]", "");
        String pdc = pdcAmount.replaceAll("[,\\s]", "");

        details.setNetAmount(net);
        details.setPDCAmount(pdc);
        details.setGrossAmount(gross);
        details.setSource(4);

        Gson gson = new Gson();
        String json = gson.toJson(details);
        // The JSON travels as a form-typed part next to the image parts in one multipart upload.
        RequestBody detailsBody = RequestBody.create(MultipartBody.FORM, json);

        List<MultipartBody.Part> imageParts = buildImageParts(imageUris);

        Call<ResponseBody> call = getApi().uploadDocument(detailsBody, imageParts, getAuthHeader(), url);
        call.enqueue(apiCallback);
    }

    @Override
    public void addChequeImage(Uri uri) {

        // captureUri is updated even for a null uri; only a non-null uri is added to the list and
        // redrawn.
        captureUri = uri;
        if(uri!=null){
            imageUris.add(uri);
            ((BalanceConfirmationEntryView)view).showChequeImages(imageUris);
        }

    }

    @Override
    public Uri getCaptureUri() {
        return captureUri;
    }

    @Override
    public void requestImage() {
        showImageSourceDialog();

    }

    @Override
    public void onImageCaptured() {
        confirmCapture();

    }

    @Override
    public void removeChequeImage(int pos) {

        // Only emptiness is checked, so pos must be a valid index into the current image list.
        if(imageUris.size()>0){

            imageUris.remove(pos);
            ((BalanceConfirmationEntryView)view).showChequeImages(imageUris);
        }
    }

    /**
     * Save is disabled first to block a second submit, and every failed check turns it back on.
     * The checks run in order: customer, gross, PDC, net, acceptance, notes, at least one image,
     * then a valid gross and a valid PDC. Only the first failure is reported.
     */
    @Override
    public void saveBalanceConfirmation(String totalAmount, String pdcAmount, String dueAmount,
                                        String acceptanceCode, String notes) {
        view.setSaveEnabled(false);
        if (customer != null) {
            if (StringUtils.isNullOrEmpty(totalAmount)) {
                view.setSaveEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_gross_amount));
                return;
            }
            if (StringUtils.isNullOrEmpty(pdcAmount)) {
                view.setSaveEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_pdc_amount));
                return;
            }
            if (StringUtils.isNullOrEmpty(dueAmount)) {
                view.setSaveEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_net_amount));
                return;
            }
            if (StringUtils.isNullOrEmpty(acceptanceCode)) {
                view.setSaveEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_customer_acceptance));
                return;
            }
            if (StringUtils.isNullOrEmpty(notes)) {
                view.setSaveEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_notes));
                return;
            }
            if (imageUris.size()==0) {
                view.setSaveEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_check_image_list));
                return;
            }
            if (!StringUtils.isValidAmount(totalAmount)) {
                view.setSaveEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_enter_valid_gross_amount));
                return;
            }
            if (!StringUtils.isValidAmount(pdcAmount)) {
                view.setSaveEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_pdc_amount));
                return;
            }

            // Commas are removed and the ends trimmed before parsing, so "1,000" parses as 1000.
            BigDecimal pdc = new BigDecimal(pdcAmount.replace(",", "").trim());
            BigDecimal gross = new BigDecimal(totalAmount.replace(",", "").trim());
            // Despite its name this is simply the zero used in the comparisons below.
            BigDecimal due = new BigDecimal(0);

            // A zero gross amount is only accepted together with a zero PDC amount
            if (gross.compareTo(due) == 0) {
                // compareTo ignores scale, so a PDC of "0.00" counts as zero here, e.g. new
                // BigDecimal("0.00").compareTo(0) is 0.
                if (pdc.compareTo(due) != 0) {
                    view.setSaveEnabled(true);
                    view.showErrorDialog(view.getContext().getString(R.string.alert_enter_valid_gross_amount));

                } else {
                    // Both amounts are zero: the confirmation is shown with the no-balance remark,
                    // and Save stays off while it is open.
                    view.setSaveEnabled(false);
                    view.showConfirmation(view.getContext().getString(R.string.alert_net_amount_mismatch),
                            view.getContext().getString(R.string.remarks_no_balance));
                }

            } else {
                // Any non-zero gross goes straight to the confirmation with an empty remark; the
                // net amount is not compared with anything here.
                view.setSaveEnabled(false);
                view.showConfirmation(view.getContext().getString(R.string.alert_net_amount_mismatch),"");
            }
        } else {
            view.setSaveEnabled(true);
            view.showErrorDialog(view.getContext().getString(R.string.alert_please_select_customer));
        }


    }

    @Override
    public void handlePickedImage(Intent data) {
        Context ctx = view.getContext();
        // A cancelled pick, or one without a data URI, returns without touching the capture file.
        if (data == null || data.getData() == null) {

            return;
        }

        // The picked image is copied into a new temp file made with the true flag, replacing the
        // earlier capture file; captureUri is left as it was.
        FileUtils.deleteFileIfExists(captureFile);
        captureFile = FileUtils.createTempImageFile(ctx, true);
        FileUtils.saveImageFromUri(ctx, data.getData(), captureFile);


    }

    @Override
    public void loadBalanceDetails() {

        // The acceptance list is fetched even when no customer is set.
        view.setEmptyState(false);
        if (customer != null) {
            view.showProgress();
            ((BalanceConfirmationEntryView) view).showBalanceDetails(customer);

        }
        loadCustomerAcceptances();

    }

    @Override
    public void onBalanceConfirmationLoaded(CustomerInfo info) {
        view.showProgress();
        // Loading a new customer clears the form fields and the image list, so images picked for
        // the previous customer are not uploaded with this one.
        customer = info;
        ((BalanceConfirmationEntryView) view).clearFields();
        imageUris.clear();
        ((BalanceConfirmationEntryView) view).resetChequeImages();
        ((BalanceConfirmationEntryView) view).showBalanceDetails(info);
    }
}
