/*
 * Drives the screen for entering a quotation. loadProducts starts everything: it stores the cart
 * items, builds the header through getQuotation, then either shows a selected quotation at once in
 * amend mode or requests the customer list and shows the product screen only after at least one
 * customer comes back. getQuotation builds the header lazily, either from the session draft merged
 * with the current items or from fixed defaults with one line per item. Search text filters the
 * fetched customers into cursor rows, and tapping a row sets the customer. Opening the picker
 * saves the draft, and discarding clears it.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.ApiCallback;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.model.CodeDescription;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.invoice.InvoiceLineItem;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.utils.ApiResponseParser;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.webservice.CustomerListRequestBody;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Presenter for creating or amending a quotation. The header, its lines, the items and the chosen
 * customer are kept in SessionManager so they survive a trip to the product picker. Discarding
 * clears all of them.
 */
public class CreateQuotationPresenterImpl extends BasePresenter<CreateQuotationView>
        implements CreateQuotationPresenter {

    /**
     * Set by loadProducts. That call must come before anything that builds lines or resets items,
     * because those read this list without a null check.
     */
    private ArrayList<SalesItem> items;

    /**
     * Null until getQuotation first runs; after that every caller gets and mutates this same
     * header object, and nothing else assigns the field.
     */
    private QuotationHeader quotation;

    /**
     * Assigned only when a fetch returns at least one customer. It stays null in amend mode, where
     * fetchCustomers is never called, so search then produces no suggestions.
     */
    private ArrayList<CustomerAccount> customers;
    /**
     * Starts null. The first loadSelectedCustomer call fills it from the session, and
     * onSuggestionSelected replaces it.
     */
    private CustomerAccount selectedCustomer;

    /**
     * Created only right after customers is set, so it is non-null whenever customers is;
     * filterCustomers relies on that pairing when it calls changeCursor.
     */
    private SimpleCursorAdapter suggestionAdapter;
    /**
     * Holds the customers behind the current suggestion rows, in row order, so a suggestion
     * position indexes straight into this list.
     */
    private ArrayList<CustomerAccount> filteredCustomers = new ArrayList<>();

    @Override
    public void onNavigateUp() {
        // Up and back only ask for confirmation; no state is cleared until onDiscardConfirmed
        // runs.
        view.showDiscardDialog();
    }

    /**
     * Clears the saved quotation and resets every item in place. items must already be set.
     */
    private void resetItems(){

        // Only the session copy of the header is removed; the quotation field in memory keeps its
        // value.
        SessionManager.clearSavedInvoiceDetails(view.getContext());

        for(int count = 0; count < items.size(); count++){
            SalesItem item = items.get(count);
            item.reset();
        }
    }

    /**
     * Requests the customers for this salesman, company and location. An empty or unparsable list,
     * a failed request or no connection closes the screen.
     */
    private void fetchCustomers(){
        view.showContent();

        ApiCallback callback = new ApiCallback(new ApiCallback.ResponseListener() {
            @Override
            public void onError(String message) {
                // A null or blank error message falls back to the generic fetch-failure text.
                if(StringUtils.isNullOrEmpty(message)){
                    message = view.getContext().getString(R.string.alert_unable_to_fetch_customer_list);
                }
                // Here the screen closes only when the user taps the dialog action, whereas
                // onNoConnection closes it at once after a toast.
                view.showWarningWithAction(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.closeScreen();
                    }
                });
            }

            @Override
            public void onNoConnection() {
                view.showToast(view.getContext().getString(R.string.alert_unable_to_fetch_customer_list));
                view.closeScreen();
            }

            @Override
            public void onUnauthorized() {
                // An unauthorized response logs out instead of closing the screen.
                logout2();
            }

            // The customer list is parsed from this callback's response. Suggestions, the options
            // menu and the product screen are set up only when at least one customer comes back.
            @Override
            public void onSessionError(String response) {
                ArrayList<CustomerAccount> parsedCustomer = ApiResponseParser.parseCustomerList(response);
                // A null result and an empty list are handled alike: a toast, then the screen
                // closes.
                if(parsedCustomer != null && parsedCustomer.size() > 0){
                    customers = parsedCustomer;
                    initSuggestionAdapter();
                    view.setSuggestionsAdapter(suggestionAdapter);
                    view.refreshOptionsMenu();
                    // loadProducts already built the header with its isSelected check, so
                    // getQuotation returns that same object here.
                    view.showProductFragment(getQuotation(), items, loadSelectedCustomer());
                } else {
                    view.showToast(view.getContext().getString(R.string.alert_unable_to_fetch_customer_list));
                    view.closeScreen();
                }
            }
        }, view);

        CustomerListRequestBody requestBody = new CustomerListRequestBody();
        // The salesman code is the session's fax number, the same value later stored as the
        // header's SmCode.
        requestBody.setSalesmanCode(getSession().getFaxNo());
        requestBody.setUserName(getSession().getUserId());
        // Company and location come from the session; initNewQuotation writes the same values into
        // the header.
        requestBody.setCompanyCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        requestBody.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));

        String url = getStringResource("v4/quotation/GetSalesmanCustomers");

        // The call is queued, so this method returns before any callback runs; loadProducts
        // therefore sets amend mode to false before the customers arrive.
        getApi().postRequestWithAuth(getAuthHeader(), url, requestBody).enqueue(callback);
    }

    /**
     * Returns the saved customer only while none is selected. Once one is held, this returns null
     * even though selectedCustomer is set.
     */
    private CustomerAccount loadSelectedCustomer(){
        if(selectedCustomer == null){
            selectedCustomer = SessionManager.getCustomerDetails(view.getContext());
            return selectedCustomer;
        } else {
            return null;
        }
    }

    /**
     * Returns the description of the exchange-rate entry whose code equals the session currency,
     * or null when none matches.
     */
    private String findSalesmanName(){
        ArrayList<CodeDescription> codeDescriptions = getSession().getExchangeRates();
        // The session must hold a rate list and every entry needs a non-null code; if codes
        // repeat, the first match wins.
        for(CodeDescription exchangeRate: codeDescriptions){
            if (exchangeRate.getCode().equals(getSession().getCurrencyCode())) {
                return exchangeRate.getDescription();
            }
        }
        return null;
    }

    /**
     * A selected quotation opens straight into amend mode with its lines. Otherwise the customer
     * list must be fetched before the product screen is shown.
     */
    @Override
    public void loadProducts(ArrayList<SalesItem> items) {
        // Stored before getQuotation runs, because building or merging lines reads this list.
        this.items = items;
        // This first call to getQuotation builds the header for both branches, and isSelected is
        // read from that header whether it is new or restored from the session.
        if(getQuotation().isSelected()){
            view.showProductFragment(getQuotation(), this.items, loadSelectedCustomer());
            view.setAmendMode(true);
            view.refreshOptionsMenu();
        } else {
            fetchCustomers();
            view.setAmendMode(false);
        }
    }

    @Override
    public void onBack() {
        view.showDiscardDialog();
    }

    @Override
    public void onSearchQueryChanged(String query) {
        filterCustomers(query);
    }

    /**
     * Rebuilds the suggestion cursor from a case-insensitive match on name or code. The _ID is the
     * customer's index in the full list, so matches at 0 and 3 get ids 0 and 3. Before customers
     * load, the adapter is left unchanged. query must not be null.
     */
    private void filterCustomers(String query){
        // SimpleCursorAdapter needs a column named _id, which BaseColumns._ID supplies, and
        // "Customer" must match the from column in initSuggestionAdapter.
        MatrixCursor cursor = new MatrixCursor(new String[] { BaseColumns._ID, "Customer"});
        // Cleared even when customers is null, so a tap before the list loads finds no entry at
        // any position.
        filteredCustomers.clear();
        if(customers != null) {
            int count = 0;
            for (CustomerAccount customer : customers) {
                String name = customer.getName();
                String code = customer.getCustCode();
                // An empty query matches every customer. Name and code must both be non-null.
                if((name.toLowerCase()).contains(query.toLowerCase())
                        || (code.toLowerCase()).contains(query.toLowerCase())){
                    String row = code + " - " + name;
                    // For customers A, B and C where only B and C match, the rows get ids 1 and 2,
                    // while filteredCustomers holds B at 0 and C at 1.
                    cursor.addRow(new Object[]{count, row});
                    filteredCustomers.add(customer);
                }
                count += 1;
            }
            // changeCursor closes the previous cursor, so only the latest result stays open.
            suggestionAdapter.changeCursor(cursor);
        }
    }

    @Override
    public void onSuggestionSelected(String suggestion, int position) {
        // position indexes filteredCustomers. The check on the row text selects a customer only
        // when that entry still matches the tapped suggestion.
        CustomerAccount selectedCustomer = filteredCustomers.get(position);
        String code = selectedCustomer.getCustCode();
        String name = selectedCustomer.getName();
        String result = code + " - " + name;
        if(result.equals(suggestion)){
            this.selectedCustomer = selectedCustomer;
            // The view receives the customer directly; the session copy is written only by
            // saveSelectedCustomer.
            view.addProductItem(selectedCustomer);
            view.refreshOptionsMenu();
            view.hideKeyboard();
        }
    }

    /**
     * Built once per presenter. A saved header is reused with its lines merged into the current
     * items. Otherwise a new header gets one line per item. items must be set first.
     */
    private QuotationHeader getQuotation(){
        // Because of this null check, the first result is kept: if items are set again later, the
        // lines are not rebuilt.
        if(quotation == null){
            quotation = SessionManager.getSavedInvoiceDetails(view.getContext());

            ArrayList<InvoiceLineItem> quotationLines;
            if(quotation == null){
                quotation = new QuotationHeader();
                initNewQuotation();
                quotationLines = createQuotationLines();
            } else {
                // A draft saved without lines gives null here, and mergeLines treats that as an
                // empty list.
                quotationLines = mergeLines(quotation.getQuotationItems());
            }
            // In both branches the lines end up in the order of items.
            quotation.setQuotationItems(quotationLines);
        }

        return quotation;
    }

    /**
     * Fixed defaults for a new header. CalPeriod is the current month plus one.
     */
    private void initNewQuotation() {
        quotation.setSysId(0L);
        quotation.setCompCode(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        quotation.setLocnCode(SessionManager.getCustomLocationCode(view.getContext()));
        quotation.setTxnCode("CRQUOT");
        quotation.setAcntYear(10);
        quotation.setCalYear(DateUtils.getCurrentYear());
        quotation.setCalPeriod(DateUtils.getCurrentMonth() + 1);
        quotation.setAmdNo(0);
        quotation.setAmdDt(null);
        quotation.setAmdUserId(null);
        quotation.setAmdResCode(null);
        quotation.setQhTxnCode(null);
        quotation.setQhNo(null);
        quotation.setQhSysId(null);
        quotation.setRefDelDt(null);
        quotation.setLpoNo(null);
        quotation.setJhNo(null);
        quotation.setJhSysId(null);
        quotation.setCustRef(null);
        quotation.setSetTranCode(null);
        quotation.setSetDocNo(null);
        quotation.setSetDocDt(null);
        quotation.setLcNo(null);
        quotation.setExcYn("N");
        quotation.setDiCode(null);
        quotation.setBolNo(null);
        quotation.setBolDt(null);
        quotation.setRefFrom("D");
        quotation.setRefFromNum(1L);
        quotation.setCurrCode(getSession().getCurrencyCode());
        quotation.setPaymentCode("CASH");
        quotation.setFlex02("1");
        quotation.setDntofollowNum(2);
        quotation.setStopAtInv("Y");
        quotation.setStatus(null);
        quotation.setPrintStatus(null);
        quotation.setApprStatus(1);
        quotation.setApprUid(null);
        quotation.setApprDt(null);
        quotation.setCosFinStatus(null);
        quotation.setThTranCode(null);
        quotation.setThDocNo(null);
        quotation.setThDocDt(null);
        quotation.setCosThTranCode(null);
        quotation.setCosThDocNo(null);
        quotation.setCosThDocDt(null);
        quotation.setModeShipCode("001");
        quotation.setAdvanceAmount(0);
        quotation.setStCode("0");
        quotation.setAblNo(null);
        quotation.setExcInvYn("N");
        quotation.setSaleFinStatus(0);
        quotation.setSubmitStatus(null);
        quotation.setPostStatus(null);
        quotation.setElCatgType(null);
        quotation.setFlex01("0");
        quotation.setFlex07("0");
        quotation.setFlex16("CT02");
        quotation.setFlex19("N");
        quotation.setType(3);
        // CrUid is set here and later copied into each line by createQuotationLine.
        quotation.setCrUid(getSession().getUserId());
        quotation.setTranClass(1);
        quotation.setExcInvNoGenYn(2);
        quotation.setSuppInvType(0);
        quotation.setIncTedCustSalNum(null);
        quotation.setDiscUtilAmt(null);
        quotation.setInvForSartnYn(2);
        quotation.setSartnNo(null);
        quotation.setExcDutyPayYn(2);
        quotation.setDlocreqitemYn(2);
        quotation.setInvPullMultipleYn(2);
        // InvClientId repeats the login company code that is also set as CompCode.
        quotation.setInvClientId(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        quotation.setSysClientId("001");
        quotation.setExpPerc(0.0);
        quotation.setFcExpVal(0.0);
        quotation.setTaxPerc(0.0);
        quotation.setFcTaxVal(0.0);
        quotation.setFlex39("CA - CARRY/Cust Transport");
        quotation.setProspectQuotYn(2);
        quotation.setPullMultipleYn(1);
        quotation.setDocSrcLocnCode(SessionManager.getCustomLocationCode(view.getContext()));
        // The exchange rate is the description found by findSalesmanName, converted to a number.
        quotation.setExgeRate(StringUtils.toDouble(findSalesmanName()));
        quotation.setDiscPerc(0.0);
        quotation.setSmCode(getSession().getFaxNo());
        quotation.setAnnotation(null);
        quotation.setCrDt(DateUtils.getCurrentDate());
        quotation.setUpdUid(getSession().getUserId());
        quotation.setUpdDt(null);
        quotation.setDocDt(DateUtils.getCurrentDate());
    }

    private ArrayList<InvoiceLineItem> createQuotationLines(){
        // One line per item, in item order; an empty items list gives an empty list of lines.
        ArrayList<InvoiceLineItem> lines = new ArrayList<>();
        for(int count = 0; count < items.size(); count++){
            SalesItem salesItem = items.get(count);
            InvoiceLineItem quotationItem = createQuotationLine(salesItem);
            lines.add(quotationItem);
        }
        return lines;
    }

    /**
     * Builds one line from a cart item. Lines of a new quotation keep header id 0.
     */
    private InvoiceLineItem createQuotationLine(SalesItem salesItem){
        InvoiceLineItem item = new InvoiceLineItem();

        item.setSysId(0L);
        item.setHeaderSysId(0L);

        // Lines of an existing quotation refer to its header id
        if(quotation.isSelected()){
            item.setHeaderSysId(quotation.getSysId());
        }
        item.setLocationCode(SessionManager.getCustomLocationCode(view.getContext()));
        item.setStockYnNum("1");
        item.setSmCode("CTR");
        item.setUpdateStockYn("Y");
        item.setPiiQuantityBu(null);
        item.setPaiQuantityBu(0);
        item.setDniQuantityBu(0);
        item.setCsriQuantityBu(null);
        item.setLocnGroupReservedUtilBu(0);
        item.setLocnReservedUtilBu(null);
        item.setInvFocYn(null);
        item.setFocYn(null);
        item.setQiSysId(null);
        item.setDutyPaidYn("N");
        item.setAssessRate(null);
        item.setAssessValue(null);
        item.setGradeCode2("NA");
        item.setCenvatIndicator(null);
        item.setExpPercent(0);
        item.setFcExpValue(0);
        item.setTaxPercent(0);
        item.setFcTaxValue(0);
        item.setCeiSysId(null);
        item.setUpdateUserId(getSession().getUserId());
        item.setSuppInvGenYnNum(null);
        item.setClientId(SessionManager.getSelectedCompanyOnLogin(view.getContext()));
        item.setGradeCode1(salesItem.getGrade1());
        // This replaces the "NA" set earlier with the item's second grade, even when that grade is
        // null.
        item.setGradeCode2(salesItem.getGrade2());
        item.setUomCode(salesItem.getUomCode());
        item.setItemCode(salesItem.getItemCode());
        item.setItemDescription(salesItem.getItemName());
        // Copies the creation date and user from the header, so the header fields must be set
        // before lines are built. getQuotation calls initNewQuotation first for this reason.
        item.setCreateDate(quotation.getCrDt());
        item.setCreateUserId(quotation.getCrUid());
        // Both the batch selections and the SalesItem itself travel with the line;
        // ProductDetailsAdapter reads the SalesItem to fill its grade and unit spinners.
        item.setBatchDetails(salesItem.getSelections());
        item.setProductDetail(salesItem);
        return item;
    }

    private void initSuggestionAdapter(){
        // "Customer" must equal the column name in filterCustomers, and the row layout must
        // contain search_suggestion_text_view.
        String[] from = {"Customer"};
        int[] to = new int[] {R.id.search_suggestion_text_view};
        // Starts without a cursor; filterCustomers supplies one on each query.
        suggestionAdapter = new SimpleCursorAdapter(view.getContext(), R.layout.layout_search_suggestion_text_view, null, from, to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    }

    /**
     * Clears every saved part of the draft and the item state before returning to the products
     * screen.
     */
    @Override
    public void onDiscardConfirmed() {
        // Items are reset before the session is cleared. Only the session copies are removed; the
        // presenter's quotation and selectedCustomer fields keep their values.
        resetItems();
        SessionManager.clearSavedInvoiceDetails(view.getContext());
        SessionManager.clearSavedCartList(view.getContext());
        SessionManager.clearCustomerDetails(view.getContext());
        view.openProductsScreen();
    }

    /**
     * Saves the header, items and customer first, so the screen can be rebuilt from the session
     * after the picker returns.
     */
    @Override
    public void onAddProductClicked() {
        saveQuotation();
        saveItems();
        saveSelectedCustomer();
        // The picker gets the items list object itself, not the JSON that was just saved.
        view.openProductPicker(items);
    }

    /**
     * Saves an empty string when no customer is chosen.
     */
    private void saveSelectedCustomer(){
        Gson gson = new Gson();
        String content = "";
        if(selectedCustomer != null){
            content = gson.toJson(selectedCustomer);
        }
        SessionManager.saveCustomerDetails(view.getContext(), content);
    }

    private void saveItems(){
        Gson gson = new Gson();
        // When items is null an empty string is saved, the same marker used when no customer is
        // chosen.
        String content = "";
        if(items != null){
            content = gson.toJson(items);
        }
        SessionManager.saveSavedCartList(view.getContext(), content);
    }

    /**
     * Marks the header modified and every line selected before saving. This may create the header
     * if it is not loaded yet.
     */
    private void saveQuotation(){
        Gson gson = new Gson();
        String content = "";
        QuotationHeader currentQuotation = getQuotation();
        if(currentQuotation != null){
            currentQuotation.setModified(true);

            ArrayList<InvoiceLineItem> lines = currentQuotation.getQuotationItems();
            if(lines != null){
                for(int count = 0; count < lines.size(); count++){
                    InvoiceLineItem line = lines.get(count);
                    line.setSelected(true);
                }
            }
            // The header is serialized after the flags are set, so the saved copy carries them.
            content = gson.toJson(currentQuotation);
        }
        SessionManager.saveSavedInvoiceDetails(view.getContext(), content);
    }

    /**
     * Result follows the order of the current items. For each new line, any saved line with the
     * same item code, unit and first grade takes its place. Saved lines for items no longer
     * present are dropped. Saved lines must have item code, unit and first grade set.
     */
    private ArrayList<InvoiceLineItem> mergeLines(ArrayList<InvoiceLineItem> existingQuotationLines){
        if(existingQuotationLines == null){
            // With no saved list, no saved line can match, so every line in the result is new.
            existingQuotationLines = new ArrayList<>();
        }
        ArrayList<InvoiceLineItem> mergedLines = new ArrayList<>();
        ArrayList<InvoiceLineItem> newLines = createQuotationLines();
        for(int count = 0; count < newLines.size(); count++){
            InvoiceLineItem newLine = newLines.get(count);
            mergedLines.add(newLine);
            for(int pos = 0; pos < existingQuotationLines.size(); pos ++){
                InvoiceLineItem existingLine = existingQuotationLines.get(pos);

                // A saved line for the same item, unit and grade replaces the new one
                if(existingLine.getItemCode().equals(newLine.getItemCode())
                        && (existingLine.getUomCode()).equals(newLine.getUomCode())
                        && (existingLine.getGradeCode1()).equals(newLine.getGradeCode1())){
                    // newLine was just appended, so removing it and appending the saved line keeps
                    // the item order.
                    mergedLines.remove(newLine);
                    mergedLines.add(existingLine);
                }
            }
        }
        return  mergedLines;
    }
}
