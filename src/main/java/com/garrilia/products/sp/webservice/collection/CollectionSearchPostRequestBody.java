/*
 * Request body for a paged collection search, with the same fields and setters as
 * CollectionListPostRequestBody. Values are stored exactly as given; no setter trims, validates or
 * supplies a default.
 */
package com.garrilia.products.sp.webservice.collection;

import com.garrilia.products.sp.base.AppVersion;

public class CollectionSearchPostRequestBody extends AppVersion {
	/**
	 * A null PageNo or PageSize stays null here, and no default page number or page size is filled
	 * in.
	 */
	private Integer PageNo;
	private Integer PageSize;
	private String SearchString;
	private String CollectionType;
	private String CollectionFilter;
	private String CompanyCode;
	private String LocationCode;
	private String UserName;
	private String SalesmanCode;
	/**
	 * False unless setSalesman(true) is called, whatever value SalesmanCode holds.
	 */
	private boolean IsSalesman;
	
	public void setPageNo(Integer pageNo) {
		PageNo = pageNo;
	}
	public void setPageSize(Integer pageSize) {
		PageSize = pageSize;
	}
	public void setSearchString(String searchString) {
		SearchString = searchString;
	}	
	public void setCollectionType(String collectionType) {
		CollectionType = collectionType;
	}
	public void setCollectionFilter(String collectionFilter) {
		CollectionFilter = collectionFilter;
	}	
	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}
	public void setLocationCode(String locationCode) {
		LocationCode = locationCode;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}	
	public void setSalesmanCode(String salesmanCode) {
		SalesmanCode = salesmanCode;
	}
	public void setSalesman(boolean isSalesman) {
		IsSalesman = isSalesman;
	}	
}
