/*
 * Request body for a paged collection listing. It carries page number and size, search text, a
 * filter, a type, company, location, user and salesman values, plus AppVersion's members. Its
 * fields match CollectionSearchPostRequestBody one for one, but the two are separate types that
 * share only AppVersion as a base.
 */
package com.garrilia.products.sp.webservice.collection;

import com.garrilia.products.sp.base.AppVersion;

public class CollectionListPostRequestBody extends AppVersion {
	private Integer PageNo;
	private Integer PageSize;
	private String SearchString;
	private String CollectionFilter;
	private String CollectionType;
	private String CompanyCode;
	private String LocationCode;
	private String UserName;
	private String SalesmanCode;
	/**
	 * Defaults to false when setSalesman is not called, and it is independent of SalesmanCode,
	 * which stays null until that setter runs.
	 */
	private boolean IsSalesman;
	/**
	 * PageNo and PageSize are boxed Integers with no range check, so null, zero or negative values
	 * are stored unchanged.
	 */
	public void setPageNo(Integer pageNumber) {
		PageNo = pageNumber;
	}
	public void setPageSize(Integer pageSize) {
		PageSize = pageSize;
	}
	public void setSearchString(String searchString) {
		SearchString = searchString;
	}
	public void setCollectionFilter(String collectionFilter) {
		CollectionFilter = collectionFilter;
	}	
	/**
	 * The parameter is named distributionChannel, but its value is stored as CollectionType.
	 */
	public void setCollectionType(String distributionChannel) {
		CollectionType = distributionChannel;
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
