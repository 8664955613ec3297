/*
 * Models one cheque inside a cheque collection's list. Each entry has its own values and its own
 * MatchDetailsHeader, of the same type the cash details use. All members are setters, so the
 * values cannot be read back through any method and can be reached from outside only by
 * reflection. Amounts mix boxed Double and String, dates and calendar fields are strings, and ids
 * are boxed Long, so a maintainer must match the type each setter expects rather than assume one
 * type per kind of value.
 */
package com.garrilia.products.sp.webservice.collection;

/*
 * Request body for collection create - cheque detail objects in the "ChequeCollection" object.
 * */
public class CollectionCreateChequeDetailsRequestBody {

    /**
     * Each cheque gets its own match header. Because setters store references rather than copies,
     * passing one object to several cheques would leave them all pointing at the same instance.
     */
    private CollectionCreateMatchDetailsHeadersRequestBody MatchDetailsHeader;

    /**
     * The cheque number is kept as text, so leading zeros or letters in it survive unchanged.
     */
    private String PDC_TRAN_CODE,PDC_COMP_CODE,PDC_CR_DT,PDC_CR_UID,PDC_CHQ_NO,PDC_DESC ;
    private String  PDC_CURR_CODE,PDC_DIVN_CODE,PDC_DEPT_CODE,PDC_BANK_CURR_CODE,PDC_BANK_DIVN_CODE,PDC_BANK_DEPT_CODE,PDC_DEPOSIT_BANK;
    /**
     * These are four boxed Double amounts, each null until set. No relation between them, such as
     * one being derived from another, is computed or checked here.
     */
    private Double PDC_FC_AMT,PDC_LC_AMT,PDC_LC_AMT_2,PDC_LC_AMT_3;
    /**
     * This bank amount is held as a String, unlike the four Double amounts above, so its text is
     * kept exactly as passed.
     */
    private String PDC_BANK_FC_AMT;
    private String PDC_SUB_ACNT_CODE,PDC_DUE_DT, PDC_HEAD_NO_1,PDC_HEAD_NO_2,PDC_BANK_HEAD_NO_1,PDC_BANK_HEAD_NO_2;
    private String PDC_DOC_DT;
    /**
     * Calendar year and month are strings here, while the cash header keeps them as Long.
     */
    private String PDC_DOC_CAL_YEAR,PDC_DOC_CAL_MONTH;
    /**
     * These ids and numbers are boxed Long, and each is null until its setter runs.
     */
    private Long  PDC_SEQ_NO,PDC_PDH_SYS_ID ,PDC_DOC_NO;

    private String PDC_CLIENT_ID,PDC_FLEX_40,PDC_TYPE_FLAG,PDC_STATUS,PDC_MAIN_ACNT_CODE;
    private Long PDC_SYS_ID;


    /**
     * Keeps the caller's object, not a copy, so later changes made through that reference show up
     * in this cheque.
     */
    public void setMatchDetailsHeader(CollectionCreateMatchDetailsHeadersRequestBody matchDetailsHeader) {
        MatchDetailsHeader = matchDetailsHeader;
    }

    public void setPDC_BANK_CURR_CODE(String PDC_BANK_CURR_CODE) {
        this.PDC_BANK_CURR_CODE = PDC_BANK_CURR_CODE;
    }

    public void setPDC_BANK_DEPT_CODE(String PDC_BANK_DEPT_CODE) {
        this.PDC_BANK_DEPT_CODE = PDC_BANK_DEPT_CODE;
    }

    public void setPDC_BANK_DIVN_CODE(String PDC_BANK_DIVN_CODE) {
        this.PDC_BANK_DIVN_CODE = PDC_BANK_DIVN_CODE;
    }

    public void setPDC_BANK_FC_AMT(String PDC_BANK_FC_AMT) {
        this.PDC_BANK_FC_AMT = PDC_BANK_FC_AMT;
    }

    public void setPDC_BANK_HEAD_NO_1(String PDC_BANK_HEAD_NO_1) {
        this.PDC_BANK_HEAD_NO_1 = PDC_BANK_HEAD_NO_1;
    }

    public void setPDC_BANK_HEAD_NO_2(String PDC_BANK_HEAD_NO_2) {
        this.PDC_BANK_HEAD_NO_2 = PDC_BANK_HEAD_NO_2;
    }

    public void setPDC_CHQ_NO(String PDC_CHQ_NO) {
        this.PDC_CHQ_NO = PDC_CHQ_NO;
    }

    public void setPDC_CLIENT_ID(String PDC_CLIENT_ID) {
        this.PDC_CLIENT_ID = PDC_CLIENT_ID;
    }

