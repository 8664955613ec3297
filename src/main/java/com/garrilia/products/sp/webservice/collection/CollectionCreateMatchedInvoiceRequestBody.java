/*
 * Describes one document matched against a collection. Its COLM_ fields cover the document's
 * identity, amounts, currency, account codes, and the ids of related header and detail records.
 * Instances are filled only through setters and are placed in the list given to
 * setMatchedInvoices; the class declares no getters.
 */
package com.garrilia.products.sp.webservice.collection;

public class CollectionCreateMatchedInvoiceRequestBody {
	private Long COLM_SYS_ID;
	/**
	 * These ids, together with COLM_COLH_SYS_ID, point to other records by number only, and
	 * nothing here checks that they agree with the header or detail that holds this object.
	 */
	private Long COLM_RCPT_H_SYS_ID;
	private Long COLM_RCPT_D_SYS_ID;
	private String COLM_COMP_CODE;
	private String COLM_DOC_NO;
	private String COLM_DOC_TYPE;
	/**
	 * Dates are held as plain String, as in the header and detail classes, with no parsing or
	 * format check.
	 */
	private String COLM_DOC_DT;
	/**
	 * The document, matched and balance amounts are stored independently, so setting one never
	 * recomputes another and the caller supplies all three.
	 */
	private Double COLM_DOC_AMT;
	private Double COLM_MATCH_AMT; 
	private Double COLM_BAL_AMT;
	private String COLM_CURR_CODE;
	private String COLM_MAIN_ACNT_CODE;
	private String COLM_SUB_ACNT_CODE;
	private String COLM_DOC_REF;
	private String COLM_CR_UID;
	private String COLM_CR_DT;
	/**
	 * Unlike the other id fields this one is typed String, so its setter takes text rather than a
	 * Long.
	 */
	private String COLM_COLC_SYS_ID;
	private Long COLM_COLH_SYS_ID;
	private String COLM_RCPT_TYPE;
	
	
	public void setCOLM_SYS_ID(Long cOLM_SYS_ID) {
		COLM_SYS_ID = cOLM_SYS_ID;
	}
	public void setCOLM_RCPT_H_SYS_ID(Long cOLM_RCPT_H_SYS_ID) {
		COLM_RCPT_H_SYS_ID = cOLM_RCPT_H_SYS_ID;
	}
	public void setCOLM_RCPT_D_SYS_ID(Long cOLM_RCPT_D_SYS_ID) {
		COLM_RCPT_D_SYS_ID = cOLM_RCPT_D_SYS_ID;
	}
	public void setCOLM_COMP_CODE(String cOLM_COMP_CODE) {
		COLM_COMP_CODE = cOLM_COMP_CODE;
	}
	public void setCOLM_DOC_NO(String cOLM_DOC_NO) {
		COLM_DOC_NO = cOLM_DOC_NO;
	}
	public void setCOLM_DOC_TYPE(String cOLM_DOC_TYPE) {
		COLM_DOC_TYPE = cOLM_DOC_TYPE;
	}
	public void setCOLM_DOC_DT(String cOLM_DOC_DT) {
		COLM_DOC_DT = cOLM_DOC_DT;
	}
	public void setCOLM_DOC_AMT(Double cOLM_DOC_AMT) {
		COLM_DOC_AMT = cOLM_DOC_AMT;
	}
	public void setCOLM_MATCH_AMT(Double cOLM_MATCH_AMT) {
		COLM_MATCH_AMT = cOLM_MATCH_AMT;
	}
	public void setCOLM_BAL_AMT(Double cOLM_BAL_AMT) {
		COLM_BAL_AMT = cOLM_BAL_AMT;
	}
	public void setCOLM_CURR_CODE(String cOLM_CURR_CODE) {
		COLM_CURR_CODE = cOLM_CURR_CODE;
	}
	public void setCOLM_MAIN_ACNT_CODE(String cOLM_MAIN_ACNT_CODE) {
		COLM_MAIN_ACNT_CODE = cOLM_MAIN_ACNT_CODE;
	}
	public void setCOLM_SUB_ACNT_CODE(String cOLM_SUB_ACNT_CODE) {
		COLM_SUB_ACNT_CODE = cOLM_SUB_ACNT_CODE;
	}
	public void setCOLM_DOC_REF(String cOLM_DOC_REF) {
		COLM_DOC_REF = cOLM_DOC_REF;
	}
	public void setCOLM_CR_UID(String cOLM_CR_UID) {
		COLM_CR_UID = cOLM_CR_UID;
	}
	public void setCOLM_CR_DT(String cOLM_CR_DT) {
		COLM_CR_DT = cOLM_CR_DT;
	}
	public void setCOLM_COLC_SYS_ID(String cOLM_COLC_SYS_ID) {
		COLM_COLC_SYS_ID = cOLM_COLC_SYS_ID;
	}
	public void setCOLM_COLH_SYS_ID(Long cOLM_COLH_SYS_ID) {
		COLM_COLH_SYS_ID = cOLM_COLH_SYS_ID;
	}
	public void setCOLM_RCPT_TYPE(String cOLM_RCPT_TYPE) {
		COLM_RCPT_TYPE = cOLM_RCPT_TYPE;
	}
}
