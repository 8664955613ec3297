/*
 * Backs the screen that creates or edits a material document: it fills the company and delivery
 * location pickers from SessionManager, switches company through a server call, checks a
 * DispatchHeader and its items, and then posts a filled MaterialDocHeader. initialize must run
 * first, because it resolves companyCode and locationCode, which the title and later requests
 * read. saveEntries only checks the input and asks for confirmation; confirmSaveEntries then
 * builds the document and chooses between the save and update endpoints. The company and location
 * are kept both in fields and in the session, and each change writes them back to the session.
 */
package com.garrilia.products.sp.ui.mdo.create;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.CompanyInfo;
import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.model3.ApiStatusResponse;
import com.garrilia.products.sp.model3.DispatchHeader;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.garrilia.products.sp.webservice.CompanySwitchPostRequestBody;
import com.garrilia.products.sp.webservice.mdo.save.SaveMDORequestBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method reads the inherited view, so a view must be attached before any call, including the
 * network callbacks when they fire.
 */
public class MdoCreatePresenter extends BasePresenter<MDOItemEntryView> implements MDOItemEntryPresenter
{

    /**
     * Set when the saved company matches a loaded one, after a successful switch, or filled from
     * the session by updateTitle when still empty.
     */
    private String companyCode;
    /**
     * Set by loadLocations, by setDeliveryLocation, or taken from the session by updateTitle when
     * still empty.
     */
    private String locationCode;

    /**
     * Holds every parsed company, including those that get no label, so its positions need not
     * line up with companyLabels.
     */
    private ArrayList<CompanyInfo> companies = new ArrayList<>();
    /**
     * Only companies with both a name and a code get a label, and the spinner index passed to the
     * view is a position in this list.
     */
    private ArrayList<String> companyLabels = new ArrayList<>();

    /**
     * Null means a new document; setMdoDetails can supply an existing one. confirmSaveEntries
     * creates and fills it, and its sysId decides between save and update.
     */
    private MaterialDocHeader manualDeliveryDetails = null;

    /**
     * Linear search by exact code; returns null for a null or empty code or when nothing matches.
     */
    private CompanyInfo findCompanyByCode(String code) {
        if (!StringUtils.isNullOrEmpty(code)) {
            for (CompanyInfo company : companies)
                if (code.equals(company.getCompanyCode()))
                    return company;
        }
        return null;
    }

    /**
     * For example, code "100" and name "North" give "100 - North"; extractCompanyCode reverses
     * this. A null company gives "", which showCompanyLabel passes on unchanged.
     */
    private String formatCompanyLabel(CompanyInfo company) {
        return company != null ? (company.getCompanyCode() + " - " + company.getCompanyName()) : "";
    }

    private String getCompanyCode() {
        return SessionManager.getSelectedCompanyOnLogin(view.getContext());
    }

    private String getSavedCompanies() {
        return SessionManager.getCompanyListResponse(view.getContext());
    }

    private String getLocationCode() {
        return SessionManager.getCustomLocationCode(view.getContext());
    }

    /**
     * When the stored list parses to null or to nothing, both lists and the spinner are left as
     * they were.
     */
    private void loadCompanies() {
        List<CompanyInfo> companies = ApiResponseParser.parseCompanyList(getSavedCompanies());

        if (companies != null && companies.size() > 0) {
            this.companies.clear();
            this.companyLabels.clear();

            this.companies.addAll(companies);

            // Stays 0 when the saved code matches no labelled company, and this.companyCode then
            // keeps its earlier value, which is the value written back below.
            int selectedIndex = 0;
            String savedCode   = getCompanyCode();

            for (CompanyInfo c : companies) {
                if (c.getCompanyName() != null && c.getCompanyCode() != null) {
                    String label = formatCompanyLabel(c);
                    companyLabels.add(label);

                    if (c.getCompanyCode().equals(savedCode)) {
                        this.companyCode = c.getCompanyCode();
                        // Taken from the label list, not the company list: with companies [no
                        // name, B, C] and C saved, the labels are [B, C], so the index is 1, not
                        // 2.
                        selectedIndex    = companyLabels.indexOf(label);
                    }
                }
            }

            SessionManager.saveSelectedCompanyOnLogin(view.getContext(),this.companyCode);
            view.showCompanyCodes(companyLabels, selectedIndex);
        }
    }

