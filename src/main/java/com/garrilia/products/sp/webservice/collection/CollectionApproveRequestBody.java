/*
 * Holds the values for approving a collection receipt, on top of whatever it inherits from
 * AppVersion. Callers fill it through setters, and only the force-approve flag can be read back.
 */
package com.garrilia.products.sp.webservice.collection;

import com.garrilia.products.sp.base.AppVersion;

/**
 * Request body for the collection approve webservice.
 */
public class CollectionApproveRequestBody extends AppVersion {

    private String CollectionType,CompanyCode,DivisionCode,LocationCode,TransactionCode,UserName;
    private Long ReceiptNumber ;
    /**
     * Boxed Boolean with three states: null until setForceApprove is called, then true or false.
     */
    private Boolean IsForceApprove;

    public void setForceApprove(Boolean forceApprove) {
        IsForceApprove = forceApprove;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it into a boolean before it was set gets a
     * NullPointerException.
     */
    public Boolean getForceApprove() {
        return IsForceApprove;
    }

    public void setCollectionType(String collectionType) {
        CollectionType = collectionType;
    }
    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setDivisionCode(String divisionCode) {
        DivisionCode = divisionCode;
    }

    public void setLocationCode(String LocationCode) {
        this.LocationCode = LocationCode;
    }

    public void setReceiptNumber(Long receiptNumber) {
        ReceiptNumber = receiptNumber;
    }

    public void setTransactionCode(String transactionCode) {
        TransactionCode = transactionCode;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
