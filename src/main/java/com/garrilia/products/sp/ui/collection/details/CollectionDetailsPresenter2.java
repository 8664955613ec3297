/*
 * Drives a payment collection details screen through its view: it fetches a collection from the
 * server, keeps an editable copy beside an untouched clone, and sends edits, approvals, match
 * validations, voids and receipt downloads back to the server. The public overrides are what the
 * view calls, and each one either updates the view directly or starts one of the private request
 * methods. Each request's onSessionError callback receives the response text and hands it to the
 * matching on...Result or save method, which parses it and updates the screen. The four-argument
 * saveCollection must run first, because it sets the document number, receipt number and
 * collection type that every request carries. getInvoiceStatusMap must also run before any method
 * that reads or clears the invoice selection map.
 */
package com.garrilia.products.sp.ui.collection.details;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.model2.ApiResponse;
import com.garrilia.products.sp.model2.ChequeDetail;
import com.garrilia.products.sp.model2.InvoiceMatch;
import com.garrilia.products.sp.model2.PaymentCollections;
import com.garrilia.products.sp.model2.PostDatedCheque;
import com.garrilia.products.sp.model2.PostDatedChequeHeader;
import com.garrilia.products.sp.model2.ReceiptHeader;
import com.garrilia.products.sp.model2.ReceiptReference;
import com.garrilia.products.sp.model2.TransactionDetail;
import com.garrilia.products.sp.model2.TransactionHeader;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.QuickLoginHandler;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.SimpleCallback;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.CollectionAnalytics;
import com.garrilia.products.sp.webservice.collection.CollectionApproveRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateChequeCollectionRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateChequeDetailsRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateCollectionDetailsRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateMatchDetailsHeadersRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateMatchDetailsRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateMatchedInvoiceRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionCreateRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionDetailsRequestBody;
import com.garrilia.products.sp.webservice.collection.CollectionVoidRequestBody;
import com.garrilia.products.sp.webservice.collection.OutstandingInvoiceRequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Most methods dereference collectionData without a null check, so they depend on a successful
 * details fetch having stored it first; isLocked combines readOnly and completed into the flag
 * sent to setDirty and setSaveEnabled.
 */
public class CollectionDetailsPresenter2 extends BasePresenter<CollectionDetailsView> implements CollectionDetailsPresenter {

    /**
     * Customer chosen for this receipt; it supplies the customer code and proc id for the
     * outstanding-invoice request and can override the salesman in the PDF file name, and
     * requestPermissions refuses to save while it is null.
     */
    private CustomerAccount receipt;
    /**
     * Last receipt PDF written to the cache directory; saveReceiptPdf deletes it before writing
     * the next one, so only one receipt file is kept per presenter.
     */
    private File documentFile;
    /**
     * Selection flags keyed by the sys id of a cheque's match details; created only by
     * getInvoiceStatusMap, read when matched invoices are clicked and when saving, and cleared
     * after a parsed save response or a reset.
     */
    private HashMap<Long, Boolean> invoiceSelection;
    /**
     * Ledger rows from the last outstanding-invoice fetch; the list object is reused, and its
     * contents are replaced only when a fetch returns at least one row.
     */
    private ArrayList<LedgerEntry> outstandingInvoices = new ArrayList<>();
    /**
     * Set through setEditMode; it changes which match rule requestPermissions applies before it
     * saves.
     */
    private boolean forceSave = false;
    /**
     * Becomes true after an approval, void or successful save response, and is reset to false just
     * before a void or validation starts.
     */
    private boolean completed;
    private boolean readOnly;
    /**
     * Document and receipt numbers sent with every request; an approval response can replace
     * either one with the server-assigned number.
     */
    private Long documentNumber;
    private Long receiptNumber;
    /**
     * Compared with "PDC" and "CASH" to pick the transaction code for validate and approve; an
     * unset value makes those equals calls throw.
     */
    private String collectionType;
    /**
     * Working copy that edits change; originalCollectionData is a clone taken at fetch time, and
     * showDatePicker restores from it to discard edits.
     */
    private PaymentCollections collectionData;
    private PaymentCollections originalCollectionData;

    /**
     * Copies a receipt header into the request shape field by field, taking its match details
     * along; a null header yields an empty body. The update user id comes from the current
     * session, not from the header.
     */
    private CollectionCreateMatchDetailsHeadersRequestBody buildMatchDetailsHeader(ReceiptHeader headerModel) {
        CollectionCreateMatchDetailsHeadersRequestBody bodyModel = new CollectionCreateMatchDetailsHeadersRequestBody();
        if (headerModel != null) {
            bodyModel.setCOLH_SYS_ID(headerModel.getSysId());
            bodyModel.setCOLH_COMP_CODE(headerModel.getCompCode());
            bodyModel.setCOLH_LOCN_CODE(headerModel.getLocnCode());
            bodyModel.setCOLH_TXN_CODE(headerModel.getTxnCode());
            bodyModel.setCOLH_TXN_NO(headerModel.getTxnNo());
            bodyModel.setCOLH_DT(headerModel.getDate());
            bodyModel.setCOLH_CUST_CODE(headerModel.getCustCode());
            bodyModel.setCOLH_SM_CODE(headerModel.getSmCode());
            bodyModel.setCOLH_CASH_CHQ(headerModel.getCashChq());
            bodyModel.setCOLH_CURR_CODE(headerModel.getCurrCode());
            bodyModel.setCOLH_EXCG_RATE(headerModel.getExchRate());
            bodyModel.setCOLH_AMOUNT(headerModel.getAmount());
            bodyModel.setCOLH_REMARKS(headerModel.getRemarks());
            bodyModel.setCOLH_CR_UID(headerModel.getCrUid());
            bodyModel.setCOLH_CR_DT(headerModel.getCrDt());
            bodyModel.setCOLH_BAL_AMT(headerModel.getBalAmt());
            bodyModel.setCOLH_PAY_TYPE(headerModel.getPayType());
            bodyModel.setCOLH_CUST_NAME(headerModel.getCustName());
            bodyModel.setCOLH_APPR_FLAG_NUM(headerModel.getApprFlagNum());
            bodyModel.setCOLH_UPD_UID(getSession().getUserId());
            bodyModel.setMatchDetails(buildMatchDetails(headerModel.getMatchDetails()));
        }
        return bodyModel;
    }

