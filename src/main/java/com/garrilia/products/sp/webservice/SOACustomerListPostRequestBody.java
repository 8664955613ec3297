/*
 * Paged, searchable customer-list request body for company, location and user; it matches
 * CustomerListRequestBody except that it has no SalesmanCode field.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class SOACustomerListPostRequestBody extends AppVersion {

    private String CompanyCode;

    private String LocationCode;

    /**
     * PageNo and PageSize are ints that read 0 until set; nothing here checks that they are
     * positive.
     */
    private int PageNo;

    private int PageSize;

    private String UserName;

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

    public void setSearchString(String SearchString) {
        this.SearchString = SearchString;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
