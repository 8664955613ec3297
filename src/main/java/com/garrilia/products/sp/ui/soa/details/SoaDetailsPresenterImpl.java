/*
 * Runs the statement-of-account details screen: it fetches the customer's summary, keeps its
 * parsed parts, and reacts to taps in the view. loadSoa posts to GetAllCustomerSummary and splits
 * the response into account, cheque lists, aging summary and invoices. The email action posts the
 * same request body to PrintSOA, decodes the returned base64 PDF into the cache directory and
 * hands a FileProvider URI to the view to send. Choosing an aging slot stores it and posts to
 * GetFilterSummary, whose response replaces the invoice list. Every request takes the procedure id
 * and customer code from soaDetails, and adds the slot once one is set; invoice selection is
 * tracked by adapter position.
 */
package com.garrilia.products.sp.ui.soa.details;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.AgingSlot;
import com.garrilia.products.sp.aging.AgingSummary;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.aging.LedgerEntry;
import com.garrilia.products.sp.aging.PostDatedCheque;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.SOAAgingBalancePostRequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class SoaDetailsPresenterImpl extends BasePresenter<SoaDetailsView> implements SoaDetailsPresenter {

    /**
     * Starts as the account passed to the constructor and is replaced by the parsed account after
     * a summary load; header fields are carried over by copyHeaderFields.
     */
    private CustomerAccount soaDetails;
    /**
     * Null until onInvoiceSelectionToggled runs; after that, both fetch methods add its age slot
     * to their requests.
     */
    private AgingSlot agingSlot;
    private AgingSummary soaSummary;
    private ArrayList<LedgerEntry> invoices;
    private ArrayList<PostDatedCheque> postDatedCheques;
    private ArrayList<PostDatedCheque> securityCheques;

    /**
     * The last PDF written to the cache directory; it is deleted before a new one is written, and
     * shareSoaPdf builds its URI from it.
     */
    private File pdfFile;

    /**
     * Holds no duplicates, because both paths that add a position check contains first.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    SoaDetailsPresenterImpl(CustomerAccount customerAccount) {
        this.soaDetails = customerAccount;
    }

    @Override
    public void loadSoa() {
        view.showProgress();
        // The false flag sends the summary request and routes its response to showSoaDetails.
        fetchSoaDocument(false);
    }

    @Override
    public void onEmailSoaClicked() {
        fetchSoaDocument(true);
    }

    @Override
    public void onCreatePdcClicked() {
        // Builds the list in selection order and skips positions outside the current invoices; for
        // example, selections [3, 0, 7] over 5 invoices yield entries 3 and then 0. With nothing
        // valid selected, no screen is opened.
        ArrayList<LedgerEntry> selectedInvoices = new ArrayList<>();
        if (invoices != null && selectedPositions != null) {
            LedgerEntry entry;
            for (Integer integer : selectedPositions) {
                if (integer >= 0 && integer < invoices.size()) {
                    entry = invoices.get(integer);
                    selectedInvoices.add(entry);
                }
            }
            if (selectedInvoices.size() > 0) {
                view.openSelectedInvoices(selectedInvoices);
            }
        }
    }

    @Override
    public void onInvoiceTapped(int position) {

        // A repeated tap on a selected row does nothing, so the view's count stays equal to the
        // size of selectedPositions.
        if (selectedPositions.contains(position))
            return;
        selectedPositions.add(position);
        view.incrementSelectionCount();

        // Called on every new selection, not only the first one.
        view.startSelectionMode();
        view.highlightSelectedInvoice(position);

    }

    @Override
    public void onSelectionModeFinished() {

        view.resetSelectionCount();
        // Each highlight is reset before the list is cleared, because after clear() the view
        // cannot be told which rows were marked.
        for (Integer integer : selectedPositions) {
            view.highlightChildLayout(integer);
        }
        selectedPositions.clear();
    }

    @Override
    public void onSecurityChequeClicked() {

        // A null list and an empty list both give the same toast.
        if (securityCheques != null && securityCheques.size() > 0) {
            view.showChequeList(securityCheques);
        } else {
            view.showToast(view.getContext().getString(R.string.alert_soa_details_error_security_cheque_not_available));
        }
    }

    @Override
    public void onPostDatedChequeClicked() {
        if (postDatedCheques != null && postDatedCheques.size() > 0) {
            view.showChequeList(postDatedCheques);
        } else {
            view.showToast(view.getContext().getString(R.string.alert_soa_details_error_post_dated_cheque_not_available));
        }
    }

    @Override
    public void onInvoiceLongPressed(int position) {

        // A long press adds a row only while selection mode is already on; outside it, the press
        // has no effect here.
        if (view.isSelectionMode() && !selectedPositions.contains(position)) {
            selectedPositions.add(position);
            view.incrementSelectionCount();
            view.refreshActionMode();
            view.highlightSelectedInvoice(position);
        }
    }

    @Override
    public void onCollectionReturned() {
        view.hideKeyboard();
    }

    @Override
    public void onInvoiceSelectionToggled(int position) {
        // The position counts the account's named aging slots, not invoices. The chosen slot is
        // also sent with later summary and print requests.
        agingSlot = soaDetails.getNamedAgingSlot(position);
        fetchFilterSummary();
    }

    private void sendSoaByEmail() {
        final String emailOfCustomer = soaDetails.getEmail();
        // With no address, the user sees an alert and, on confirming it, the PDF is still shared
        // with an empty address in place of the customer's.
        if (StringUtils.isNullOrEmpty(emailOfCustomer)) {
            Context context = view.getContext();
            DialogUtils.showAlertDialog(context, R.style.AlertDialog_Theme, context.getString(R.string.alert), context.getString(R.string.alert_message_soa_invalid_email_address), R.string.ok, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    shareSoaPdf("");
                }
            });
        } else {
            shareSoaPdf(emailOfCustomer);
        }
    }

    private void saveAndOpenPdf(String response) {

        // A null data string becomes an empty array, so it reaches the same warning as a response
        // that decodes to zero bytes.
        String base64EncodedString = ApiResponseParser.parseDataString(response);

        byte[] pdfByteArray = base64EncodedString == null ? new byte[0] : Base64.decode(base64EncodedString, Base64.DEFAULT);
        if (pdfByteArray.length > 0) {

            OutputStream output = null;
            try {
                String customerId = soaDetails.getCustCode();
                // The name is the customer code plus the current date, so two prints on the same
                // date use the same name.
                String fileName = customerId + "_SOA_" + DateUtils.getCurrentDate() + ".pdf";
                if (pdfFile != null) {
                    pdfFile.delete();
                }
                pdfFile = new File(this.view.getContext().getCacheDir() + File.separator + fileName);

                output = new FileOutputStream(pdfFile);

                output.write(pdfByteArray);
                output.flush();
                // sending soa by email
                sendSoaByEmail();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing happens in finally so the stream is released whether the write succeeded
                // or threw.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            view.showWarningAndReset(view.getContext().getString(R.string.alert_message_unable_to_download_soa_document));
        }
    }

    private void showSoaDetails(String response) {
        // The parsed account replaces soaDetails, with name, procedure id, aging balance, customer
        // code and aging slot list copied from the current one, so later requests and slot choices
        // keep using them.
        CustomerAccount customerAccount = ApiResponseParser.parseCustomerInformation(response);
        customerAccount = copyHeaderFields(soaDetails, customerAccount);
        soaDetails = customerAccount;

        postDatedCheques = ApiResponseParser.parsePostChequeList(response);
        securityCheques = ApiResponseParser.parseSecurityChequeList(response);
        soaSummary = ApiResponseParser.parseAgingOutstandings(response);
        invoices = ApiResponseParser.parseSoaInvoices(response);

        if (soaDetails != null) {
            view.showCustomerAccount(soaDetails);
        }

        if (invoices != null) {
            view.showInvoices(invoices);
        }

        if (soaSummary != null) {
            view.showAgingSummary(soaSummary);
        }

        // The content and email button are shown only when all five parts parsed; otherwise parts
        // already shown stay, and a dialog whose button closes the screen reports the response's
        // message or a fallback string.
        if (soaDetails != null && invoices != null && soaSummary != null && postDatedCheques != null && securityCheques != null) {
            view.setEmailButtonVisible(true);
            view.setContentVisible(true);
        } else {
            String message = ApiResponseParser.parseMessage(response);
            if(StringUtils.isNullOrEmpty(message)) {
                message = view.getContext().getString(R.string.alert_unable_to_fetch_soa_details);
            }
            view.showWarningWithAction(message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    view.closeScreen();
                }
            });
            view.setEmailButtonVisible(false);
            view.setContentVisible(false);
            view.setEmptyState(false);
        }
    }

    private void shareSoaPdf(String emailID) {

        Context context = view.getContext();

        String email = emailID;
        String[] addresses = new String[]{email};
        // The subject joins the current date, the customer name and the salesman name.
        String subject = "SOA as on " + DateUtils.getCurrentDate() + "-" + soaDetails.getCustName() + " " + soaDetails.getSalesmanName();

        // The authority is the package name plus ".provider" and must match a provider declared
        // with that authority; pdfFile must be set by saveAndOpenPdf before this runs.
        Uri soaPdfUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
        view.sendSoaEmail(addresses, subject, soaPdfUri);
    }

    private CustomerAccount copyHeaderFields(CustomerAccount from, CustomerAccount to){
        // Changes and returns the `to` object; if either argument is null, `to` is returned
        // unchanged, null included.
        if (from != null && to != null) {
            to.setName(from.getName());
            to.setProcId(from.getProcId());
            to.setAgingBal(from.getAgingBal());
            to.setCustCode(from.getCustCode());
            to.setAgingSlotList(from.getAgingSlotList());
        }
        return to;
    }

    private void fetchFilterSummary() {

        // Unlike fetchSoaDocument, every failure here shows a warning and reset instead of
        // offering to close the screen.
        view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_soa_invoice_details));
            }

            @Override
            public void onError(String message) {
                if (StringUtils.isNullOrEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_soa_invoice_details);
                }
                view.showWarningAndReset(message);
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                // The response is parsed only for its invoice list.
                showInvoiceList(response);
            }
        }, view);

        SOAAgingBalancePostRequestBody requestBody = new SOAAgingBalancePostRequestBody();
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setUserName(getSession().getUserId());
        requestBody.setProcID(soaDetails.getProcId());
        requestBody.setCustCode(soaDetails.getCustCode());
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        // Without a chosen slot, no slot is set on the request.
        if (agingSlot != null) {
            requestBody.setAgingSlot(agingSlot.getAgeSlot());
        }
        String endpoint = getStringResource("v4/SOA/GetFilterSummary");
        getApi().postRequestWithAuth(getAuthHeader(), endpoint, requestBody).enqueue(callback);
    }

    private void fetchSoaDocument(final boolean isPrint) {

        view.showContent();
        // One callback serves both requests; isPrint decides whether the response is treated as a
        // PDF or as the summary.
        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onNoConnection() {
                // Failure to load or print offers only a dialog whose button closes the screen.
                view.showWarningWithAction(view.getContext().getString(R.string.alert_unable_to_fetch_soa_details), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        view.closeScreen();
                    }
                });
            }

            @Override
            public void onError(String message) {
                if (StringUtils.isNullOrEmpty(message)) {
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_soa_details);
                }
                view.showWarningWithAction(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        view.closeScreen();
                    }
                });
            }

            @Override
            public void onUnauthorized() {
                logout2();
            }

            @Override
            public void onSessionError(String response) {
                if (isPrint) {
                    saveAndOpenPdf(response);
                } else {
                    showSoaDetails(response);
                }
            }
        }, view);

        SOAAgingBalancePostRequestBody requestBody = new SOAAgingBalancePostRequestBody();
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setUserName(getSession().getUserId());
        requestBody.setProcID(soaDetails.getProcId());
        requestBody.setCustCode(soaDetails.getCustCode());
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        if (agingSlot != null) {
            requestBody.setAgingSlot(agingSlot.getAgeSlot());
        }

        String endpoint;

        if (isPrint) {
            endpoint = getStringResource("v4/SOA/PrintSOA");
        } else {
            endpoint = getStringResource("v4/SOA/GetAllCustomerSummary");
        }

        getApi().postRequestWithAuth(getAuthHeader(), endpoint, requestBody).enqueue(callback);

    }

    private void showInvoiceList(final String json) {
        // Replaces invoices, so positions selected earlier are cleared before the filtered list
        // is shown.
        onSelectionModeFinished();
        view.refreshActionMode();
        // A null or empty result hides the list instead of showing an empty one.
        invoices = ApiResponseParser.parseSoaInvoices(json);
        if (invoices != null && invoices.size() > 0) {
            view.showInvoices(invoices);
        } else {
            view.hideInvoiceList();
        }
    }

}
