/*
 * Top-level body for creating a collection. It places company, location, division, user,
 * transaction and GUID values beside one nested CollectionCreateCollectionDetailsRequestBody, and
 * it inherits AppVersion's members. Only the nested details object has a getter.
 */
package com.garrilia.products.sp.webservice.collection;

import com.garrilia.products.sp.base.AppVersion;

public class CollectionCreateRequestBody extends AppVersion{
	private String CollectionType;
	private String TransactionCode;
	private String CompanyCode;
	private String LocationCode;
	private String DivisionCode;
	private String UserName;
	/**
	 * This GUID is separate from COLH_GUID in the header class, so setting one leaves the other
	 * unchanged.
	 */
	private String GUID;
	/**
	 * Null until setCollectionDetails is called, and the reference is kept as passed rather than
	 * copied.
	 */
	private CollectionCreateCollectionDetailsRequestBody CollectionDetails;
	
	public void setCollectionType(String collectionType) {
		CollectionType = collectionType;
	}
	public void setTransactionCode(String transactionCode) {
		TransactionCode = transactionCode;
	}
	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}
	public void setLocationCode(String locationCode) {
		LocationCode = locationCode;
	}
	public void setDivisionCode(String divisionCode) {
		DivisionCode = divisionCode;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public void setCollectionDetails(
			CollectionCreateCollectionDetailsRequestBody CollectionDetails) {
		this.CollectionDetails = CollectionDetails;
	}
	public CollectionCreateCollectionDetailsRequestBody getCollectionDetails() {
		return CollectionDetails;
	}	
}
