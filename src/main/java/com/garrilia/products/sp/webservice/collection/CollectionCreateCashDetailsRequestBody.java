/*
 * Models the detail line of a cash collection, which is attached to a cash collection header
 * through that header's setCashDetails. Its values are set one by one and, apart from the nested
 * MatchDetailsHeader, cannot be read back through any method, so from outside the class they can
 * be reached only by reflection. The nested CollectionCreateMatchDetailsHeadersRequestBody is the
 * same type the cheque details use, so match data has one shape for both payment kinds.
 */
package com.garrilia.products.sp.webservice.collection;

/*
* Request body for collection create - CashCollection - CashDetails
* */

public class CollectionCreateCashDetailsRequestBody {
    private String TD_ACTY_VALUE_CODE_1,TD_CLIENT_ID,TD_COMP_CODE,TD_TRAN_CODE;
    private Long   TD_DOC_NO;
    /**
     * As in the header, dates are strings stored as given, without parsing.
     */
    private String TD_DOC_DT;
    private String TD_MAIN_ACNT_CODE,TD_SUB_ACNT_CODE,TD_DOC_DRCR_FLAG;
    /**
     * Both amounts are boxed Double, so they are null when unset, and as binary floating point
     * each decimal amount is kept as the nearest double value.
     */
    private Double TD_DOC_AMT,TD_FC_AMT;
    private String  TD_CURR_CODE,TD_DIVN_CODE,TD_DEPT_CODE,TD_DESC,TD_DOC_REF,TD_DOC_DUE_DT,TD_OTH_REF;
    /**
     * The ids and the sequence number are boxed Long, so each is null until it is set.
     */
    private Long TD_SYS_ID,  TD_SEQ_NO,TD_TH_SYS_ID ;
    private Long TD_ACNT_YEAR;
    /**
     * Head numbers are Long here but strings in the cheque detail type, so the same value needs a
     * different Java type depending on which body it goes into.
     */
    private Long TD_HEAD_NO_1,TD_HEAD_NO_2;
    private String  TD_ACTY_VALUE_CODE_2,TD_LED_PRINT_FLAG,TD_DBK_PRINT_FLAG,TD_ANLY_CODE_1,TD_ANLY_CODE_2,TD_CR_DT,TD_CR_UID,TD_MONTH_PRC_FLAG;

    /**
     * Each detail line has one match header, and a new setter call replaces it.
     */
    private CollectionCreateMatchDetailsHeadersRequestBody MatchDetailsHeader;


    /**
     * Returns the stored reference itself, which is null until setMatchDetailsHeader runs.
     */
    public CollectionCreateMatchDetailsHeadersRequestBody getMatchDetailsHeader() {
        return MatchDetailsHeader;
    }

    /**
     * Keeps the caller's object rather than a copy, so changes made through that reference
     * afterwards are visible here.
     */
    public void setMatchDetailsHeader(CollectionCreateMatchDetailsHeadersRequestBody matchDetailsHeader) {
        MatchDetailsHeader = matchDetailsHeader;
    }

    public void setTD_ACNT_YEAR(Long TD_ACNT_YEAR) {
        this.TD_ACNT_YEAR = TD_ACNT_YEAR;
    }

    public void setTD_ACTY_VALUE_CODE_1(String TD_ACTY_VALUE_CODE_1) {
        this.TD_ACTY_VALUE_CODE_1 = TD_ACTY_VALUE_CODE_1;
    }

    public void setTD_ACTY_VALUE_CODE_2(String TD_ACTY_VALUE_CODE_2) {
        this.TD_ACTY_VALUE_CODE_2 = TD_ACTY_VALUE_CODE_2;
    }

    public void setTD_ANLY_CODE_1(String TD_ANLY_CODE_1) {
        this.TD_ANLY_CODE_1 = TD_ANLY_CODE_1;
    }

    public void setTD_ANLY_CODE_2(String TD_ANLY_CODE_2) {
        this.TD_ANLY_CODE_2 = TD_ANLY_CODE_2;
    }

    public void setTD_CLIENT_ID(String TD_CLIENT_ID) {
        this.TD_CLIENT_ID = TD_CLIENT_ID;
    }

