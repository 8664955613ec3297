package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

/**
 * Paged product-list query filtered by company, location, region, price list, listing category, AD
 * code and search text, with an option to leave out items that are out of stock. It subclasses
 * AppVersion and exposes only setters.
 */
public class ProductListPostRequestBody extends AppVersion {

    private String PriceListCode;

    /**
     * An int, so a category that is never set reads 0 rather than absent.
     */
    private int ListingCategoryNo;

    private int PageSize;

    /**
     * A primitive boolean, so it stays false unless setExcludeOutOfStock(true) is called.
     */
    private boolean ExcludeOutOfStock;

    private String CompanyCode;

    private String LocationCode;

    /**
     * Called PageNumber here but PageNo in the customer-list bodies, so each body must be filled
     * through its own setter name.
     */
    private int PageNumber;

    private String ADCode;

    private String RegionCode;

    private String SearchString;

    private String PlCompCode;

    public void setADCode(String ADCode) {
        this.ADCode = ADCode;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setExcludeOutOfStock(boolean ExcludeOutOfStock) {
        this.ExcludeOutOfStock = ExcludeOutOfStock;
    }

    public void setListingCategoryNo(int ListingCategoryNo) {
        this.ListingCategoryNo = ListingCategoryNo;
    }

    public void setLocationCode(String LocationCode) {
        this.LocationCode = LocationCode;
    }

    public void setPageNumber(int PageNumber) {
        this.PageNumber = PageNumber;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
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

    public void setSearchString(String SearchString) {
        this.SearchString = SearchString;
    }
}
