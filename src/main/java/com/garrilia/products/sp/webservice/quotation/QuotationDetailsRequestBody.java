/*
 * Requests one quotation's details by header number, scoped by company, location, transaction code
 * and user. With no annotations, the field names serve as JSON keys under Gson's default naming.
 */
package com.garrilia.products.sp.webservice.quotation;

import com.garrilia.products.sp.base.AppVersion;

public class QuotationDetailsRequestBody extends AppVersion {
    private String CompanyCode;
    private String LocationCode;
    private String QuotationHeaderNumber;
    private String TransactionCode;
    private String UserName;

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    /**
     * The parameter is called quotationSysId, but its value is stored in QuotationHeaderNumber.
     */
    public void setQuotationHeaderNumber(String quotationSysId) {
        QuotationHeaderNumber = quotationSysId;
    }

    public void setTransactionCode(String transactionCode) {
        TransactionCode = transactionCode;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
