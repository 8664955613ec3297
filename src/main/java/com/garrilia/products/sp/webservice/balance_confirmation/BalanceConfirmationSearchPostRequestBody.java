/*
 * Carries the filter and paging values for a balance confirmation search. The caller fills it
 * through setters and there are no getters, so outside the class its private fields can be read
 * only by reflection.
 */
package com.garrilia.products.sp.webservice.balance_confirmation;

/**
 * Request body for the balance confirmation search webservice.
 */
public class BalanceConfirmationSearchPostRequestBody {

    private String CompanyCode,LocationCode,SearchString,CollectionType,UserName,SalesmanCode;
    /**
     * PageNo and PageSize are boxed, so each stays null until it is set, while IsSalesman, a
     * primitive, starts as false.
     */
    private Integer PageNo;
    private boolean IsSalesman;
    private Integer PageSize;


    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }
    public void setLocationCode(String LocationCode) {
        this.LocationCode = LocationCode;
    }
    public void setPageNo(Integer pageNo) {
        this.PageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.PageSize = pageSize;
    }

    public void setSalesman(boolean salesman) {
        this.IsSalesman = salesman;
    }
    public void setSalesmanCode(String salesmanCode) {
        this.SalesmanCode = salesmanCode;
    }

    public void setSearchString(String SearchString) {
        this.SearchString = SearchString;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
