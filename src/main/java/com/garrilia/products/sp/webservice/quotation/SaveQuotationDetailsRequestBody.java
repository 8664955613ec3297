/*
 * Wraps one SaveQuotationDetailsBody together with company, division, location and transaction
 * code Strings, and extends AppVersion. Its setters only store values and check none of them.
 */
package com.garrilia.products.sp.webservice.quotation;

import com.garrilia.products.sp.base.AppVersion;

public class SaveQuotationDetailsRequestBody extends AppVersion {
    private String CompanyCode;
    private String DivisionCode;
    private String LocationCode;
    private SaveQuotationDetailsBody QuotationDetails;
    private String TransactionCode;

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setDivisionCode(String divisionCode) {
        DivisionCode = divisionCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    /**
     * Stores the reference, so later changes to that body are seen here.
     */
    public void setQuotationDetails(SaveQuotationDetailsBody quotationDetails) {
        QuotationDetails = quotationDetails;
    }

    public void setTransactionCode(String transactionCode) {
        TransactionCode = transactionCode;
    }
}
