/*
 * Describes one payment detail under a collection header, with COLD_ fields and a list of
 * CollectionCreateMatchedInvoiceRequestBody entries. It is filled through setters and attached to
 * a header with setMatchDetails. COLD_AMOUNT is the only value that can be read back.
 */
package com.garrilia.products.sp.webservice.collection;

import java.util.ArrayList;

public class CollectionCreateMatchDetailsRequestBody {
	private Long COLD_SYS_ID;
	/**
	 * Nothing in this class copies the header's COLH_SYS_ID into this field, so the caller has to
	 * set it explicitly.
	 */
	private Long COLD_COLH_SYS_ID;
	private String COLD_CHQ_NO;
	private String COLD_BANK;
	private String COLD_CHQ_DUE_DT;
	private String COLD_SM_CODE;
	private String COLD_CUST_CODE;
	private String COLD_CR_UID;
	private String COLD_CR_DT;
	private Double COLD_AMOUNT;
	private String COLD_COMP_CODE;
	private String COLD_CHQ_IMG_NAME;
	/**
	 * Declared as ArrayList rather than List, so setMatchedInvoices accepts only ArrayList
	 * instances, and the field stays null until that setter is called.
	 */
	private ArrayList<CollectionCreateMatchedInvoiceRequestBody> MatchedInvoices;
	
	public void setCOLD_SYS_ID(Long cOLD_SYS_ID) {
		COLD_SYS_ID = cOLD_SYS_ID;
	}
	public void setCOLD_COLH_SYS_ID(Long cOLD_COLH_SYS_ID) {
		COLD_COLH_SYS_ID = cOLD_COLH_SYS_ID;
	}
	public void setCOLD_CHQ_NO(String cOLD_CHQ_NO) {
		COLD_CHQ_NO = cOLD_CHQ_NO;
	}	
	public void setCOLD_BANK(String cOLD_BANK) {
		COLD_BANK = cOLD_BANK;
	}
	public void setCOLD_CHQ_DUE_DT(String cOLD_CHQ_DUE_DT) {
		COLD_CHQ_DUE_DT = cOLD_CHQ_DUE_DT;
	}
	public void setCOLD_SM_CODE(String cOLD_SM_CODE) {
		COLD_SM_CODE = cOLD_SM_CODE;
	}
	public void setCOLD_CUST_CODE(String cOLD_CUST_CODE) {
		COLD_CUST_CODE = cOLD_CUST_CODE;
	}
	public void setCOLD_CR_UID(String cOLD_CR_UID) {
		COLD_CR_UID = cOLD_CR_UID;
	}
	public void setCOLD_CR_DT(String cOLD_CR_DT) {
		COLD_CR_DT = cOLD_CR_DT;
	}
	public Double getCOLD_AMOUNT() {
		return COLD_AMOUNT;
	}
	public void setCOLD_AMOUNT(Double cOLD_AMOUNT) {
		COLD_AMOUNT = cOLD_AMOUNT;
	}
	public void setCOLD_COMP_CODE(String cOLD_COMP_CODE) {
		COLD_COMP_CODE = cOLD_COMP_CODE;
	}
	public void setCOLD_CHQ_IMG_NAME(String cOLD_CHQ_IMG_NAME) {
		COLD_CHQ_IMG_NAME = cOLD_CHQ_IMG_NAME;
	}	
	public void setMatchedInvoices(
			ArrayList<CollectionCreateMatchedInvoiceRequestBody> matchedInvoices) {
		MatchedInvoices = matchedInvoices;
	}

}