    /**
     * Copies one match details record and its matched invoices; a null record yields an empty body
     * rather than null.
     */
    private CollectionCreateMatchDetailsRequestBody buildMatchDetails(ChequeDetail detailsModel) {
        CollectionCreateMatchDetailsRequestBody bodyModel = new CollectionCreateMatchDetailsRequestBody();

        if (detailsModel != null) {
            bodyModel.setCOLD_SYS_ID(detailsModel.getSysId());
            bodyModel.setCOLD_COLH_SYS_ID(detailsModel.getColhSysId());
            bodyModel.setCOLD_COMP_CODE(detailsModel.getCompCode());
            bodyModel.setCOLD_CUST_CODE(detailsModel.getCustCode());
            bodyModel.setCOLD_SM_CODE(detailsModel.getSmCode());
            bodyModel.setCOLD_CHQ_NO(detailsModel.getChqNo());
            bodyModel.setCOLD_CHQ_DUE_DT(detailsModel.getChqDueDate());
            bodyModel.setCOLD_AMOUNT(detailsModel.getAmount());
            bodyModel.setCOLD_BANK(detailsModel.getBank());
            bodyModel.setCOLD_CHQ_IMG_NAME(detailsModel.getChqImgName());
            bodyModel.setCOLD_CR_UID(detailsModel.getCrUid());
            bodyModel.setCOLD_CR_DT(detailsModel.getCrDt());
            bodyModel.setMatchedInvoices(buildMatchedInvoices(detailsModel.getMatchedInvoices()));
        }

        return bodyModel;
    }

    /**
     * Maps each matched invoice to a request row in the same order; a null list gives an empty
     * list, so the request never carries a null invoice array.
     */
    private ArrayList<CollectionCreateMatchedInvoiceRequestBody> buildMatchedInvoices(ArrayList<InvoiceMatch> invoices) {

        ArrayList<CollectionCreateMatchedInvoiceRequestBody> list = new ArrayList<>();

        if (invoices != null) {

            for (InvoiceMatch entry : invoices) {
                CollectionCreateMatchedInvoiceRequestBody bodyModel = new CollectionCreateMatchedInvoiceRequestBody();
                bodyModel.setCOLM_SYS_ID(entry.getSysId());
                bodyModel.setCOLM_COLH_SYS_ID(entry.getColhSysId());
                bodyModel.setCOLM_RCPT_H_SYS_ID(entry.getRcptHSysId());
                bodyModel.setCOLM_RCPT_D_SYS_ID(entry.getRcptDSysId());
                bodyModel.setCOLM_RCPT_TYPE(entry.getRcptType());
                bodyModel.setCOLM_COMP_CODE(entry.getCompCode());
                bodyModel.setCOLM_MAIN_ACNT_CODE(entry.getMainAcntCode());
                bodyModel.setCOLM_SUB_ACNT_CODE(entry.getSubAcntCode());
                bodyModel.setCOLM_CURR_CODE(entry.getCurrCode());
                bodyModel.setCOLM_DOC_DT(entry.getDocDate());
                bodyModel.setCOLM_DOC_TYPE(entry.getDocType());
                bodyModel.setCOLM_DOC_NO(entry.getDocNo());
                bodyModel.setCOLM_DOC_REF(entry.getDocRef());
                bodyModel.setCOLM_BAL_AMT(entry.getBalAmt());
                bodyModel.setCOLM_CR_UID(entry.getCrUid());
                bodyModel.setCOLM_CR_DT(entry.getCrDt());
                bodyModel.setCOLM_DOC_AMT(entry.getDocAmt());
                bodyModel.setCOLM_MATCH_AMT(entry.getMatchAmt());
                bodyModel.setCOLM_COLC_SYS_ID(entry.getColcSysId());

                list.add(bodyModel);
            }
        }

        return list;
    }

    /**
     * Handles an approve response. When the payload parses, a positive document number is saved
     * and becomes the dialog title, prefixed by the transaction code when one exists. For example,
     * code "PDCR" and number 512 give the title "PDCR-512". Otherwise a positive receipt number is
     * saved. Either way the screen is marked completed, and pressing OK refetches the details.
     */
    private void onApproveResult(String response) {
        ReceiptReference model = ApiResponseParser.parsePaymentAllocationTemplate(response);

        if (model != null) {
            String title = view.getContext().getResources().getString(R.string.alert);
            // Only one number is stored: the receipt number is checked only when the document
            // number is not positive.
            if (model.getDocumentNumber() > 0) {
                documentNumber = model.getDocumentNumber();
                String message = !StringUtils.isEmpty(getTransactionCode()) ?
                        String.format("%1$s-%2$s", getTransactionCode(), String.valueOf(documentNumber))
                        : String.valueOf(documentNumber);
                title = message;
            } else if (model.getReceiptNumber() > 0) {
                receiptNumber = model.getReceiptNumber();
            }

            // A server message takes the place of the default success text whenever one is
            // present.
            String message = ApiResponseParser.parseMessage(response);
            if (StringUtils.isEmpty(message)) {
                message = view.getContext().getString(R.string.alert_collection_approved_successfully);
            }

            DialogUtils.showDialog(view.getContext(), R.style.AlertDialog_Theme, title,
                    message, R.string.ok, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            fetchCollectionDetails();
                        }
                    });

            trackApproval();

