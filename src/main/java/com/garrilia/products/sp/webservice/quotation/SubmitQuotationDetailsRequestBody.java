/*
 * Carries the identifiers for a quotation submit request as eight fields filled through setters,
 * on top of whatever AppVersion contributes.
 */
package com.garrilia.products.sp.webservice.quotation;

import com.garrilia.products.sp.base.AppVersion;

public class SubmitQuotationDetailsRequestBody extends AppVersion {
    private String CompanyCode;
    private String DivisionCode;
    private String GroupId;
    private String LocationCode;
    /**
     * The quotation is identified twice, by QuotationNo as text and QuotationSysId as a Long. The
     * setters are independent, so keeping the two consistent rests with the caller.
     */
    private String QuotationNo;
    private Long QuotationSysId;
    private String TransactionCode;
    private String UserId;

    /**
     * Each setter stores its argument as given, and null is accepted.
     */
    public void setCompanyCode(String companyCode) {
        this.CompanyCode = companyCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.DivisionCode = divisionCode;
    }

    public void setGroupId(String groupId) {
        this.GroupId = groupId;
    }

    public void setLocationCode(String locationCode) {
        this.LocationCode = locationCode;
    }

    public void setQuotationNo(String quotationNo) {
        this.QuotationNo = quotationNo;
    }

    public void setQuotationSysId(Long quotationSysId) {
        this.QuotationSysId = quotationSysId;
    }

    public void setTransactionCode(String transactionCode) {
        this.TransactionCode = transactionCode;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

}
