/*
 * Price request body for one item, keyed by item code and refined by grade, unit of measure, price
 * list, company, location and region; it subclasses AppVersion.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class ProductPricePostRequestBody extends AppVersion {

    private String Grade;

    private String CompanyCode;

    private String LocationCode;

    private String RegionCode;

    private String UOMCode;

    /**
     * Unlike ProductDetailsPostRequestBody, this body has no currency or PlCompCode field, and its
     * ItemCode starts null, not empty.
     */
    private String PriceListCode;

    private String ItemCode;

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

    public void setPriceListCode(String PriceListCode) {
        this.PriceListCode = PriceListCode;
    }

    public void setRegionCode(String RegionCode) {
        this.RegionCode = RegionCode;
    }

    public void setUOMCode(String UOMCode) {
        this.UOMCode = UOMCode;
    }
}
