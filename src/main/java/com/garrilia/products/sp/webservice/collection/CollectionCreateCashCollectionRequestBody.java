/*
 * Models the header of a cash collection. The caller sets its scalar values and attaches one
 * CollectionCreateCashDetailsRequestBody through setCashDetails, and that object carries its own
 * MatchDetailsHeader, giving a three-level tree. Most header values have both a getter and a
 * setter, so code can read back what was filled in. Dates are held as strings and numbers as boxed
 * Long, so each unset field is null rather than zero.
 */
package com.garrilia.products.sp.webservice.collection;

/**
 * Request body for collection create - CashCollection
 */

public class CollectionCreateCashCollectionRequestBody {
    private String TH_DIVN_CODE;
    /**
     * The id, document number, calendar year, month and account year are boxed Long. An unset one
     * is null, and unboxing it to long throws a NullPointerException.
     */
    private Long  TH_SYS_ID;
    private String TH_CLIENT_ID;
    private String TH_COMP_CODE;
    private String TH_TRAN_CODE;
    private Long TH_DOC_NO;
    /**
     * Dates are plain strings with no parsing or format check here, so the text that is set is the
     * text that is kept.
     */
    private String TH_DOC_DT;
    private Long TH_DOC_CAL_YEAR;
    private Long TH_DOC_CAL_MONTH ;
    private Long TH_ACNT_YEAR ;
    private String TH_CR_DT;
    private String TH_CR_UID;

    /**
     * These eight share one declaration but are set one by one, and each stays null until its own
     * setter runs.
     */
    private String TH_DEPT_CODE,TH_ANLY_CODE_2,TH_DESC,TH_DOC_REF,TH_DOC_DUE_DT,TH_APPR_STATUS,TH_FLEX_01,TH_FLEX_03;

    /**
     * A header holds only one cash details object, and setting it again replaces the previous
     * reference.
     */
    private CollectionCreateCashDetailsRequestBody CashDetails;

    /**
     * Returns the stored reference itself, so edits made through the result change this header's
     * details. It is null when nothing was attached.
     */
    public CollectionCreateCashDetailsRequestBody getCashDetails() {
        return CashDetails;
    }

    public Long getTH_ACNT_YEAR() {
        return TH_ACNT_YEAR;
    }

    public String getTH_ANLY_CODE_2() {
        return TH_ANLY_CODE_2;
    }

    public String getTH_CLIENT_ID() {
        return TH_CLIENT_ID;
    }

    public String getTH_COMP_CODE() {
        return TH_COMP_CODE;
    }

    public String getTH_CR_DT() {
        return TH_CR_DT;
    }

    public String getTH_CR_UID() {
        return TH_CR_UID;
    }

    public String getTH_DEPT_CODE() {
        return TH_DEPT_CODE;
    }

    public String getTH_DESC() {
        return TH_DESC;
    }

    public String getTH_DIVN_CODE() {
        return TH_DIVN_CODE;
    }

    public Long getTH_DOC_CAL_MONTH() {
        return TH_DOC_CAL_MONTH;
    }

    public Long getTH_DOC_CAL_YEAR() {
        return TH_DOC_CAL_YEAR;
    }

    public String getTH_DOC_DT() {
        return TH_DOC_DT;
    }

    public String getTH_DOC_DUE_DT() {
        return TH_DOC_DUE_DT;
    }

    public Long getTH_DOC_NO() {
        return TH_DOC_NO;
    }

    public String getTH_DOC_REF() {
        return TH_DOC_REF;
    }

    public Long getTH_SYS_ID() {
        return TH_SYS_ID;
    }

    public String getTH_TRAN_CODE() {
        return TH_TRAN_CODE;
    }

    /**
     * Stores the caller's object itself, not a copy, so later changes made through that reference
     * show up here as well.
     */
    public void setCashDetails(CollectionCreateCashDetailsRequestBody cashDetails) {
        CashDetails = cashDetails;
    }

    public void setTH_ACNT_YEAR(Long TH_ACNT_YEAR) {
        this.TH_ACNT_YEAR = TH_ACNT_YEAR;
    }

    public void setTH_ANLY_CODE_2(String TH_ANLY_CODE_2) {
        this.TH_ANLY_CODE_2 = TH_ANLY_CODE_2;
    }

    public void setTH_APPR_STATUS(String TH_APPR_STATUS) {
        this.TH_APPR_STATUS = TH_APPR_STATUS;
    }

    public void setTH_CLIENT_ID(String TH_CLIENT_ID) {
        this.TH_CLIENT_ID = TH_CLIENT_ID;
    }

    public void setTH_COMP_CODE(String TH_COMP_CODE) {
        this.TH_COMP_CODE = TH_COMP_CODE;
    }

    public void setTH_CR_DT(String TH_CR_DT) {
        this.TH_CR_DT = TH_CR_DT;
    }

    public void setTH_CR_UID(String TH_CR_UID) {
        this.TH_CR_UID = TH_CR_UID;
    }

    public void setTH_DEPT_CODE(String TH_DEPT_CODE) {
        this.TH_DEPT_CODE = TH_DEPT_CODE;
    }

    public void setTH_DESC(String TH_DESC) {
        this.TH_DESC = TH_DESC;
    }

    public void setTH_DIVN_CODE(String TH_DIVN_CODE) {
        this.TH_DIVN_CODE = TH_DIVN_CODE;
    }

    public void setTH_DOC_CAL_MONTH(Long TH_DOC_CAL_MONTH) {
        this.TH_DOC_CAL_MONTH = TH_DOC_CAL_MONTH;
    }

    public void setTH_DOC_CAL_YEAR(Long TH_DOC_CAL_YEAR) {
        this.TH_DOC_CAL_YEAR = TH_DOC_CAL_YEAR;
    }

    public void setTH_DOC_DT(String TH_DOC_DT) {
        this.TH_DOC_DT = TH_DOC_DT;
    }

    public void setTH_DOC_DUE_DT(String TH_DOC_DUE_DT) {
        this.TH_DOC_DUE_DT = TH_DOC_DUE_DT;
    }

    public void setTH_DOC_NO(Long TH_DOC_NO) {
        this.TH_DOC_NO = TH_DOC_NO;
    }

    public void setTH_DOC_REF(String TH_DOC_REF) {
        this.TH_DOC_REF = TH_DOC_REF;
    }

    public void setTH_FLEX_01(String TH_FLEX_01) {
        this.TH_FLEX_01 = TH_FLEX_01;
    }

    public void setTH_FLEX_03(String TH_FLEX_03) {
        this.TH_FLEX_03 = TH_FLEX_03;
    }

    public void setTH_SYS_ID(Long TH_SYS_ID) {
        this.TH_SYS_ID = TH_SYS_ID;
    }

    public void setTH_TRAN_CODE(String TH_TRAN_CODE) {
        this.TH_TRAN_CODE = TH_TRAN_CODE;
    }
}
