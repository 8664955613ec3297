/*
 * Gson target that reads the Data array into routes; the list is null when the key is absent.
 */
package com.garrilia.products.sp.model3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteListResponse {
    @SerializedName("Data")
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }
}
