/*
 * Stock-quantity request body for one item by company, location, grade and unit of measure, each
 * value set through its own setter on this AppVersion subclass.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class ProductQuantityPostRequestBody extends AppVersion {

    private String Grade;

    private String CompanyCode;

    /**
     * Has no default, so it reads null until setItemCode runs.
     */
    private String ItemCode;

    private String LocationCode;

    private String UOMCode;

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public void setLocationCode(String LocationCode) {
        this.LocationCode = LocationCode;
    }

    public void setUOMCode(String UOMCode) {
        this.UOMCode = UOMCode;
    }
}
