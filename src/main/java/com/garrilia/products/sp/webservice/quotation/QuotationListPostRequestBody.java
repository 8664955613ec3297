/*
 * Requests one page of quotations for a company, location, transaction and user, through setters
 * only over unannotated fields whose names act as keys under default naming.
 */
package com.garrilia.products.sp.webservice.quotation;

import com.garrilia.products.sp.base.AppVersion;

public class QuotationListPostRequestBody extends AppVersion {

    private String CompanyCode;
    private String LocationCode;

    /**
     * Both paging values are primitive ints, so they are sent as 0 when never set.
     */
    private int PageNo;
    private int PageSize;

    private String TransactionCode;
    private String UserName;

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    /**
     * setPageNumber fills the field PageNo, so the key sent under default naming is PageNo, not
     * PageNumber.
     */
    public void setPageNumber(int pageNumber) {
        PageNo = pageNumber;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setTransactionCode(String trxCode) {
        TransactionCode = trxCode;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
