/*
 * Drives the detail screen of one manual delivery order. It loads the order by number, uses the
 * order's status fields to decide which of edit, approve and print to show, and handles approval
 * and the document download. loadMdo stores the number and calls fetchMdoDetail. Its callback
 * hands the JSON to parseMdoDetail, which keeps the parsed header in mdoDetails for requestEdit
 * and confirmApprove, so those two need a finished load first. sendEmail and printDocument both
 * fetch the PDF through downloadDocument. saveDocumentFile then writes it to the cache directory
 * and either sends it to a network printer or shares it through a FileProvider URI.
 */
package com.garrilia.products.sp.ui.mdo.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.CompanyInfo;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.model3.RegionalStockResponse;
import com.garrilia.products.sp.model3.TextResponse;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.PrinterTask;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.mdo.ApproveMDORequestBody;
import com.garrilia.products.sp.webservice.mdo.MDODocumentRequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MDODetailPresenter2 extends BasePresenter<MDODetailView> implements MDODetailPresenter {

    // Pending document action, checked before a new print request is accepted
    private static final int NO_ACTION = -1;
    private static final int PRINT = 1;
    private static final int EMAIL = 3;

    /**
     * Starts as NO_ACTION. requestPrint sets PRINT and cancelPrint sets EMAIL. While it is PRINT,
     * further print requests are ignored: request → PRINT (dialog shown), request again → ignored,
     * cancel → EMAIL, request → accepted.
     */
    private int pendingAction = NO_ACTION;
    /**
     * Holds every parsed company, while labels only gets entries whose name and code are both
     * non-null, so an index in labels can differ from the same index in items.
     */
    private ArrayList<CompanyInfo> items = new ArrayList<>();
    private ArrayList<String> labels = new ArrayList<>();

    /**
     * The code of the company matching the saved selection. If nothing matches, it keeps its
     * previous value, which is null on first load.
     */
    private String selectedKey;
    /**
     * Set by loadMdo and reused for the detail request, the document request, the PDF file name
     * and the share message.
     */
    private String mdoNumber;

    private MaterialDocHeader mdoDetails;

    @Override
    public void start() {

        // Edit, approve and print stay hidden until parseMdoDetail has a loaded order to base them
        // on.
        loadCollections();

        view.setEditVisible(false);
        view.setApproveVisible(false);
        view.setPrintVisible(false);
    }

    @Override
    public void loadMdo(String mdoNumber) {
        view.showProgress();
        this.mdoNumber = mdoNumber;
        fetchMdoDetail(mdoNumber);
    }

    @Override
    public void onLocationSelected(String collectionCd) {
    }

    @Override
    public void requestEdit() {
        view.openItemEntry(mdoDetails);
    }

    @Override
    public void requestPrint() {

        // A print request is accepted only when no print is already pending.
        if (pendingAction == EMAIL || pendingAction == NO_ACTION) {
            setPendingPrint();
            view.showPrintDialog();
        }
    }

    @Override
    public void approve() {
        view.showApproveDialog();
    }

    @Override
    public void confirmApprove() {

        // Approve is hidden while the request is in flight, and every failure path below shows it
        // again.
        view.setApproveVisible(false);

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                view.setApproveVisible(true);
                if (StringUtils.isEmpty(message))
                    message = view.getContext().getString(R.string.mdo_error_approve);
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.setApproveVisible(true);
                view.showWarningAndReset(view.getContext().getString(R.string.mdo_error_approve));
            }

            @Override
            public void onUnauthorized() {
                view.setApproveVisible(true);
                logout2();
            }

            @Override
            public void onSessionError(String responseJson) {

                Log.d("",responseJson);
                // The response body arrives here and is parsed as a TextResponse. Only isSuccess
                // decides between the confirmation alert and the generic approve error.
                final TextResponse response = ApiResponseParser.parseBodyObject(responseJson);



                if (response != null && response.isSuccess) {
                    view.showAlertWithListener(response.message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!TextUtils.isEmpty(mdoNumber)) {
                                        // Reloading runs parseMdoDetail again, which recomputes
                                        // edit, approve and print from the order's new status.
                                        loadMdo(mdoNumber);
                                    } else {
                                        view.setApproveVisible(true);
                                    }
                                }
                            }, false);
                } else {
                    view.setApproveVisible(true);
                    view.showWarningAndReset(view.getContext().getString(R.string.mdo_error_approve));
                }
            }
        }, view);

        ApproveMDORequestBody body = new ApproveMDORequestBody();

        // Requires mdoDetails from an earlier successful load. The sysId is sent as a string, and
        // the same source value 4 appears in all three requests of this class.
        body.setMdoSysId(String.valueOf(mdoDetails.getSysId()));
        body.setSource(4);
        body.setUserName(getSession().getUserId());

        String requestPath = getStringResource("v4/ManualDeliveryOrder/ApproveMDO");
        getApi().postRequestWithAuth(getAuthHeader(), requestPath, body).enqueue(callback);
    }

    @Override
    public void sendEmail() {
        // false routes the downloaded file to shareFile instead of the printer.
        downloadDocument(false);
    }

    @Override
    public void printDocument(Bitmap bitmap) {

        view.showProgress();
        printDocument();
    }

    @Override
    public void cancelPrint() {
        setPendingShare();
    }

    private void printDocument() {
        downloadDocument(true);
    }

    /**
     * Print and share both fetch the document from the same EmailMDO endpoint. The final print
     * flag is captured by the callback and only decides what saveDocumentFile does with the file.
     */
    private void downloadDocument(final boolean print) {

        view.showProgress();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                view.hideProgress();
                if (StringUtils.isEmpty(message))
                    message = view.getContext().getString(R.string.alert_message_unable_to_download_collection_document);
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.hideProgress();
                view.showWarningAndReset(view.getContext().getString(R.string.alert_message_unable_to_download_collection_document));
            }

            @Override
            public void onUnauthorized() {
                view.hideProgress();
                logout2();
            }

            @Override
            public void onSessionError(String responseJson) {
                // The file is written and handed on before the progress indicator is hidden.
                saveDocumentFile(responseJson, print);
                view.hideProgress();
            }

        }, view);

        MDODocumentRequestBody body = new MDODocumentRequestBody();
        body.setMDONumber(mdoNumber);
        body.setUserName(getSession().getUserId());
        body.setSource(4);


        String requestPath = getStringResource("v4/ManualDeliveryOrder/EmailMDO");
        getApi().postRequestWithAuth(getAuthHeader(), requestPath, body).enqueue(callback);
    }

    private void saveDocumentFile(String responseJson, boolean forPrint) {

        // The data string is read before the success check but is used only when isSuccess is
        // true.
        String dataString = ApiResponseParser.parseDataString(responseJson);

        boolean isSuccess = ApiResponseParser.parseIsSuccess(responseJson);

        if (!isSuccess) {
            String message = ApiResponseParser.parseMessage(responseJson);
            if (StringUtils.isEmpty(message))
                message = view.getContext().getString(R.string.mdo_error_message_unable_to_download_invoice_document);
            view.showWarningAndReset(message);
            return;
        }

        byte[] decodedString = Base64.decode(dataString, Base64.DEFAULT);

        // An empty decode result falls through to the same download warning as a failed response.
        if (decodedString.length > 0) {

            FileOutputStream fileOutputStream = null;

            try {

                // For mdoNumber "1001" the name is the app name, "_", the mdo string, "_1001.pdf",
                // so each order number maps to one cache file.
                String fileName = view.getContext().getString(R.string.app_name) + "_"
                        + view.getContext().getString(R.string.mdo) + "_" + mdoNumber + ".pdf";

                File file = new File(view.getContext().getCacheDir() + File.separator + fileName);

                // Any earlier download for the same order number is replaced rather than reused.
                if(file.exists()) {
                    file.delete();
                }

                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(decodedString);
                fileOutputStream.flush();

                // The stream has been flushed, so the file is complete when printing or sharing
                // starts. It is closed in finally only after that call returns.
                if (forPrint)
                    printFile(file, fileName);
                else
                    shareFile(file);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else
            view.showWarningAndReset(view.getContext().getString(R.string.mdo_error_message_unable_to_download_invoice_document));

    }

    private void printFile(final File file, String fileName) {

        String ipAddress = SessionManager.getPrinterIpAddress(view.getContext());

        // port stays null when the stored port text is not a number.
        Integer port = null;
        try {
            port = Integer.parseInt(SessionManager.getPrinterPortNumber(view.getContext()));
        } catch (NumberFormatException e) {
            Log.d("MDODetailPresenter", e.toString());
        }

        // The warning appears only when the IP is empty and the port is also unusable. If either
        // one is set, the task is created with both values as they are.
        if (StringUtils.isEmpty(ipAddress) && port == null) {
            view.showWarningDialog(view.getContext().getString(R.string.mdo_please_configure_printer_ip_address));
            return;
        }

        // Prints the PDF on A4 paper.
        PrinterTask printerTask = new PrinterTask(ipAddress, port, file, fileName, PrinterTask.PaperSize.A4, 1);
        printerTask.setListener(new PrinterTask.PrinterTaskListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(view.getContext(), R.string.mdo_document_sent_to_printer, Toast.LENGTH_SHORT).show();
                // The cached PDF is deleted only after a successful print; after a failure it
                // stays until the next download of the same number replaces it.
                file.delete();
            }

            @Override
            public void onFailure() {
                // The failure callback can arrive after the screen is gone, so the dialog is shown
                // only while the view is still active.
                if (view != null && view.isActive()) {
                    view.showWarningDialog(view.getContext().getString(R.string.mdo_unable_to_reach_printer));
                }
            }
        });
        printerTask.execute();
    }

    private void shareFile(File file) {

        Context ctx = view.getContext();
        String message = String.format("Manual Delivery Order - %1$s", mdoNumber);
        // The authority is the package name plus ".provider". FileProvider throws
        // IllegalArgumentException if no provider with that authority covers the cache file.
        Uri imageUri = FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".provider", file);

        view.share(message, imageUri);
    }

    /**
     * Builds "code - name", e.g. code "C01" and name "North" give "C01 - North"; null gives an
     * empty label.
     */
    private String formatLabel(CompanyInfo item) {

        if (item != null) {
            return item.getCompanyCode() + " - " + item.getCompanyName();
        }

        return "";
    }

    private String getSavedCollectionCode() {
        return SessionManager.getSelectedCompanyOnLogin(view.getContext());
    }

    private String getSavedCollectionJson() {
        return SessionManager.getCompanyListResponse(view.getContext());
    }

    private void loadCollections() {

        List<CompanyInfo> allowedCollectionList = ApiResponseParser.parseCompanyList(getSavedCollectionJson());

        // An empty company list leaves items, labels, the saved selection and the selector
        // unchanged.
        if (allowedCollectionList.size() > 0) {

            items.clear();
            labels.clear();

            items.addAll(allowedCollectionList);

            String selectedCollectionCode = getSavedCollectionCode();

            // Stays 0, the first label, when no company code equals the saved code.
            int selectedItemIndex = 0;
            for (CompanyInfo item : allowedCollectionList) {

                if (item.getCompanyName() != null && item.getCompanyCode() != null) {
                    String str = formatLabel(item);
                    labels.add(str);

                    if (item.getCompanyCode().equals(selectedCollectionCode)) {
                        selectedKey = item.getCompanyCode();
                        // indexOf returns the first equal label, so if two companies format to the
                        // same text, the earlier position is selected.
                        selectedItemIndex = labels.indexOf(str);
                    }
                }
            }

            // Writes the resolved code back to the session, which may be null if no company has
            // ever matched.
            SessionManager.saveSelectedCompanyOnLogin(view.getContext(), selectedKey);

            view.setLocations(labels, selectedItemIndex);
        }
    }

    private void parseMdoDetail(String json) {
        view.hideProgress();
        try {

            RegionalStockResponse mdoDetailBody = ApiResponseParser.parseBodyInfo(json);
            view.setEditVisible(false);
            // Edit and approve are hidden first and shown again only by the matching status branch
            // below. Print is only ever switched on here.
            view.setApproveVisible(false);

            if (mdoDetailBody != null) {

                 mdoDetails = mdoDetailBody.data;

                // Print is shown when apprStatus is 3, independent of the edit and approve checks
                // below.
                if (mdoDetails.getApprStatus() == 3)
                    view.setPrintVisible(true);

                // submitStatus is an object value, so it is null-checked before comparing. With
                // status 1 and apprStatus 1: submitStatus null shows edit only, submitStatus 1
                // shows edit and approve per the session's permissions, and anything else leaves
                // both hidden.
                if (mdoDetails.getSubmitStatus() == null && mdoDetails.getStatus() == 1 && mdoDetails.getApprStatus() == 1) {
                    view.setEditVisible(true);
                } else if (mdoDetails.getSubmitStatus() != null && mdoDetails.getSubmitStatus() == 1 && mdoDetails.getStatus() == 1 && mdoDetails.getApprStatus() == 1) {
                        // Edit and approve additionally depend on the user's MDO create and approve
                        // permissions.
                        view.setEditVisible(getSession().isMdoCreate());
                        view.setApproveVisible(getSession().isMdoApprove());
                }


                view.showTabs(mdoDetailBody.data);
            } else {
                // A null body is treated as a failure, and the server message is preferred over
                // the generic error text.
                String message = ApiResponseParser.parseMessage(json);
                if (StringUtils.isEmpty(message))
                    message = view.getContext().getString(R.string.mdo_txn_type_error);

                view.showWarningAndReset(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchMdoDetail(String mdoNumber) {

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message))
                    message = view.getContext().getString(R.string.mdo_alert_unable_to_fetch_mdo_detail);
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.mdo_alert_unable_to_fetch_mdo_detail));
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String responseJson) {
                parseMdoDetail(responseJson);
            }

        }, view);


        // The order number is placed straight into the query string of the GET request, together
        // with source 4.
        String requestPath = getStringResource("v4/ManualDeliveryOrder/GetManualDeliveryOrderDetails?mdoNumber=" + mdoNumber + "&source=4");
        getApi().getStatement(getAuthHeader(), requestPath).enqueue(callback);
    }

    /**
     * Marks a print as pending so that requestPrint ignores repeat requests.
     */
    public void setPendingPrint() {
        pendingAction = PRINT;
    }

    /**
     * Clears a pending print, so the next requestPrint is accepted again.
     */
    public void setPendingShare() {
        pendingAction = EMAIL;
    }
}
