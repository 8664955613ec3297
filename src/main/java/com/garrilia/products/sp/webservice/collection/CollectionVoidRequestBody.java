/*
 * Request body for voiding one collection, which it identifies by ReceiptNumber and accompanies
 * with a reason, notes and a user name. No setter checks its input, so a null receipt number or an
 * empty reason is stored as is.
 */
package com.garrilia.products.sp.webservice.collection;

import com.garrilia.products.sp.base.AppVersion;

public class CollectionVoidRequestBody extends AppVersion {
	private Long ReceiptNumber;
	private String VoidReason;
	private String Notes;
	private String UserName;
	
	public void setReceiptNumber(Long receiptNumber) {
		ReceiptNumber = receiptNumber;
	}
	public void setVoidReason(String voidReason) {
		VoidReason = voidReason;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}	
}
