/*
 * Request body for one product's details, keyed by item code and narrowed by company, currency,
 * grade, location, price list, region and unit of measure; it subclasses AppVersion.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class ProductDetailsPostRequestBody extends AppVersion {

    private String CompanyCode;

    private String CurrencyCode;

    private String Grade;

    /**
     * ItemCode starts as an empty string, not null, so a body whose setter is never called still
     * holds a non-null value, while every other string here starts null; passing null to
     * setItemCode replaces it with null.
     */
    private String ItemCode = "";

    private String LocationCode;

    private String PlCompCode;

    private String PriceListCode;

    private String RegionCode;

    private String UOMCode;

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setCurrencyCode(String CurrencyCode) {
        this.CurrencyCode = CurrencyCode;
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

    public void setPlCompCode(String PlCompCode) {
        this.PlCompCode = PlCompCode;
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
