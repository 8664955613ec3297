/*
 * Models a cheque collection: header values set one by one, plus a list of
 * CollectionCreateChequeDetailsRequestBody entries that each carry their own MatchDetailsHeader.
 * The class has setters only, so its private fields cannot be read back through any method and can
 * be reached from outside only by reflection. The cash collection holds a single details object,
 * but this body holds a list, so one header can carry several cheques.
 */
package com.garrilia.products.sp.webservice.collection;

import java.util.ArrayList;

/*
* Request body for collection create - ChequeCollection objects.
* */

public class CollectionCreateChequeCollectionRequestBody {

    /**
     * Null until setChequeDetails runs. An empty list is stored as an empty list, with no check
     * that at least one cheque is present.
     */
    private ArrayList<CollectionCreateChequeDetailsRequestBody> ChequeDetails;
    private String PDH_TRAN_CODE,PDH_COMP_CODE,PDH_CLIENT_ID;
    private Long PDH_SYS_ID;
    private Long PDH_DOC_NO;
    private String PDH_DOC_DT;
    /**
     * The account year is a String here, while the cash header keeps its account year as Long, so
     * callers must supply text for this body.
     */
    private String PDH_ACNT_YEAR;
    private String PDH_DESC,PDH_CR_DT,PDH_CR_UID,PDH_DEPT_CODE,PDH_DIVN_CODE;
    private String PDH_ANLY_CODE_2,PDH_BANK_CURR_CODE,PDH_BANK_DEPT_CODE,PDH_BANK_DIVN_CODE;
    /**
     * Approval status is a boxed Integer, so it is null when unset, whereas the cash header's
     * approval status is a String.
     */
    private Integer PDH_APPR_STATUS;
    private String PDH_APPR_DT,PDH_APPR_UID,PDH_MAIN_ACNT_CODE,PDH_SUB_ACNT_CODE;
    /**
     * Head numbers are strings in this body, though the cash details type keeps them as Long.
     */
    private String PDH_CURR_CODE,PDH_PDC_TYPE_FLAG,PDH_ANLY_HEAD_NO_1,PDH_ANLY_HEAD_NO_2;
    private String PDH_FLEX_44;


    private String   PDH_FLEX_01 ;

    /**
     * Stores the caller's list itself, not a copy, so adding or removing cheques in that list
     * later changes this body too.
     */
    public void setChequeDetails(ArrayList<CollectionCreateChequeDetailsRequestBody> chequeDetails) {
        ChequeDetails = chequeDetails;
    }

    public void setPDH_ACNT_YEAR(String PDH_ACNT_YEAR) {
        this.PDH_ACNT_YEAR = PDH_ACNT_YEAR;
    }

    public void setPDH_ANLY_CODE_2(String PDH_ANLY_CODE_2) {
        this.PDH_ANLY_CODE_2 = PDH_ANLY_CODE_2;
    }

    public void setPDH_ANLY_HEAD_NO_1(String PDH_ANLY_HEAD_NO_1) {
        this.PDH_ANLY_HEAD_NO_1 = PDH_ANLY_HEAD_NO_1;
    }

    public void setPDH_ANLY_HEAD_NO_2(String PDH_ANLY_HEAD_NO_2) {
        this.PDH_ANLY_HEAD_NO_2 = PDH_ANLY_HEAD_NO_2;
    }

    public void setPDH_APPR_DT(String PDH_APPR_DT) {
        this.PDH_APPR_DT = PDH_APPR_DT;
    }

    /**
     * Any int value or null is accepted, and no allowed set of statuses is enforced here.
     */
    public void setPDH_APPR_STATUS(Integer PDH_APPR_STATUS) {
        this.PDH_APPR_STATUS = PDH_APPR_STATUS;
    }

    public void setPDH_APPR_UID(String PDH_APPR_UID) {
        this.PDH_APPR_UID = PDH_APPR_UID;
    }

    public void setPDH_BANK_CURR_CODE(String PDH_BANK_CURR_CODE) {
        this.PDH_BANK_CURR_CODE = PDH_BANK_CURR_CODE;
    }

    public void setPDH_BANK_DEPT_CODE(String PDH_BANK_DEPT_CODE) {
        this.PDH_BANK_DEPT_CODE = PDH_BANK_DEPT_CODE;
    }

    public void setPDH_BANK_DIVN_CODE(String PDH_BANK_DIVN_CODE) {
        this.PDH_BANK_DIVN_CODE = PDH_BANK_DIVN_CODE;
    }

    public void setPDH_CLIENT_ID(String PDH_CLIENT_ID) {
        this.PDH_CLIENT_ID = PDH_CLIENT_ID;
    }

    public void setPDH_COMP_CODE(String PDH_COMP_CODE) {
        this.PDH_COMP_CODE = PDH_COMP_CODE;
    }

    public void setPDH_CR_DT(String PDH_CR_DT) {
        this.PDH_CR_DT = PDH_CR_DT;
    }

    public void setPDH_CR_UID(String PDH_CR_UID) {
        this.PDH_CR_UID = PDH_CR_UID;
    }

    public void setPDH_CURR_CODE(String PDH_CURR_CODE) {
        this.PDH_CURR_CODE = PDH_CURR_CODE;
    }

    public void setPDH_DEPT_CODE(String PDH_DEPT_CODE) {
        this.PDH_DEPT_CODE = PDH_DEPT_CODE;
    }

    public void setPDH_DESC(String PDH_DESC) {
        this.PDH_DESC = PDH_DESC;
    }

    public void setPDH_DIVN_CODE(String PDH_DIVN_CODE) {
        this.PDH_DIVN_CODE = PDH_DIVN_CODE;
    }

    public void setPDH_DOC_DT(String PDH_DOC_DT) {
        this.PDH_DOC_DT = PDH_DOC_DT;
    }

    public void setPDH_DOC_NO(Long PDH_DOC_NO) {
        this.PDH_DOC_NO = PDH_DOC_NO;
    }

    public void setPDH_FLEX_01(String PDH_FLEX_01) {
        this.PDH_FLEX_01 = PDH_FLEX_01;
    }

    public void setPDH_FLEX_44(String PDH_FLEX_44) {
        this.PDH_FLEX_44 = PDH_FLEX_44;
    }

    public void setPDH_MAIN_ACNT_CODE(String PDH_MAIN_ACNT_CODE) {
        this.PDH_MAIN_ACNT_CODE = PDH_MAIN_ACNT_CODE;
    }

    public void setPDH_PDC_TYPE_FLAG(String PDH_PDC_TYPE_FLAG) {
        this.PDH_PDC_TYPE_FLAG = PDH_PDC_TYPE_FLAG;
    }

    public void setPDH_SUB_ACNT_CODE(String PDH_SUB_ACNT_CODE) {
        this.PDH_SUB_ACNT_CODE = PDH_SUB_ACNT_CODE;
    }

    public void setPDH_SYS_ID(Long PDH_SYS_ID) {
        this.PDH_SYS_ID = PDH_SYS_ID;
    }

    public void setPDH_TRAN_CODE(String PDH_TRAN_CODE) {
        this.PDH_TRAN_CODE = PDH_TRAN_CODE;
    }
}
