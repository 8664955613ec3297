/*
 * Stock request body for one item and unit of measure within a company, with no location, division
 * or grade field; it subclasses AppVersion.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class RegionalStockRequestBody extends AppVersion {

    private String CompanyCode;

    private String UOMCode;

    private String ItemCode;

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public void setUOMCode(String UOMCode) {
        this.UOMCode = UOMCode;
    }
}
