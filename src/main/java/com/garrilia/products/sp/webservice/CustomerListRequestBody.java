/*
 * Paged, searchable request body for a customer list, scoped by company, location, salesman and
 * user. It subclasses AppVersion and exposes only setters.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class CustomerListRequestBody extends AppVersion {

    /**
     * PageSize and PageNo are ints, so both read 0 if their setters are never called.
     */
    private int PageSize;

    private String LocationCode;

    private String SalesmanCode;

    private int PageNo;

    private String CompanyCode;

    private String UserName;

    /**
     * Stays null unless set; unlike ItemCode in ProductDetailsPostRequestBody, it has no
     * empty-string default.
     */
    private String SearchString;

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setLocationCode(String LocationCode) {
        this.LocationCode = LocationCode;
    }

    public void setPageNo(int PageNo) {
        this.PageNo = PageNo;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public void setSalesmanCode(String SalesmanCode) {
        this.SalesmanCode = SalesmanCode;
    }

    public void setSearchString(String SearchString) {
        this.SearchString = SearchString;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
