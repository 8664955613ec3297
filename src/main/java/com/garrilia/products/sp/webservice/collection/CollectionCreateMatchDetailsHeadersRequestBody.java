/*
 * Holds one collection header as flat COLH_ fields plus one nested
 * CollectionCreateMatchDetailsRequestBody, and travels as a request body once its setters are
 * filled. A caller builds the detail object, with its matched invoice list, attaches it through
 * setMatchDetails, and sets the header values. The link runs one way, from header to detail; the
 * detail keeps no reference back to this object. Only the amount, the currency code and the detail
 * object can be read back through methods here.
 */
package com.garrilia.products.sp.webservice.collection;

public class CollectionCreateMatchDetailsHeadersRequestBody {
	/**
	 * Every field uses a boxed type, so any value that is never set stays null rather than
	 * defaulting to zero.
	 */
	private Long COLH_SYS_ID;
	private String COLH_COMP_CODE;
	private Long COLH_TXN_NO;
	private String COLH_TXN_CODE;
	private String COLH_GUID;
	private String COLH_DT;
	private String COLH_CUST_CODE;
	private String COLH_CUST_NAME;
	private String COLH_CURR_CODE;
	private Double COLH_EXCG_RATE;
	private String COLH_LOCN_CODE;
	private String COLH_PAY_TYPE;
	private String COLH_CASH_CHQ;
	private Double COLH_AMOUNT;
	private String COLH_SM_CODE;
	private String COLH_REMARKS;
	private Double COLH_BAL_AMT;
	private Long COLH_RDOC_NO;
	private String COLH_RTXN_CODE;
	private String COLH_CR_UID;
	private String COLH_CR_DT;
	private String COLH_UPD_UID;
	private String COLH_APPR_UID;
	private String COLH_APPR_DT;
	private Integer COLH_APPR_FLAG_NUM;
	/**
	 * Holds a single detail object, not a list, so a second call to setMatchDetails replaces the
	 * first.
	 */
	private CollectionCreateMatchDetailsRequestBody MatchDetails;
	
	public void setCOLH_SYS_ID(Long cOLH_SYS_ID) {
		COLH_SYS_ID = cOLH_SYS_ID;
	}
	public void setCOLH_COMP_CODE(String cOLH_COMP_CODE) {
		COLH_COMP_CODE = cOLH_COMP_CODE;
	}
	public void setCOLH_TXN_NO(Long cOLH_TXN_NO) {
		COLH_TXN_NO = cOLH_TXN_NO;
	}
	public void setCOLH_TXN_CODE(String cOLH_TXN_CODE) {
		COLH_TXN_CODE = cOLH_TXN_CODE;
	}
	/**
	 * This setter is named setGUID rather than following the COLH_ pattern, yet it writes
	 * COLH_GUID, so callers must use this name to fill that field.
	 */
	public void setGUID(String gUID) {
		COLH_GUID = gUID;
	}
	public void setCOLH_DT(String cOLH_DT) {
		COLH_DT = cOLH_DT;
	}
	public void setCOLH_CUST_CODE(String cOLH_CUST_CODE) {
		COLH_CUST_CODE = cOLH_CUST_CODE;
	}
	public void setCOLH_CUST_NAME(String cOLH_CUST_NAME) {
		COLH_CUST_NAME = cOLH_CUST_NAME;
	}
	public void setCOLH_CURR_CODE(String cOLH_CURR_CODE) {
		COLH_CURR_CODE = cOLH_CURR_CODE;
	}
	public void setCOLH_EXCG_RATE(Double cOLH_EXCG_RATE) {
		COLH_EXCG_RATE = cOLH_EXCG_RATE;
	}
	public void setCOLH_LOCN_CODE(String cOLH_LOCN_CODE) {
		COLH_LOCN_CODE = cOLH_LOCN_CODE;
	}
	public void setCOLH_PAY_TYPE(String cOLH_PAY_TYPE) {
		COLH_PAY_TYPE = cOLH_PAY_TYPE;
	}
	public void setCOLH_CASH_CHQ(String cOLH_CASH_CHQ) {
		COLH_CASH_CHQ = cOLH_CASH_CHQ;
	}
	public void setCOLH_AMOUNT(Double cOLH_AMOUNT) {
		COLH_AMOUNT = cOLH_AMOUNT;
	}
	public void setCOLH_SM_CODE(String cOLH_SM_CODE) {
		COLH_SM_CODE = cOLH_SM_CODE;
	}
	public void setCOLH_REMARKS(String cOLH_REMARKS) {
		COLH_REMARKS = cOLH_REMARKS;
	}
	public void setCOLH_BAL_AMT(Double cOLH_BAL_AMT) {
		COLH_BAL_AMT = cOLH_BAL_AMT;
	}
	public void setCOLH_RDOC_NO(Long cOLH_RDOC_NO) {
		COLH_RDOC_NO = cOLH_RDOC_NO;
	}
	public void setCOLH_RTXN_CODE(String cOLH_RTXN_CODE) {
		COLH_RTXN_CODE = cOLH_RTXN_CODE;
	}
	public void setCOLH_CR_UID(String cOLH_CR_UID) {
		COLH_CR_UID = cOLH_CR_UID;
	}
	public void setCOLH_CR_DT(String cOLH_CR_DT) {
		COLH_CR_DT = cOLH_CR_DT;
	}
	public void setCOLH_UPD_UID(String cOLH_UPD_UID) {
		COLH_UPD_UID = cOLH_UPD_UID;
	}
	public void setCOLH_APPR_UID(String cOLH_APPR_UID) {
		COLH_APPR_UID = cOLH_APPR_UID;
	}
	public void setCOLH_APPR_DT(String cOLH_APPR_DT) {
		COLH_APPR_DT = cOLH_APPR_DT;
	}
	public void setCOLH_APPR_FLAG_NUM(Integer cOLH_APPR_FLAG_NUM) {
		COLH_APPR_FLAG_NUM = cOLH_APPR_FLAG_NUM;
	}
	/**
	 * Stores the reference as given, so later changes to that detail object are also seen through
	 * getMatchDetails.
	 */
	public void setMatchDetails(CollectionCreateMatchDetailsRequestBody MatchDetails) {
		this.MatchDetails = MatchDetails;
	}
	public CollectionCreateMatchDetailsRequestBody getMatchDetails() {
		return MatchDetails;
	}
	/**
	 * Returns null when no amount was set, so unboxing the result into a double without a check
	 * throws NullPointerException.
	 */
	public Double getCOLH_AMOUNT() {
		return COLH_AMOUNT;
	}
	public String getCOLH_CURR_CODE() {
		return COLH_CURR_CODE;
	}

}