    public void setTD_COMP_CODE(String TD_COMP_CODE) {
        this.TD_COMP_CODE = TD_COMP_CODE;
    }

    public void setTD_CR_DT(String TD_CR_DT) {
        this.TD_CR_DT = TD_CR_DT;
    }

    public void setTD_CR_UID(String TD_CR_UID) {
        this.TD_CR_UID = TD_CR_UID;
    }

    public void setTD_CURR_CODE(String TD_CURR_CODE) {
        this.TD_CURR_CODE = TD_CURR_CODE;
    }

    public void setTD_DBK_PRINT_FLAG(String TD_DBK_PRINT_FLAG) {
        this.TD_DBK_PRINT_FLAG = TD_DBK_PRINT_FLAG;
    }

    public void setTD_DEPT_CODE(String TD_DEPT_CODE) {
        this.TD_DEPT_CODE = TD_DEPT_CODE;
    }

    public void setTD_DESC(String TD_DESC) {
        this.TD_DESC = TD_DESC;
    }

    public void setTD_DIVN_CODE(String TD_DIVN_CODE) {
        this.TD_DIVN_CODE = TD_DIVN_CODE;
    }

    /**
     * No range or sign check happens here, so negative, zero or null amounts are stored as given.
     */
    public void setTD_DOC_AMT(Double TD_DOC_AMT) {
        this.TD_DOC_AMT = TD_DOC_AMT;
    }

    public void setTD_DOC_DRCR_FLAG(String TD_DOC_DRCR_FLAG) {
        this.TD_DOC_DRCR_FLAG = TD_DOC_DRCR_FLAG;
    }

    public void setTD_DOC_DT(String TD_DOC_DT) {
        this.TD_DOC_DT = TD_DOC_DT;
    }

    public void setTD_DOC_DUE_DT(String TD_DOC_DUE_DT) {
        this.TD_DOC_DUE_DT = TD_DOC_DUE_DT;
    }

    public void setTD_DOC_NO(Long TD_DOC_NO) {
        this.TD_DOC_NO = TD_DOC_NO;
    }

    public void setTD_DOC_REF(String TD_DOC_REF) {
        this.TD_DOC_REF = TD_DOC_REF;
    }

    public void setTD_FC_AMT(Double TD_FC_AMT) {
        this.TD_FC_AMT = TD_FC_AMT;
    }

    public void setTD_HEAD_NO_1(Long TD_HEAD_NO_1) {
        this.TD_HEAD_NO_1 = TD_HEAD_NO_1;
    }

    public void setTD_HEAD_NO_2(Long TD_HEAD_NO_2) {
        this.TD_HEAD_NO_2 = TD_HEAD_NO_2;
    }

    public void setTD_LED_PRINT_FLAG(String TD_LED_PRINT_FLAG) {
        this.TD_LED_PRINT_FLAG = TD_LED_PRINT_FLAG;
    }

    public void setTD_MAIN_ACNT_CODE(String TD_MAIN_ACNT_CODE) {
        this.TD_MAIN_ACNT_CODE = TD_MAIN_ACNT_CODE;
    }

    public void setTD_MONTH_PRC_FLAG(String TD_MONTH_PRC_FLAG) {
        this.TD_MONTH_PRC_FLAG = TD_MONTH_PRC_FLAG;
    }

    public void setTD_OTH_REF(String TD_OTH_REF) {
        this.TD_OTH_REF = TD_OTH_REF;
    }

    public void setTD_SEQ_NO(Long TD_SEQ_NO) {
        this.TD_SEQ_NO = TD_SEQ_NO;
    }

    public void setTD_SUB_ACNT_CODE(String TD_SUB_ACNT_CODE) {
        this.TD_SUB_ACNT_CODE = TD_SUB_ACNT_CODE;
    }

    public void setTD_SYS_ID(Long TD_SYS_ID) {
        this.TD_SYS_ID = TD_SYS_ID;
    }

    public void setTD_TH_SYS_ID(Long TD_TH_SYS_ID) {
        this.TD_TH_SYS_ID = TD_TH_SYS_ID;
    }

    public void setTD_TRAN_CODE(String TD_TRAN_CODE) {
        this.TD_TRAN_CODE = TD_TRAN_CODE;
    }
}
