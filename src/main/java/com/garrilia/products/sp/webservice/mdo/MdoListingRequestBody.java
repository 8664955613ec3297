/*
 * Holds the paging, sorting and filter settings of an MDO list request. It has no @SerializedName
 * annotations, so if it is serialized with Gson's default naming, each field name is its JSON key,
 * and renaming a field changes that key.
 */
package com.garrilia.products.sp.webservice.mdo;

public class MdoListingRequestBody {
    private String CompanyCode;
    private boolean IsAscending;
    private String LocationCode;
    private String MDOFilter;
    private int PageNo;
    private int PageSize;
    private String SearchString;
    private int Source;
    private String UserName;

    /**
     * The setter is named setAscending but writes IsAscending, and under default naming the field
     * name, not the setter, decides the key.
     */
    public void setAscending(boolean ascending) {
        IsAscending = ascending;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public void setMDOFilter(String MDOFilter) {
        this.MDOFilter = MDOFilter;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setSearchString(String searchString) {
        SearchString = searchString;
    }

    public void setSource(int source) {
        Source = source;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
