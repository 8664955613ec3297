/*
 * Request body for fetching the outstanding invoices of one customer at a company and location. It
 * also carries an aging slot, a ProcID value and the user name.
 */
package com.garrilia.products.sp.webservice.collection;

import com.garrilia.products.sp.base.AppVersion;

public class OutstandingInvoiceRequestBody extends AppVersion {
	private String CompanyCode;
	private String LocationCode;
	private String CustCode;
	/**
	 * Boxed Integer, so it stays null when setAgingSlot is not called, and no range is enforced
	 * here.
	 */
	private Integer AgingSlot;
	/**
	 * Stored as an opaque string and passed on unchanged.
	 */
	private String ProcID;
	private String UserName;	
	
	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}
	public void setLocationCode(String locationCode) {
		LocationCode = locationCode;
	}
	public void setCustCode(String custCode) {
		CustCode = custCode;
	}
	public void setAgingSlot(Integer agingSlot) {
		AgingSlot = agingSlot;
	}
	public void setProcID(String procID) {
		ProcID = procID;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}	
}
