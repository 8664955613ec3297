/*
 * Looks up an item's price in a given price list, keyed by item code, grade and unit of measure
 * within a company, location and transaction. The fields are private, with setters only and no
 * annotations, so their names double as JSON keys under Gson's default naming, and any AppVersion
 * fields are sent with them.
 */
package com.garrilia.products.sp.webservice.quotation;

import com.garrilia.products.sp.base.AppVersion;

public class QuotationItemPriceListRequestBody extends AppVersion {
    private String CompanyCode;
    private String Grade;
    private String ItemCode;
    private String LocationCode;
    private String PriceListCode;
    private String TransactionCode;
    private String UOMCode;

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public void setPriceListCode(String psl) {
        PriceListCode = psl;
    }

    public void setTransactionCode(String transactionCode) {
        TransactionCode = transactionCode;
    }

    public void setUOMCode(String UOMCode) {
        this.UOMCode = UOMCode;
    }
}
