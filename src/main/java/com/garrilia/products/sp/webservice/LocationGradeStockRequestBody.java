/*
 * Request body for stock by company, division, item and unit of measure; it subclasses AppVersion.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class LocationGradeStockRequestBody extends AppVersion {

    private String LCS_COMP_CODE;

    private String DIVN_CODE;

    private String ItemCode;

    private String UOMCode;

    /**
     * Stores the company code in LCS_COMP_CODE, so the field name differs from the CompanyCode
     * used by the other request bodies.
     */
    public void setCompanyCode(String LCS_COMP_CODE) {
        this.LCS_COMP_CODE = LCS_COMP_CODE;
    }

    public void setDIVN_CODE(String DIVN_CODE) {
        this.DIVN_CODE = DIVN_CODE;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public void setUOMCode(String UOMCode) {
        this.UOMCode = UOMCode;
    }
}
