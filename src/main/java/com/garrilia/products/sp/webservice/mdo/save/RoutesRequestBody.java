/*
 * Asks for routes within a company and location, the two scoping keys Gson writes next to any
 * AppVersion fields. The getters and setters wrap the public fields without change, so either
 * access path sees the same value.
 */
package com.garrilia.products.sp.webservice.mdo.save;

import com.google.gson.annotations.SerializedName;

import com.garrilia.products.sp.base.AppVersion;

public class RoutesRequestBody extends AppVersion {

    @SerializedName("CompanyCode")
    public String CompanyCode;
    @SerializedName("LocationCode")
    public String LocationCode;

    public String getCompanyCode() {
        return this.CompanyCode;
    }

    public String getLocationCode() {
        return this.LocationCode;
    }

    public void setCompanyCode(String str) {
        this.CompanyCode = str;
    }

    public void setLocationCode(String str) {
        this.LocationCode = str;
    }
}
