/*
 * Specifies a reference-document search by company, location, transaction code and type plus free
 * text, as a Gson body that also carries inherited AppVersion fields. Only setters are provided,
 * though the public fields can also be assigned directly.
 */
package com.garrilia.products.sp.webservice.mdo;

import com.google.gson.annotations.SerializedName;

import com.garrilia.products.sp.base.AppVersion;

public class RefDocumentRequestBody extends AppVersion {

    @SerializedName("CompanyCode")
    public String CompanyCode;
    @SerializedName("LocationCode")
    public String LocationCode;
    /**
     * A null search string is left out of the JSON by default.
     */
    @SerializedName("SearchString")
    public String SearchString;
    @SerializedName("TransactionCode")
    public String TransactionCode;
    @SerializedName("TransactionType")
    public String TransactionType;

    public void setCompanyCode(String str) {
        this.CompanyCode = str;
    }

    public void setLocationCode(String str) {
        this.LocationCode = str;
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