    /**
     * With no saved code, the last location flagged "Y" wins, because the loop does not stop at
     * the first one. With a saved code, it is kept only if a listed location has it. If nothing
     * matches, locationCode keeps its previous value.
     */
    private void loadLocations() {
        ArrayList<LocationInfo> locations = getSession().getDeliveryLocations();
        String savedCode = getLocationCode();
        boolean noSavedCode = StringUtils.isNullOrEmpty(savedCode);

        if (noSavedCode) {
            for (LocationInfo location : locations) {
                if ("Y".equals(location.getDefaultLocation())) {
                    this.locationCode = location.getLocationCode();
                }
            }

        } else {
            for (LocationInfo location : locations) {
                if (savedCode.equals(location.getLocationCode())) {
                    this.locationCode = location.getLocationCode();
                }
            }
        }

        SessionManager.saveCustomLocationCode(view.getContext(),this.locationCode);
        view.showDeliveryLocations(locations, this.locationCode);
    }


    /**
     * Runs only after the switch response parsed into UserData. The session is cleared first, so
     * the company code and login response are written after the clear and not lost to it.
     */
    private void saveSession(String code, String response)
    {
        this.companyCode = code;

        SessionManager.clearSession(view.getContext());
        SessionManager.newInstance().resetCachedCompany();
        SessionManager.saveSelectedCompanyOnLogin(view.getContext(), companyCode);
        SessionManager.saveLoginResponse(view.getContext(), response);

        loadLocations();
        updateTitle();
        // The tabs are rebuilt only now, so the new pages load their lists for the new company.
        applySelection();
    }

    /**
     * After a failed switch the spinner still shows the rejected choice, so this puts back the
     * label of the company still held in companyCode.
     */
    private void showCompanyLabel()
    {
        CompanyInfo company = findCompanyByCode(this.companyCode);
        view.selectCompanyCode(formatCompanyLabel(company));
    }

    /**
     * A usable reply reaches onSessionError, and the switch is applied only when its body parses
     * to UserData; then the VAT percentage is set before the session is rebuilt. Every failure
     * path shows a warning and restores the previous label.
     */
    private void switchCompany(final String newCompanyCode) {
        ApiCallback.ResponseListener listener = new ApiCallback.ResponseListener() {

            @Override public void onError(String message) {
                String msg = StringUtils.isNullOrEmpty(message) ? view.getContext().getString(R.string.alert_unable_to_fetch_company_details) : message;
                view.showWarningAndReset(msg); showCompanyLabel();
            }

            @Override public void onNoConnection() {
                view.showWarningAndReset(view.getContext().getString(R.string.alert_unable_to_fetch_company_details)); showCompanyLabel();
            }

            @Override public void onUnauthorized() {
                logout2();
            }

            @Override public void onSessionError(String response) {
                // A body that does not parse to UserData is treated as a refusal, and its message
                // is shown when there is one.
                UserData userData = ApiResponseParser.parseDataObject(response, view.getContext());
                if (userData != null) {
                    ServerConfig.settings.setVatPercentage(userData.getVatPercentage());
                    saveSession(newCompanyCode, response);
                } else {
                    String errMsg = ApiResponseParser.parseMessage(response);
                    String msg    = StringUtils.isNullOrEmpty(errMsg) ? view.getContext().getString(R.string.alert_unable_to_fetch_company_details) : errMsg;
                    view.showWarningAndReset(msg); showCompanyLabel();
                }
            }

        };

        ApiCallback         callback = new ApiCallback(listener, view);
        // The request carries the session's user id and the target company code.
        CompanySwitchPostRequestBody body = new CompanySwitchPostRequestBody();
        body.setUserName(getSession().getUserId());
        body.setCompanyCode(newCompanyCode);

        String url = getStringResource("v4/Account/SwitchCompany");
        getApi().postRequestWithAuth(getAuthHeader(), url, body).enqueue(callback);
    }

