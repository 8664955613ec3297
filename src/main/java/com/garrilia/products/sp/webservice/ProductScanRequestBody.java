/*
 * Request body for a scanned product lookup, holding item, company, location, price list, region
 * and transaction codes plus fixed Source and VersionNumber values; it does not subclass
 * AppVersion.
 */
package com.garrilia.products.sp.webservice;

public class ProductScanRequestBody {

    /**
     * These fields are package-private, not private, so classes in this package can assign them
     * directly without the setters.
     */
    String CompanyCode, ItemCode, LocationCode, PlCompCode, PriceListCode, RegionCode, TransactionCode;

    private int Source = 4;

    private String VersionNumber = "2.8.1.502";

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public void setPlCompCode(String plCompCode) {
        PlCompCode = plCompCode;
    }

    public void setPriceListCode(String priceListCode) {
        PriceListCode = priceListCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public void setTransactionCode(String transactionCode) {
        TransactionCode = transactionCode;
    }
}
