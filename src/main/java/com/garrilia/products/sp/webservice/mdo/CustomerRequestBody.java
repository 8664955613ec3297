/*
 * Describes a paged customer lookup scoped by company, location, transaction and reference
 * document, serialized by Gson with keys taken from each @SerializedName. Every field has a plain
 * getter and setter over a public field, and inherited AppVersion fields travel in the same body.
 */
package com.garrilia.products.sp.webservice.mdo;

import com.google.gson.annotations.SerializedName;

import com.garrilia.products.sp.base.AppVersion;

public class CustomerRequestBody extends AppVersion {

    @SerializedName("CompanyCode")
    public String CompanyCode;
    @SerializedName("LocationCode")
    public String LocationCode;
    /**
     * PageNo is a String while PageSize is an int, so Gson writes the page number as a quoted JSON
     * string, for example "2", and the size as a bare number.
     */
    @SerializedName("PageNo")
    public String PageNo;
    /**
     * An unset PageSize is still sent, as 0, because a primitive is never null, whereas unset
     * String fields are omitted by default.
     */
    @SerializedName("PageSize")
    public int PageSize;
    @SerializedName("ReferenceDocumentNo")
    public String ReferenceDocumentNo;
    @SerializedName("SearchString")
    public String SearchString;
    @SerializedName("TransactionCode")
    public String TransactionCode;
    @SerializedName("TransactionType")
    public String TransactionType;

    public String getCompanyCode() {
        return this.CompanyCode;
    }

    public String getLocationCode() {
        return this.LocationCode;
    }

    public String getPageNo() {
        return this.PageNo;
    }

    public int getPageSize() {
        return this.PageSize;
    }

    public String getReferenceDocumentNo() {
        return this.ReferenceDocumentNo;
    }

    public String getSearchString() {
        return this.SearchString;
    }

    public String getTransactionCode() {
        return this.TransactionCode;
    }

    public String getTransactionType() {
        return this.TransactionType;
    }

    public void setCompanyCode(String str) {
        this.CompanyCode = str;
    }

    public void setLocationCode(String str) {
        this.LocationCode = str;
    }

    public void setPageNo(String str) {
        this.PageNo = str;
    }

    public void setPageSize(int i) {
        this.PageSize = i;
    }

    public void setReferenceDocumentNo(String str) {
        this.ReferenceDocumentNo = str;
    }

    public void setSearchString(String str) {
        this.SearchString = str;
    }

    public void setTransactionCode(String str) {
        this.TransactionCode = str;
    }

    public void setTransactionType(String str) {
        this.TransactionType = str;
    }
}