    /**
     * Blank fields are filled from the session before formatting, so for company "100" and
     * location "W01" the filter text reads "100 | W01". If the session is also empty,
     * String.format prints "null" for that part.
     */
    private void updateTitle()
    {
        if (StringUtils.isNullOrEmpty(this.companyCode)) {
            this.companyCode = getCompanyCode();
        }

        if (StringUtils.isNullOrEmpty(this.locationCode)) {
            this.locationCode = getLocationCode();
        }

        String filters = String.format("%1$s | %2$s", companyCode, locationCode);
        view.setAppliedFilters(filters);
    }

    /**
     * Keeps the text before the first " - ": "100 - North" gives "100", and a selection without
     * the separator gives "".
     */
    private String extractCompanyCode(String selection) {
        return (!StringUtils.isNullOrEmpty(selection) && selection.contains(" - "))
                ? selection.split(" - ")[0] : "";
    }



    /**
     * The order matters: companies and then locations resolve the codes that updateTitle then
     * shows.
     */
    @Override
    public void initialize() 
    {
        loadCompanies();
        loadLocations();
        updateTitle();
    }

    @Override
    public void setDeliveryLocation(String selection) 
    {
        // Stored before the comparison, so the field follows the selection even when it equals the
        // saved code.
        this.locationCode = selection;

        // Only a real change clears the stored reference document and its items and marks the
        // reference type as changed, before the new code is saved.
        if (!(getLocationCode().equals(selection))) {

            SessionManager.saveRefDocItems(view.getContext(), new ArrayList<>());
            SessionManager.setReferenceTypeChanged(view.getContext(), Boolean.TRUE);
            SessionManager.saveSelectedReferenceDocument(view.getContext(), null);
            SessionManager.saveCustomLocationCode(view.getContext(), selection);
            updateTitle();
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is shown. When all pass, only the
     * confirmation dialog opens; the save is done by confirmSaveEntries. An empty mobile number is
     * caught before the format check, so it gets its own message.
     */
    @Override
    public void saveEntries(final DispatchHeader dispatchHeader, ArrayList<DispatchItem> dispatchItemsList, final int status)
    {
        if (dispatchHeader == null)
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_item_all_error));
        }
        else if (dispatchHeader.getWarehouse() == null)
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_item_txn_type_error));
        }
        else if (dispatchHeader.getPrimaryCode() == null)
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_item_transport_type_error));
        }
        else if (StringUtils.isNullOrEmpty(dispatchHeader.getNotes()))
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_vehicle_no_error));
        }
        else if (dispatchHeader.getAgent() == null)
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_customer_error));
        }
        else if (dispatchHeader.getPartner() == null)
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_item_location_error));
        }
        else if (dispatchHeader.getRoute() == null)
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_route_error));
        }
        else if (StringUtils.isNullOrEmpty(dispatchHeader.getSecondaryName()))
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_remarks_no_error));
        }
        else if (StringUtils.isNullOrEmpty(dispatchHeader.getPrimaryName()))
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_driver_name_error));
        }
        else if (StringUtils.isNullOrEmpty(dispatchHeader.getSecondaryCode()))
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_empty_mobile_no_error));
        }
        else if (!StringUtils.isValidMobileNumber(dispatchHeader.getSecondaryCode()))
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_mobile_no_error));
        }
        else if (dispatchItemsList == null || dispatchItemsList.isEmpty())
        {
            view.showErrorDialog(view.getContext().getString(R.string.mdo_item_error));
        }
        else
        {
            // The flag is true only for status 3, the same value that confirmSaveEntries uses to
            // set a submit status of 1.
            view.showConfirmDialog(status == 3);
        }
    }

    @Override
    public void setFiltersExpanded(boolean expanded)
    {
        if (expanded)
        {
            view.expandFilters();
            view.showCollapseIcon();
        }
        else
        {
            view.collapseFilters();
            view.showExpandIcon();
        }
    }

    @Override
    public void setMdoDetails(MaterialDocHeader mdoDetails)
    {
        this.manualDeliveryDetails = mdoDetails;
        // An existing document locks the company and location spinners, and the tabs are rebuilt
        // around it.
        view.setSpinnersEnabled(mdoDetails == null);
        view.setupTabs(this.manualDeliveryDetails);
    }

    @Override
    public void setCompanyCode(String selection)
    {
        String newCompanyCode = extractCompanyCode(selection);

        // Compares against the session's company, not the field. Reference data is cleared before
        // the request is sent, so it stays cleared even if the switch fails.
        if (!(getCompanyCode().equals(newCompanyCode)))
        {

            SessionManager.saveRefDocItems(view.getContext(), new ArrayList<>());
            SessionManager.saveSelectedReferenceDocument(view.getContext(), null);
            SessionManager.setReferenceTypeChanged(view.getContext(), Boolean.TRUE);
            switchCompany(newCompanyCode);
        }
    }

    /**
     * Expects a header that passed saveEntries: warehouse, partner, agent and route are
     * dereferenced here without null checks.
     */
    @Override
    public void confirmSaveEntries(DispatchHeader dispatchHeader, ArrayList<DispatchItem> dispatchItemsList, int status)
    {
        view.showProgress();

        String dateTime = DateUtils.getCurrentDateTime();
        long    one     = 1L;
        Long   nullVal   = null;

        if (this.manualDeliveryDetails == null) {
            this.manualDeliveryDetails = new MaterialDocHeader();
        }

        // A null or empty list leaves the header's current item list in place.
        if (dispatchItemsList != null && dispatchItemsList.size() > 0)
            this.manualDeliveryDetails.setItemList(dispatchItemsList);

        this.manualDeliveryDetails.setApprStatus(1L);

        // Both branches set status 1; only the submit status differs, being 1 for status 3 and
        // null otherwise.
        if (status == 3) {
            this.manualDeliveryDetails.setStatus(1L);
            this.manualDeliveryDetails.setSubmitStatus(1L);

        } else {
            this.manualDeliveryDetails.setStatus(1L);
            this.manualDeliveryDetails.setSubmitStatus(nullVal);
        }

        this.manualDeliveryDetails.setCompCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        this.manualDeliveryDetails.setTxnCode("MDO");
        this.manualDeliveryDetails.setDt(dateTime);
        this.manualDeliveryDetails.setAmdDt(dateTime);
        this.manualDeliveryDetails.setAmdUserId(getSession().getUserId());
        this.manualDeliveryDetails.setRefFrom(dispatchHeader.getWarehouse().getTxnhValues() + " - " + dispatchHeader.getWarehouse().getTxnType());
        // A transaction type of "DIRECT", in any case, gives 1; any other type gives 2.
        this.manualDeliveryDetails.setRefFromNum(dispatchHeader.getWarehouse().getTxnType().equalsIgnoreCase("DIRECT") ? one : 2L);
        this.manualDeliveryDetails.setLocnCode(SessionManager.getCustomLocationCode(view.getContext()));
        this.manualDeliveryDetails.setFlex07(dispatchHeader.getPartner().getLabel());
        this.manualDeliveryDetails.setFlex06(dispatchHeader.getPrimaryCode());
        this.manualDeliveryDetails.setCustCode(dispatchHeader.getAgent().getCustomerCode());
        this.manualDeliveryDetails.setAnnotation(dispatchHeader.getSecondaryName());
        this.manualDeliveryDetails.setFlex01(dispatchHeader.getNotes());
        this.manualDeliveryDetails.setFlex02(dispatchHeader.getRoute().getCode());
        this.manualDeliveryDetails.setFlex03(dispatchHeader.getRoute().getName());
        this.manualDeliveryDetails.setFlex04(dispatchHeader.getPrimaryName());
        this.manualDeliveryDetails.setFlex05(dispatchHeader.getSecondaryCode());
        this.manualDeliveryDetails.setCrUid(getSession().getUserId());
        this.manualDeliveryDetails.setCrDt(dateTime);
        this.manualDeliveryDetails.setUpdUid("0");
        this.manualDeliveryDetails.setUpdDt(dateTime);
        this.manualDeliveryDetails.setShortCloDt(dateTime);
        this.manualDeliveryDetails.setClientId("");

        // The reference document is optional; when it is absent, the three reference fields keep
        // whatever the header already held.
        if (dispatchHeader.getDocument() != null) {
            this.manualDeliveryDetails.setRefTxnCode(dispatchHeader.getDocument().getTransactionCode());
            this.manualDeliveryDetails.setRefNo(dispatchHeader.getDocument().getNumber());
            this.manualDeliveryDetails.setRefSysId(dispatchHeader.getDocument().getSysId());
        }

        SaveMDORequestBody postData = new SaveMDORequestBody();
        // Company and location come from the session again, matching the values written into the
        // header above.
        postData.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        postData.setDivisionCode(getSession().getDivisionCode());
        postData.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        postData.setDeviceIdentity(getDeviceId((AppCompatActivity) view.getActivity()));
        postData.setTransactionCode("MDO");
        postData.setManualDeliveryDetails(this.manualDeliveryDetails);

        final ApiCallback.ResponseListener callbackListener = new ApiCallback.ResponseListener()
        {
            // Dismissing the success alert closes the screen with a result.
            private void onDismissed(DialogInterface alertDialog, int whichButton)
            {
                alertDialog.dismiss();
                view.finishWithResult();
            }

            @Override
            public void onError(String errorMessage)
            {
                String msg = StringUtils.isNullOrEmpty(errorMessage) ? view.getContext().getString(R.string.mdo_save_error) : errorMessage;
                view.showWarningAndReset(msg);
                view.showContent();
            }

            @Override
            public void onNoConnection()
            {
                view.showContent();
                view.showWarningAndReset(view.getContext().getString(R.string.mdo_save_failed));
            }

            @Override
            public void onUnauthorized()
            {
                logout2();
                view.showContent();
            }

            // The server's reply arrives here. A body that does not parse, or one whose success
            // flag is false, shows a generic error; otherwise the server's message is shown.
            @Override
            public void onSessionError(String successResponse)
            {

                view.showContent();
                ApiStatusResponse apiStatusResponse = ApiResponseParser.parseApiStatusResponse(successResponse);

                if (apiStatusResponse == null || !apiStatusResponse.success)
                {
                    view.showErrorDialog(view.getContext().getString(R.string.mdo_save_error));
                }
                else
                {
                    view.showAlertWithListener(apiStatusResponse.message, (alertDialog, whichButton) -> onDismissed(alertDialog, whichButton), false);
                }
            }
        };

        ApiCallback callback = new ApiCallback(callbackListener, view);

        String url = "";

        // A header without a sysId is posted as new; one with a sysId, such as an existing
        // document passed to setMdoDetails, goes to the update endpoint.
        if (this.manualDeliveryDetails.getSysId() == null) {
            url = getStringResource("v4/ManualDeliveryOrder/SaveManualDeliveryOrder");

        } else {
            url = getStringResource("v4/ManualDeliveryOrder/UpdateManualDeliveryOrder");
        }

        // execute-Call
        getApi().postRequestWithAuth(getAuthHeader(), url, postData).enqueue(callback);
    }

    /**
     * Null rebuilds the tabs for a new document. saveSession calls this after a company switch, so
     * the tabs are built again only then.
     */
    @Override
    public void applySelection()
    {
        view.setupTabs(null);
    }
}
