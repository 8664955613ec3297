/*
 * Carries the filter fields of a batch-list query (company, location, item, grade, unit of measure
 * and a search string) as a Gson-serialized body. The getters and setters read and write the
 * public fields directly, so either route sees the same values, and Gson writes any fields
 * inherited from AppVersion alongside these.
 */
package com.garrilia.products.sp.webservice.mdo;

import com.google.gson.annotations.SerializedName;

import com.garrilia.products.sp.base.AppVersion;

public class BatchListRequestBody extends AppVersion {

    @SerializedName("CompanyCode")
    public String CompanyCode;
    @SerializedName("Grade")
    public String Grade;
    @SerializedName("ItemCode")
    public String ItemCode;
    @SerializedName("LocationCode")
    public String LocationCode;
    /**
     * When left null, SearchString is dropped from the JSON, because Gson omits null fields by
     * default.
     */
    @SerializedName("SearchString")
    public String SearchString;
    @SerializedName("UOMCode")
    public String UOMCode;

    public String getCompanyCode() {
        return CompanyCode;
    }

    public String getGrade() {
        return Grade;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public String getSearchString() {
        return SearchString;
    }

    public String getUOMCode() {
        return UOMCode;
    }

    public void setCompanyCode(String str) {
        this.CompanyCode = str;
    }

    public void setGrade(String str) {
        this.Grade = str;
    }

    public void setItemCode(String str) {
        this.ItemCode = str;
    }

    public void setLocationCode(String str) {
        this.LocationCode = str;
    }

    public void setSearchString(String str) {
        this.SearchString = str;
    }

    public void setUOMCode(String str) {
        this.UOMCode = str;
    }
}