    public void setPDC_COMP_CODE(String PDC_COMP_CODE) {
        this.PDC_COMP_CODE = PDC_COMP_CODE;
    }

    public void setPDC_CR_DT(String PDC_CR_DT) {
        this.PDC_CR_DT = PDC_CR_DT;
    }

    public void setPDC_CR_UID(String PDC_CR_UID) {
        this.PDC_CR_UID = PDC_CR_UID;
    }

    public void setPDC_CURR_CODE(String PDC_CURR_CODE) {
        this.PDC_CURR_CODE = PDC_CURR_CODE;
    }

    public void setPDC_DEPOSIT_BANK(String PDC_DEPOSIT_BANK) {
        this.PDC_DEPOSIT_BANK = PDC_DEPOSIT_BANK;
    }

    public void setPDC_DEPT_CODE(String PDC_DEPT_CODE) {
        this.PDC_DEPT_CODE = PDC_DEPT_CODE;
    }

    public void setPDC_DESC(String PDC_DESC) {
        this.PDC_DESC = PDC_DESC;
    }

    public void setPDC_DIVN_CODE(String PDC_DIVN_CODE) {
        this.PDC_DIVN_CODE = PDC_DIVN_CODE;
    }

    public void setPDC_DOC_CAL_MONTH(String PDC_DOC_CAL_MONTH) {
        this.PDC_DOC_CAL_MONTH = PDC_DOC_CAL_MONTH;
    }

    public void setPDC_DOC_CAL_YEAR(String PDC_DOC_CAL_YEAR) {
        this.PDC_DOC_CAL_YEAR = PDC_DOC_CAL_YEAR;
    }

    public void setPDC_DOC_DT(String PDC_DOC_DT) {
        this.PDC_DOC_DT = PDC_DOC_DT;
    }

    public void setPDC_DOC_NO(Long PDC_DOC_NO) {
        this.PDC_DOC_NO = PDC_DOC_NO;
    }

    public void setPDC_DUE_DT(String PDC_DUE_DT) {
        this.PDC_DUE_DT = PDC_DUE_DT;
    }

    /**
     * No sign, range or consistency check against the other amounts is done, so whatever Double is
     * passed, including null, is stored.
     */
    public void setPDC_FC_AMT(Double PDC_FC_AMT) {
        this.PDC_FC_AMT = PDC_FC_AMT;
    }

    public void setPDC_FLEX_40(String PDC_FLEX_40) {
        this.PDC_FLEX_40 = PDC_FLEX_40;
    }

    public void setPDC_HEAD_NO_1(String PDC_HEAD_NO_1) {
        this.PDC_HEAD_NO_1 = PDC_HEAD_NO_1;
    }

    public void setPDC_HEAD_NO_2(String PDC_HEAD_NO_2) {
        this.PDC_HEAD_NO_2 = PDC_HEAD_NO_2;
    }

    public void setPDC_LC_AMT(Double PDC_LC_AMT) {
        this.PDC_LC_AMT = PDC_LC_AMT;
    }

    public void setPDC_LC_AMT_2(Double PDC_LC_AMT_2) {
        this.PDC_LC_AMT_2 = PDC_LC_AMT_2;
    }

    public void setPDC_LC_AMT_3(Double PDC_LC_AMT_3) {
        this.PDC_LC_AMT_3 = PDC_LC_AMT_3;
    }

    public void setPDC_MAIN_ACNT_CODE(String PDC_MAIN_ACNT_CODE) {
        this.PDC_MAIN_ACNT_CODE = PDC_MAIN_ACNT_CODE;
    }

    public void setPDC_PDH_SYS_ID(Long PDC_PDH_SYS_ID) {
        this.PDC_PDH_SYS_ID = PDC_PDH_SYS_ID;
    }

    public void setPDC_SEQ_NO(Long PDC_SEQ_NO) {
        this.PDC_SEQ_NO = PDC_SEQ_NO;
    }

    public void setPDC_STATUS(String PDC_STATUS) {
        this.PDC_STATUS = PDC_STATUS;
    }

    public void setPDC_SUB_ACNT_CODE(String PDC_SUB_ACNT_CODE) {
        this.PDC_SUB_ACNT_CODE = PDC_SUB_ACNT_CODE;
    }

    public void setPDC_SYS_ID(Long PDC_SYS_ID) {
        this.PDC_SYS_ID = PDC_SYS_ID;
    }

    public void setPDC_TRAN_CODE(String PDC_TRAN_CODE) {
        this.PDC_TRAN_CODE = PDC_TRAN_CODE;
    }

    public void setPDC_TYPE_FLAG(String PDC_TYPE_FLAG) {
        this.PDC_TYPE_FLAG = PDC_TYPE_FLAG;
    }

}
