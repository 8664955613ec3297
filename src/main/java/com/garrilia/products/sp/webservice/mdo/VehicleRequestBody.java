/*
 * Queries vehicles by location, transport type and search text, serialized by Gson under the
 * annotated keys together with any fields AppVersion declares; fields left null are omitted by
 * default.
 */
package com.garrilia.products.sp.webservice.mdo;

import com.google.gson.annotations.SerializedName;

import com.garrilia.products.sp.base.AppVersion;

public class VehicleRequestBody extends AppVersion {

    @SerializedName("LocationCode")
    public String LocationCode;
    @SerializedName("SearchString")
    public String SearchString;
    @SerializedName("TransportType")
    public String TransportType;

    public void setLocationCode(String str) {
        this.LocationCode = str;
    }

    public void setSearchString(String str) {
        this.SearchString = str;
    }

    public void setTransportType(String str) {
        this.TransportType = str;
    }
}
