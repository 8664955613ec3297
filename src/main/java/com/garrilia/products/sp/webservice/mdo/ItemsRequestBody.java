/*
 * Builds the body for a paged item query tied to a document, a reference number and a transaction,
 * serialized through Gson. It has only setters, so values are placed before serialization and are
 * not read back here.
 */
package com.garrilia.products.sp.webservice.mdo;

import com.google.gson.annotations.SerializedName;

import com.garrilia.products.sp.base.AppVersion;

public class ItemsRequestBody extends AppVersion {

    @SerializedName("DocumentTransactionCode")
    public String DocumentTransactionCode;
    @SerializedName("PageNo")
    public int PageNo;
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("ReferenceDocumentNo")
    public String ReferenceDocumentNo;
    @SerializedName("SearchString")
    public String SearchString;
    @SerializedName("TransactionType")
    public String TransactionType;
    /**
     * This field is private and lower-case, unlike its siblings, but the annotation still writes
     * it under the key TransactionCode, so renaming the Java field does not change the JSON.
     */
    @SerializedName("TransactionCode")
    private String transactionCode;

    public void setDocumentTransactionCode(String documentTransactionCode) {
        DocumentTransactionCode = documentTransactionCode;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setReferenceDocumentNo(String referenceDocumentNo) {
        ReferenceDocumentNo = referenceDocumentNo;
    }

    public void setSearchString(String searchString) {
        SearchString = searchString;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }
}
