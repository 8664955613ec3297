/*
 * A route option with a name and code from JSON; as Labeled, it reports its name, not its code, as
 * its label.
 */
package com.garrilia.products.sp.model3;

import com.garrilia.products.sp.base.Labeled;
import com.google.gson.annotations.SerializedName;

public class Route implements Labeled {
    @SerializedName("RouteName")
    private String name;
    @SerializedName("RouteCode")
    private String code;

    @Override
    public String getLabel() {
        return getName();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