            // completed is set before setDirty so that isLocked reports true and the screen locks
            // after approval.
            completed = true;
            view.setDirty(isLocked());
        } else {
            String message = ApiResponseParser.parseMessage(response);
            if (StringUtils.isEmpty(message)) {
                message = view.getContext().getString(R.string.alert_unable_to_approve_collection);
            }
            view.showErrorDialog(message);
        }
    }

    /**
     * On success it keeps the parsed collection and also a deep clone of it, so edits to
     * collectionData can later be undone by showDatePicker.
     */
    private void onFetchDetailsResult(String response) {

        PaymentCollections data = ApiResponseParser.parsePaymentCollections(response);

        if (data != null) {
            collectionData = data;
            originalCollectionData = data.clone();
            view.showSummary(data);
        } else {
            String message = ApiResponseParser.parseMessage(response);
            if (StringUtils.isEmpty(message)) {
                message = view.getContext().getString(R.string.alert_unable_to_fetch_collection_details);
            }

            view.showToast(message);
            // After a failed fetch, the save button is set from the current lock state rather than
            // left as it was.
            view.setSaveEnabled(isLocked());
        }
    }

    /**
     * Handles a void response. No payload is parsed, so any response that reaches here is treated
     * as a successful void: the server message or a default text is shown, OK refetches the
     * details, and the screen locks.
     */
    private void onVoidResult(String response) {
        String title = view.getContext().getResources().getString(R.string.alert);
        String message = ApiResponseParser.parseMessage(response);
        if (StringUtils.isEmpty(message)) {
            message = view.getContext().getString(R.string.alert_collection_voided_successfully);
        }

        DialogUtils.showDialog(view.getContext(), R.style.AlertDialog_Theme, title,
                message, R.string.ok, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fetchCollectionDetails();
                    }
                });


        trackVoid();

        completed = true;
        view.setDirty(isLocked());
    }

    /**
     * Decodes the Base64 receipt PDF from the response, writes it to the cache directory and
     * starts sharing it. An empty decode resets the view to create mode with a warning instead.
     */
    private void saveReceiptPdf(String response) {

        getSession();

        byte[] data = Base64.decode(ApiResponseParser.parseDataString(response), Base64.DEFAULT);

        if (data.length > 0) {
            OutputStream output = null;

            try {
                // The customer and salesman are taken from whichever collection type is present,
                // with the cheque collection checked first; the cheque branch reads the first
                // cheque's header, so it assumes at least one cheque exists.
                PostDatedChequeHeader chequeCollection = collectionData.getChequeCollection();
                TransactionHeader cashCollection = collectionData.getCashCollection();

                CustomerAccount customer = null;
                String salesman = "";
                if (chequeCollection != null){
                    customer = chequeCollection.getCustomerDetails();
                    salesman = chequeCollection.getChequeDetails().get(0).getMatchDetailsHeader().getSmCode();
                } else if (cashCollection != null){
                    customer = cashCollection.getCustomerDetails();
                    salesman = cashCollection.getCashDetails().getReceiptHeader().getSmCode();
                }
                // No file is written and nothing is shared when neither collection yields a
                // customer.
                if(customer != null){
                    // A salesman code on the selected receipt customer overrides the one read from
                    // the collection.
                    if(!TextUtils.isEmpty(receipt != null ? receipt.getSalesmanCode() : "")){
                        salesman = receipt != null ? receipt.getSalesmanCode() : "";
                    }
                    // The name follows "salesman_customer_COLLECTION_date.pdf". For example,
                    // salesman "S01" and customer "C100" give "S01_C100_COLLECTION_<date>.pdf",
                    // and the upper-case %S also upper-cases the date text. Null codes become
                    // empty strings.
                    String fileName = String.format("%1$s_%2$s_COLLECTION_%3$S.pdf",
                            salesman == null ? "" : salesman,
                            customer.getCustCode() != null ? customer.getCustCode() : "",
                            DateUtils.getCurrentDate());


                    // Deleting the previous file before the new reference is created keeps old
                    // receipts from piling up in the cache.
                    if (documentFile != null) {
                        documentFile.delete();
                    }
                    documentFile = new File(view.getContext().getCacheDir() + File.separator + fileName);

                    // open the output stream to write the pdf contents into the created file
                    output = new FileOutputStream(documentFile);
                    output.write(data);

                    // flush the output before sharing the file.
                    output.flush();

                    // Sharing starts only after the flush, so the file is complete when it is
                    // handed to the share step.
                    shareReceipt(customer);
                }
            } catch (Exception e) {
                // Any failure while writing or sharing is only printed; the view gets no error
                // message in this path.
                e.printStackTrace();
            } finally {
                // The stream is closed in finally whether the write succeeded or failed; a failure
                // on close is printed and then ignored.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            view.setCreateMode(true);
            view.showWarningAndReset(view.getContext().getString(R.string.alert_message_unable_to_download_collection_document));
        }
    }

    /**
     * Handles the outstanding-invoice response. An empty or unparseable result shows a warning and
     * leaves any earlier rows in outstandingInvoices untouched.
     */
    private void onOutstandingInvoicesResult(String response) {
        ArrayList<LedgerEntry> data = ApiResponseParser.parseLedgerBalanceRecords(response);
        if (data != null && data.size() > 0) {
            outstandingInvoices.clear();
            outstandingInvoices.addAll(data);


            // Every ledger row gets the same cheque list from the cheque collection, so this path
            // assumes a cheque collection exists; the view then shows the receipt together with
            // these rows and the collection.
            ArrayList<PostDatedCheque> chequeDetails = collectionData.getChequeCollection().getChequeDetails();
            for(LedgerEntry ledgerEntry: outstandingInvoices){
                ledgerEntry.setItems(chequeDetails);
            }

            ((CollectionDetailsView) view).showReceipt(receipt, outstandingInvoices, collectionData);
        } else {
            String message = ApiResponseParser.parseMessage(response);
            if (StringUtils.isEmpty(message)) {
                message = view.getContext().getString(R.string.alert_unable_to_fetch_outstanding_invoices);
            }
            view.showWarningAndReset(message);
        }
    }

    /**
     * Handles the save response. The screen locks only when the response reports success, but any
     * parsed response clears the invoice selection, re-enables the view and shows the server
     * message, and OK refetches the details.
     */
    private void onSaveResult(String response) {
        ApiResponse apiResponse = ApiResponseParser.parseObjectDirect(response);
        if (apiResponse != null) {
            String message = apiResponse.getMessage();
            if (apiResponse.getSuccess()) {
                completed = true;
                view.setDirty(isLocked());
            }
            invoiceSelection.clear();
            view.setEnabled(true);

            String title = view.getContext().getResources().getString(R.string.alert);
            DialogUtils.showDialog(view.getContext(), R.style.AlertDialog_Theme, title,
                    message, R.string.ok, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            fetchCollectionDetails();
                        }
                    });
        } else {
            String message = ApiResponseParser.parseMessage(response);
            if (StringUtils.isEmpty(message)) {
                message = view.getContext().getString(R.string.alert_unable_to_save_collection);
            }

            view.showWarningAndReset(message);
            view.setEnabled(true);
        }
    }

    /**
     * Posts the edited collection to the edit endpoint. It always sends the cheque (PDC/PDCR)
     * form, whatever collectionType holds, and assumes a cheque collection exists.
     */
    private void saveCollection() {

        view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_save_collection);
                }

                view.showToast(message);
                view.setEnabled(true);
            }

            @Override
            public void onNoConnection() {
                view.showToast(view.getContext().getString(R.string.alert_unable_to_save_collection));
                view.setEnabled(true);
            }

            @Override
            public void onUnauthorized() {

                // An expired session triggers a quick re-login and then retries the same save once
                // the handler reports it is done.
                refreshSessionThen(new SimpleCallback() {
                    @Override
                    public void onDone() {
                        saveCollection();
                    }
                });
            }

            // The response text arrives here; the buttons are disabled before it is processed, and
            // onSaveResult re-enables the view.
            @Override
            public void onSessionError(String message) {
                view.setButtonsEnabled(false);
                onSaveResult(message);
            }

        }, view);

        CollectionCreateRequestBody requestBody = new CollectionCreateRequestBody();

        PostDatedChequeHeader collectionHeader = collectionData.getChequeCollection();
        // The cheques currently held by the view are copied into the working collection before the
        // body is built, so the request carries the user's edits and not the fetched values.
        collectionHeader.setChequeDetails(((CollectionDetailsView) view).getCheques());

        requestBody.setCollectionDetails(buildCollectionDetailsBody());
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setDivisionCode(getSession().getDivisionCode());
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        requestBody.setTransactionCode("PDCR");
        requestBody.setCollectionType("PDC");
        requestBody.setUserName(getSession().getUserId());

        String URL = getStringResource("v4/Collection/EditCollection");

        // Logs the URL and the full request body serialized as JSON.
        Log.i("###Edit", "URL " + URL + " post " + new com.google.gson.Gson().toJson(requestBody));

        getApi().postRequestWithAuth(getAuthHeader(), URL, requestBody).enqueue(callback);
    }

    /**
     * Hands the cached PDF to the view as an attachment. The subject is built from today's date,
     * the customer name and the creator id, for example "Collection on <date>-Acme U7".
     */
    private void sendReceiptByEmail(String[] emails, String[] accountantEmail, CustomerAccount customer) {

        Context context = view.getContext();

        String subject = String.format("Collection on %1$s-%2$s %3$s", DateUtils.getCurrentDate(),
                customer.getName(), getCreatorUserId());

        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // "<package>.provider" authority covers the cache directory where the file was written.
        Uri file = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider", documentFile);

        view.showAttachments(emails, accountantEmail, subject, file);
    }

    /**
     * Runs a delayed quick login and calls the handler once it has finished; the save and
     * outstanding-invoice requests use it to retry after an unauthorized reply.
     */
    private void refreshSessionThen(SimpleCallback handler) {
        new QuickLoginHandler(view, this).startDelayedLogin(handler);
    }

    /**
     * Asks the server to validate invoice matching before approval. The onSessionError path goes
     * straight into setLoading(false), so a response here leads to an approve request without
     * force.
     */
    private void validateMatchInvoices() {

        view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.CodedErrorListener() {
            @Override
            public void onCodedError(String message, int code) {
                // Code 1100 is not treated as a failure: its message goes to showTitle and the
                // visible state is left alone, while every other code shows a warning and restores
                // the visible state.
                if (code == 1100) {
                    ((CollectionDetailsView) view).showTitle(message);
                } else {
                    if (StringUtils.isEmpty(message)) {
                        message = view.getContext().getString(R.string.alert_unable_to_approve_collection);
                    }

                    view.showWarningAndReset(message);
                    view.setVisibleState(true);
                }
            }

            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_approve_collection);
                }

                view.showWarningAndReset(message);
                view.setVisibleState(true);
            }

            @Override
            public void onNoConnection() {
                view.showToast(view.getContext().getString(R.string.alert_unable_to_approve_collection));
                view.setVisibleState(true);
            }

            @Override
            public void onUnauthorized() {
                // Unauthorized replies here, and in void, fetch, email and approve, log the user
                // out instead of retrying.
                logout2();
            }

            @Override
            public void onSessionError(String message) {
                setLoading(false);
            }

        }, view);

        CollectionApproveRequestBody requestBody = new CollectionApproveRequestBody();

        requestBody.setCollectionType(collectionType);
        requestBody.setReceiptNumber(receiptNumber);
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setDivisionCode(getSession().getDivisionCode());
        // Only "PDC" and "CASH" set a transaction code; any other type sends the request without
        // one.
        if(collectionType.equals("PDC")) {
            requestBody.setTransactionCode("PDCR");
        }else if(collectionType.equals("CASH")){
            requestBody.setTransactionCode("CRV");
        }
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        requestBody.setUserName(getSession().getUserId());

        String URL = getStringResource("v4/Collection/ValidateMatchInvoice");

        getApi().postRequestWithAuth(getAuthHeader(), URL, requestBody).enqueue(callback);
    }

    /**
     * Posts a void of the current receipt with the user's reason and notes; every failure callback
     * restores the matched state that showMessage turned off before the call.
     */
    private void voidCollection(String reason, String notes) {


        view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_void_collection);
                }

                view.showToast(message);
                view.setMatchedState(true);
            }

            @Override
            public void onNoConnection() {
                view.showToast(view.getContext().getString(R.string.alert_unable_to_void_collection));
                view.setMatchedState(true);
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String message) {
                view.setMatchedState(true);
                onVoidResult(message);
            }

        }, view);

        CollectionVoidRequestBody requestBody = new CollectionVoidRequestBody();

        requestBody.setReceiptNumber(receiptNumber);
        requestBody.setNotes(notes);
        requestBody.setVoidReason(reason);
        requestBody.setUserName(getSession().getUserId());

        String URL = getStringResource("v4/Collection/VOID_Collection");

        getApi().postRequestWithAuth(getAuthHeader(), URL, requestBody).enqueue(callback);
    }

    /**
     * Reloads the collection for the stored numbers and type. Dialog buttons after approve, void
     * and save call it, and so do refreshCheques and the first saveCollection call.
     */
    private void fetchCollectionDetails() {

        view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_collection_details);
                }
                // After the user dismisses the warning, the save button is set from the lock
                // state.
                view.showWarningWithAction(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        view.setSaveEnabled(isLocked());
                    }
                });
            }

            @Override
            public void onNoConnection() {
                view.showToast(view.getContext().getString(R.string.alert_unable_to_fetch_collection_details));
                view.setSaveEnabled(isLocked());
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String message) {
                onFetchDetailsResult(message);
            }

        }, view);

        CollectionDetailsRequestBody requestBody = new CollectionDetailsRequestBody();
        requestBody.setUserName(getSession().getUserId());
        requestBody.setCollectionType(collectionType);
        requestBody.setDocumentNumber(documentNumber);
        requestBody.setReceiptNumber(receiptNumber);
        requestBody.setSalesman(getSession().isSalesman());

        String URL = getStringResource("v4/Collection/GetAllCollectionDetail");

        getApi().postRequestWithAuth(getAuthHeader(), URL, requestBody).enqueue(callback);
    }

    /**
     * Requests the receipt document. The response goes to saveReceiptPdf, and every failure path
     * puts the view back into create mode, which showEmptyState had turned off.
     */
    private void emailReceipt() {

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_message_unable_to_download_collection_document);
                }
                view.showWarningAndReset(message);
                view.setCreateMode(true);
            }

            @Override
            public void onNoConnection() {
                view.setCreateMode(true);
                view.showWarningAndReset(view.getContext().getString(R.string.alert_message_unable_to_download_collection_document));
            }

            @Override
            public void onUnauthorized() {
                logout2();

            }

            @Override
            public void onSessionError(String message) {
                view.setCreateMode(true);
                saveReceiptPdf(message);
            }

        }, view);

        CollectionDetailsRequestBody requestBody = new CollectionDetailsRequestBody();

        requestBody.setReceiptNumber(receiptNumber);
        requestBody.setDocumentNumber(documentNumber);
        requestBody.setSalesman(getSession().isSalesman());
        requestBody.setCollectionType(collectionType);
        requestBody.setUserName(getSession().getUserId());

        String URL = getStringResource("v4/Collection/EmailReceipt");

        getApi().postRequestWithAuth(getAuthHeader(), URL, requestBody).enqueue(callback);
    }

    /**
     * Loads the customer's open ledger items with aging slot 0, using the selected receipt's
     * customer code and proc id; receipt must be set first.
     */
    private void fetchOutstandingInvoices() {

        view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_outstanding_invoices);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onNoConnection() {
                view.showToast(view.getContext().getString(R.string.alert_unable_to_fetch_outstanding_invoices));
            }

            @Override
            public void onUnauthorized() {

                // As with save, an expired session is refreshed and the fetch is retried.
                refreshSessionThen(new SimpleCallback() {
                    @Override
                    public void onDone() {
                        fetchOutstandingInvoices();
                    }
                });
            }

            @Override
            public void onSessionError(String message) {
                onOutstandingInvoicesResult(message);
            }

        }, view);

        OutstandingInvoiceRequestBody requestBody = new OutstandingInvoiceRequestBody();

        requestBody.setCustCode(receipt.getCustCode());
        requestBody.setUserName(getSession().getUserId());
        requestBody.setProcID(String.valueOf(receipt.getProcId()));
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setAgingSlot(0);

        String URL = getStringResource("v4/Collection/GetOutStandingInvoice");

        getApi().postRequestWithAuth(getAuthHeader(), URL, requestBody).enqueue(callback);
    }

    /**
     * Returns the first non-empty customer name among the cheque match headers. Later cheques are
     * still visited but never replace it: names "", "Acme", "Beta" give "Acme". It returns "" when
     * every name is empty.
     */
    private String getChequeCustomerName() {

        String customerName = "";
        ArrayList<PostDatedCheque> cheques = collectionData.getChequeCollection().getChequeDetails();

        for (PostDatedCheque cheque : cheques) {
            if (StringUtils.isEmpty(customerName)) {
                customerName = cheque.getMatchDetailsHeader().getCustName();
            }
        }

        return customerName;
    }

    /**
     * Looks up who created the collection. The cheque path reads the first cheque's match header,
     * and the cash path is used only when there is no cheque collection. Every missing level falls
     * through to "".
     */
    private String getCreatorUserId() {

        PostDatedChequeHeader chequeCollection = collectionData.getChequeCollection();
        TransactionHeader cashCollection = collectionData.getCashCollection();

        if (chequeCollection != null) {

            if (chequeCollection.getChequeDetails() != null
                    && chequeCollection.getChequeDetails().size() > 0) {

                PostDatedCheque cheque = chequeCollection.getChequeDetails().get(0);

                if (cheque.getMatchDetailsHeader() != null) {

                    String createdBy = cheque.getMatchDetailsHeader().getCrUid();
                    if (createdBy != null) {
                        return createdBy;
                    }
                }
            }

        } else if (cashCollection != null) {

            if (cashCollection.getCashDetails() != null) {

                ReceiptHeader header = cashCollection.getCashDetails().getReceiptHeader();

                if (header != null) {

                    String createdBy = header.getCrUid();
                    if (createdBy != null) {
                        return createdBy;
                    }
                }
            }
        }

        return "";
    }

    /**
     * A read-only screen and a finished action both lock the screen; either one is enough.
     */
    private boolean isLocked() {
        return readOnly || completed;
    }

    /**
     * For cheques it starts from the header's transaction code and lets the first cheque's
     * non-null rtxn code override it. For cash it uses the receipt header's rtxn code. It falls
     * back to "" when nothing is found, and onApproveResult then shows only the number.
     */
    private String getTransactionCode() {

        PostDatedChequeHeader chequeCollection = collectionData.getChequeCollection();
        TransactionHeader cashCollection = collectionData.getCashCollection();

        if (chequeCollection != null) {

            String code = chequeCollection.getTranCode();

            if (chequeCollection.getChequeDetails() != null
                    && chequeCollection.getChequeDetails().size() > 0) {

                PostDatedCheque cheque = chequeCollection.getChequeDetails().get(0);

                if (cheque.getMatchDetailsHeader() != null) {
                    if (cheque.getMatchDetailsHeader().getRtxnCode() != null) {
                        code = cheque.getMatchDetailsHeader().getRtxnCode();
                    }
                }
            }

            return code;

        } else if (cashCollection != null) {

            if (cashCollection.getCashDetails() != null) {

                ReceiptHeader header = cashCollection.getCashDetails().getReceiptHeader();

                if (header != null) {
                    if (header.getRtxnCode() != null) {
                        return header.getRtxnCode();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Reports whether the cheque whose match details have this sys id has at least one matched
     * invoice, stopping at the first match. A key that matches no cheque returns true, so unknown
     * keys count as matched.
     */
    private boolean hasMatchedInvoices(Long chequeKey) {
        ArrayList<PostDatedCheque> cheques = collectionData.getChequeCollection().getChequeDetails();

        for (int i = 0; i < cheques.size(); i++) {
            PostDatedCheque cheque = cheques.get(i);
            if (chequeKey.equals(cheque.getMatchDetailsHeader().getMatchDetails().getSysId())) {
                return cheque.getMatchDetailsHeader().getMatchDetails().getMatchedInvoices().size() > 0;
            }
        }

        return true;
    }

    /**
     * The analytics type is "CASH" when a cash collection exists, otherwise "PDC" for a cheque
     * collection, and "" when no data is loaded or neither type exists.
     */
    private void trackApproval() {

        String collectionType = "";
        if (collectionData != null) {

            if (collectionData.getCashCollection() != null) {
                collectionType = "CASH";
            } else if (collectionData.getChequeCollection() != null) {
                collectionType = "PDC";
            }
        }

        CollectionAnalytics.logCollectionApprove(
                view.getContext(),
                SessionManager.getSelectedCompanyOnLogin(view.getContext()),
                SessionManager.getCustomLocationCode(view.getContext()),
                getSession().getUserId(),
                collectionType);
    }

    /**
     * Uses the same type rule as trackApproval, but logs a void event.
     */
    private void trackVoid() {

        String collectionType = "";
        if (collectionData != null) {

            if (collectionData.getCashCollection() != null) {
                collectionType = "CASH";
            } else if (collectionData.getChequeCollection() != null) {
                collectionType = "PDC";
            }
        }

        CollectionAnalytics.logCollectionVoid(
                view.getContext(),
                SessionManager.getSelectedCompanyOnLogin(view.getContext()),
                SessionManager.getCustomLocationCode(view.getContext()),
                getSession().getUserId(),
                collectionType);
    }

    /**
     * Sends right away only when both the customer email and the accountant email are non-empty.
     * Otherwise it warns about the addresses and, on OK, splits each value into an array and sends
     * anyway, so a missing address can lead to an empty recipient list.
     */
    private void shareReceipt(CustomerAccount customer) {

        final String email = customer.getEmail();
        final String accountantEmail = customer.getAccountantEmail();

        if (!StringUtils.isEmpty(email) && !StringUtils.isEmpty(accountantEmail)) {
            sendReceiptByEmail(new String[]{email}, new String[]{accountantEmail}, customer);
        } else {

            Context context = view.getContext();
            String title = context.getString(R.string.alert);
            String message = context.getString(R.string.alert_message_soa_invalid_email_address);

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    String[] emailArray = StringUtils.splitToArray(email);
                    String[] accountantArray = StringUtils.splitToArray(accountantEmail);
                    sendReceiptByEmail(emailArray, accountantArray, customer);
                }
            };

            DialogUtils.showDialog(context, R.style.AlertDialog_Theme, title, message,
                    R.string.ok, true, listener);
        }
    }

    /**
     * Copies the cheque collection header field by field and then builds a request row for each
     * cheque; headerModel must not be null.
     */
    private CollectionCreateChequeCollectionRequestBody buildChequeCollectionBody(PostDatedChequeHeader headerModel) {
        CollectionCreateChequeCollectionRequestBody bodyModel = new CollectionCreateChequeCollectionRequestBody();

        bodyModel.setPDH_SYS_ID(headerModel.getSysId());
        bodyModel.setPDH_COMP_CODE(headerModel.getCompCode());
        bodyModel.setPDH_ACNT_YEAR(headerModel.getAcntYear());
        bodyModel.setPDH_TRAN_CODE(headerModel.getTranCode());
        bodyModel.setPDH_PDC_TYPE_FLAG(headerModel.getPdcTypeFlag());
        bodyModel.setPDH_DOC_NO(headerModel.getDocNo());
        bodyModel.setPDH_DOC_DT(headerModel.getDocDate());
        bodyModel.setPDH_MAIN_ACNT_CODE(headerModel.getMainAcntCode());
        bodyModel.setPDH_SUB_ACNT_CODE(headerModel.getSubAcntCode());
        bodyModel.setPDH_DIVN_CODE(headerModel.getDivnCode());
        bodyModel.setPDH_DEPT_CODE(headerModel.getDeptCode());
        bodyModel.setPDH_CURR_CODE(headerModel.getCurrCode());
        bodyModel.setPDH_DESC(headerModel.getDesc());
        bodyModel.setPDH_CR_UID(headerModel.getCrUid());
        bodyModel.setPDH_CR_DT(headerModel.getCrDate());
        bodyModel.setPDH_APPR_STATUS(headerModel.getApprStatus());
        bodyModel.setPDH_APPR_UID(headerModel.getApprUid());
        bodyModel.setPDH_APPR_DT(headerModel.getApprDate());
        bodyModel.setPDH_ANLY_CODE_2(headerModel.getAnlyCode2());
        bodyModel.setPDH_ANLY_HEAD_NO_1(headerModel.getAnlyHeadNo1());
        bodyModel.setPDH_ANLY_HEAD_NO_2(headerModel.getAnlyHeadNo2());
        bodyModel.setPDH_CLIENT_ID(headerModel.getClientId());
        bodyModel.setPDH_BANK_DIVN_CODE(headerModel.getBankDivnCode());
        bodyModel.setPDH_BANK_DEPT_CODE(headerModel.getBankDeptCode());
        bodyModel.setPDH_BANK_CURR_CODE(headerModel.getBankCurrCode());
        bodyModel.setPDH_FLEX_01(headerModel.getFlex01());

        bodyModel.setChequeDetails(buildChequeDetailsBodies(headerModel.getChequeDetails()));

        return bodyModel;
    }

    /**
     * Iterates the list directly, so it must not be null; an empty list yields an empty result.
     * Each row carries its match header, built through buildMatchDetailsHeader.
     */
    private ArrayList<CollectionCreateChequeDetailsRequestBody> buildChequeDetailsBodies(ArrayList<PostDatedCheque> chequeDetails) {
        ArrayList<CollectionCreateChequeDetailsRequestBody> list = new ArrayList<>();

        for (PostDatedCheque entry : chequeDetails) {
            CollectionCreateChequeDetailsRequestBody bodyModel = new CollectionCreateChequeDetailsRequestBody();
            bodyModel.setPDC_SEQ_NO(entry.getSeqNo());
            bodyModel.setPDC_COMP_CODE(entry.getCompCode());
            bodyModel.setPDC_SYS_ID(entry.getSysId());
            bodyModel.setPDC_PDH_SYS_ID(entry.getPdhSysId());
            bodyModel.setPDC_CHQ_NO(entry.getChequeNo());
            bodyModel.setPDC_BANK_DIVN_CODE(entry.getBankDivnCode());
            bodyModel.setPDC_BANK_DEPT_CODE(entry.getBankDeptCode());
            bodyModel.setPDC_BANK_HEAD_NO_1(entry.getBankHeadNo1());
            bodyModel.setPDC_BANK_HEAD_NO_2(entry.getBankHeadNo2());
            bodyModel.setPDC_BANK_CURR_CODE(entry.getBankCurrCode());
            bodyModel.setPDC_BANK_FC_AMT(entry.getBankFcAmt());
            bodyModel.setPDC_DEPOSIT_BANK(entry.getDepositBank());
            bodyModel.setPDC_DOC_NO(entry.getDocNo());
            bodyModel.setPDC_DOC_DT(entry.getDocDate());
            bodyModel.setPDC_DOC_CAL_YEAR(entry.getDocCalYear());
            bodyModel.setPDC_DOC_CAL_MONTH(entry.getDocCalMonth());
            bodyModel.setPDC_DUE_DT(entry.getDueDate());
            bodyModel.setPDC_DIVN_CODE(entry.getDivnCode());
            bodyModel.setPDC_DEPT_CODE(entry.getDeptCode());
            bodyModel.setPDC_MAIN_ACNT_CODE(entry.getMainAcntCode());
            bodyModel.setPDC_SUB_ACNT_CODE(entry.getSubAcntCode());
            bodyModel.setPDC_HEAD_NO_1(entry.getHeadNo1());
            bodyModel.setPDC_HEAD_NO_2(entry.getHeadNo2());
            bodyModel.setPDC_CURR_CODE(entry.getCurrCode());
            bodyModel.setPDC_FC_AMT(entry.getFcAmt());
            bodyModel.setPDC_LC_AMT(entry.getLcAmt());
            bodyModel.setPDC_STATUS(entry.getStatus());
            bodyModel.setPDC_TYPE_FLAG(entry.getTypeFlag());
            bodyModel.setPDC_TRAN_CODE(entry.getTranCode());
            bodyModel.setPDC_DESC(entry.getDesc());
            bodyModel.setPDC_LC_AMT_2(entry.getLcAmtTwo());
            bodyModel.setPDC_LC_AMT_3(entry.getLcAmtThree());
            bodyModel.setPDC_CR_UID(entry.getCreatedUid());
            bodyModel.setPDC_CR_DT(entry.getCreatedDate());
            bodyModel.setPDC_CLIENT_ID(entry.getClientId());
            bodyModel.setMatchDetailsHeader(buildMatchDetailsHeader(entry.getMatchDetailsHeader()));

            list.add(bodyModel);
        }

        return list;
    }

    /**
     * The request sets only the cheque collection; cash collections are never sent through this
     * save.
     */
    private CollectionCreateCollectionDetailsRequestBody buildCollectionDetailsBody() {
        CollectionCreateCollectionDetailsRequestBody bodyModel = new CollectionCreateCollectionDetailsRequestBody();
        bodyModel.setChequeCollection(buildChequeCollectionBody(collectionData.getChequeCollection()));
        return bodyModel;
    }


    /**
     * Saves right away after disabling the view; it skips the matching checks that
     * requestPermissions applies.
     */
    @Override
    public void hideProgress() {
        view.setEnabled(false);
        saveCollection();
    }

    /**
     * Each call replaces the stored map with a new empty one and returns it, so the caller must
     * fill the returned map; a map handed out by an earlier call no longer affects this presenter.
     */
    @Override
    public HashMap<Long, Boolean> getInvoiceStatusMap() {
        invoiceSelection = new HashMap<>();
        return invoiceSelection;
    }

    /**
     * Turns off create mode and starts the receipt download; the failure paths in emailReceipt
     * turn create mode back on.
     */
    @Override
    public void showEmptyState() {
        view.showContent();
        view.setCreateMode(false);

        emailReceipt();
    }

    @Override
    public void setEditMode(boolean editMode) {
        forceSave = editMode;
    }

    public void setReceipt(CustomerAccount receipt) {
        this.receipt = receipt;
    }

    @Override
    public void showChequeList() {
        view.showNoInvoices();
    }

    @Override
    public void showError() {
        view.setRefreshing(true);
        view.setVisibleState(false);
    }

    /**
     * Posts the approval. The flag is sent as forceApprove, so validateMatchInvoices' success path
     * approves without force. The response goes to onApproveResult after the visible state has
     * been restored.
     */
    @Override
    public void setLoading(boolean approve) {
        view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                if (StringUtils.isEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_approve_collection);
                }

                view.showWarningAndReset(message);
                view.setVisibleState(true);
            }

            @Override
            public void onNoConnection() {
                view.showToast(view.getContext().getString(R.string.alert_unable_to_approve_collection));
                view.setVisibleState(true);
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String message) {
                view.setVisibleState(true);
                onApproveResult(message);
            }

        }, view);

        CollectionApproveRequestBody requestBody = new CollectionApproveRequestBody();

        requestBody.setForceApprove(approve);
        requestBody.setCollectionType(collectionType);
        requestBody.setReceiptNumber(receiptNumber);
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setDivisionCode(getSession().getDivisionCode());
        if(collectionType.equals("PDC")) {
            requestBody.setTransactionCode("PDCR");
        }else if(collectionType.equals("CASH")){
            requestBody.setTransactionCode("CRV");
        }
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        requestBody.setUserName(getSession().getUserId());

        String URL = getStringResource("v4/Collection/ApproveCollection");

        getApi().postRequestWithAuth(getAuthHeader(), URL, requestBody).enqueue(callback);
    }

    @Override
    public void loadCheques() {
        view.showSignature();
    }

    @Override
    public void refreshCheques() {
        fetchCollectionDetails();
    }

    /**
     * When the selection map flags this cheque's match details as selected, fresh outstanding
     * invoices are fetched for editing; otherwise the cheque's existing matched invoices are
     * shown, provided there are any.
     */
    @Override
    public void onMatchedInvoicesClick(PostDatedCheque cheque) {
        // A missing key yields null, and the null check keeps the unboxing in the second condition
        // from throwing.
        if (invoiceSelection.get(cheque.getMatchDetailsHeader().getMatchDetails().getSysId()) != null &&
                invoiceSelection.get(cheque.getMatchDetailsHeader().getMatchDetails().getSysId())) {
           fetchOutstandingInvoices();

        } else {
            ArrayList<InvoiceMatch> invoices = cheque.getMatchDetailsHeader().getMatchDetails().getMatchedInvoices();
            if (invoices != null && invoices.size() > 0) {
                ((CollectionDetailsView) view).showInvoices(invoices);
            }
        }
    }

    @Override
    public void showAddCheque() {
        view.showSummary(collectionData);
    }

    /**
     * The cash counterpart of onMatchedInvoicesClick: it only shows the row's matched invoices,
     * and does nothing when the list is empty.
     */
    @Override
    public void onChequeSelected(TransactionDetail cheque) {
        ArrayList<InvoiceMatch> invoices = cheque.getReceiptHeader().getMatchDetails().getMatchedInvoices();
        if (invoices != null && invoices.size() > 0) {
            ((CollectionDetailsView) view).showInvoices(invoices);
        }
    }

    /**
     * Entry point for the screen. It stores the identifiers and the read-only flag, then fetches
     * only when no collection has been loaded yet; otherwise it shows the cached data at once,
     * without a network call.
     */
    @Override
    public void saveCollection(Long documentNumber, Long receiptNumber, String collectionType, boolean readOnly) {

        this.documentNumber = documentNumber;
        this.receiptNumber = receiptNumber;
        this.collectionType = collectionType;
        this.readOnly = readOnly;


        // Keeping already-loaded data means edits held in collectionData survive when this is
        // called again.
        if (collectionData == null) {
            fetchCollectionDetails();
        } else {
            view.showProgress();
            view.showSummary(collectionData);
        }
    }

    /**
     * Reads the pay type of the first cheque's match header and treats "O", in either case, as
     * editable; it needs at least one cheque with a non-null pay type.
     */
    @Override
    public boolean isEditable() {
        String payType = collectionData.getChequeCollection().getChequeDetails().get(0).getMatchDetailsHeader().getPayType();
        return payType.equalsIgnoreCase("O");
    }

    /**
     * Opens the editor with every cheque, the last fetched outstanding invoices and the chosen
     * cheque.
     */
    @Override
    public void onEditClick(PostDatedCheque selectedCheque) {
        ArrayList<PostDatedCheque> chequeDetails = collectionData.getChequeCollection().getChequeDetails();
        ((CollectionDetailsView) view).showCollectionData(chequeDetails, outstandingInvoices, selectedCheque, true);
    }

    @Override
    public void showConfirmation() {
        view.showNoInvoices();
    }


    /**
     * Checks the data before saving. The view is disabled first, and every early exit re-enables
     * it. A customer must be selected, at least one cheque must exist, and a customer name must be
     * present before the match rules are applied.
     */
    @Override
    public void requestPermissions() {

        view.setEnabled(false);

        if (receipt != null) {

            ArrayList<PostDatedCheque> cheques = collectionData.getChequeCollection().getChequeDetails();
            boolean isAllMatched = true;
            boolean isAnyMatched = false;

            if(cheques == null || cheques.size()<=0){
                view.showErrorDialog(view.getContext().getString(R.string.alert_message_please_enter_cheque_details));
                view.setEnabled(true);
                return;
            }

            // isAnyMatched becomes true when any cheque already has matched invoices.
            for (PostDatedCheque cheque : cheques) {
                if (hasMatchedInvoices(cheque.getMatchDetailsHeader().getMatchDetails().getSysId())) {
                    isAnyMatched = true;

                }
            }

            String customerName = getChequeCustomerName();

            if (!StringUtils.isEmpty(customerName)) {

                // A selected key whose cheque has no matched invoices clears isAllMatched, and an
                // unselected key sets isAnyMatched. For example, cheques A with three invoices and
                // B with none, plus the selection {B: true}, give isAnyMatched true and
                // isAllMatched false.
                for (Long key : invoiceSelection.keySet()) {
                    if (invoiceSelection.get(key)) {
                        if (!hasMatchedInvoices(key)) {
                            isAllMatched = false;
                        }
                    } else {
                        isAnyMatched = true;
                    }
                }

                // In edit mode the save is blocked only when nothing is matched; otherwise it is
                // blocked when any selected cheque is unmatched. With the example above, edit mode
                // saves and normal mode shows the progress dialog instead.
                if ((forceSave && !isAnyMatched) || (!forceSave && !isAllMatched)) {
                    view.showProgressDialog();
                    view.setEnabled(true);
                } else {
                    saveCollection();
                }

            } else {
                view.setEnabled(true);
                view.showErrorDialog(view.getContext().getString(R.string.alert_please_enter_customer_name));
            }
        } else {
            view.setEnabled(true);
            view.showErrorDialog(view.getContext().getString(R.string.alert_please_select_customer));
        }
    }

    /**
     * Turns off the matched state and clears completed, so that onVoidResult's completed flag
     * reflects this void, then posts the void.
     */
    @Override
    public void showMessage(String reason, String notes) {

        view.setMatchedState(false);

        completed = false;
        voidCollection(reason, notes);
    }

    /**
     * Discards edits by clearing the selection and restoring a fresh clone of the original.
     * Cloning again keeps originalCollectionData unchanged for the next reset.
     */
    @Override
    public void showDatePicker() {
        invoiceSelection.clear();

        collectionData = originalCollectionData.clone();
        view.showSummary(collectionData);
    }

    /**
     * Hides the visible state and clears completed, then starts the validate-then-approve chain
     * through validateMatchInvoices.
     */
    @Override
    public void finishView() {
        view.setVisibleState(false);

        completed = false;
        validateMatchInvoices();
    }
}
