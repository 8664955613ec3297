/*
 * Request body that identifies one collection to fetch, by type, document number and receipt
 * number, together with a user name and a salesman flag.
 */
package com.garrilia.products.sp.webservice.collection;

import com.garrilia.products.sp.base.AppVersion;

public class CollectionDetailsRequestBody extends AppVersion {
	private String CollectionType;
	private Long DocumentNumber;
	private Long ReceiptNumber;
	/**
	 * A primitive boolean, so it is false unless setSalesman(true) is called, while the Long
	 * fields stay null when they are not set.
	 */
	private boolean IsSalesman;
	private String UserName;
	public void setCollectionType(String collectionType) {
		CollectionType = collectionType;
	}	
	public void setDocumentNumber(Long documentNumber) {
		DocumentNumber = documentNumber;
	}
	public void setReceiptNumber(Long receiptNumber) {
		ReceiptNumber = receiptNumber;
	}
	public void setSalesman(boolean isSalesman) {
		IsSalesman = isSalesman;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}	
}
