/*
 * Holds one row of TED detail values for a quotation save request as a flat set of fields whose
 * upper-case names keep the key spelling with underscores. Values go in only through the setters
 * below, and nothing in the class reads them back. More than half of the fields have no setter and
 * stay null in every instance built through this class. Boxed and Object types let each field be
 * null, so an unset value stays distinct from zero or false.
 */
package com.garrilia.products.sp.webservice.quotation;

public class SaveQuotationTedDetailsBody {

    /**
     * Fields typed Object accept any value, such as a String, a number or null, with no type
     * check, and keep whatever is assigned as given.
     */
    private Object ITED_ACTY_VALUE_CODE_1;
    private Object ITED_ACTY_VALUE_CODE_2;
    private Object ITED_ANLY_CODE_1;
    private Object ITED_ANLY_CODE_2;
    private Object ITED_ANLY_HEAD_NO_1;
    private Object ITED_ANLY_HEAD_NO_2;
    /**
     * The client id and the creation and update user fields are Strings, and ITED_CR_DT is a
     * String while ITED_UPD_DT is Object, so dates travel in whatever form the caller builds.
     */
    private String ITED_CLIENT_ID;
    private String ITED_CR_DT;
    private String ITED_CR_UID;
    private Object ITED_DEPT_CODE;
    private Object ITED_DIVN_CODE;
    private Object ITED_EXCISE_TYPE;
    /**
     * Amounts come in FC/LC pairs: plain, net, taxable, unrounded, set-off and old. Each pair that
     * has setters has them for both halves.
     */
    private Double ITED_FC_AMT;
    /**
     * Of the twenty flex fields, only ITED_FLEX_01 and ITED_FLEX_02 have setters, so the rest stay
     * null.
     */
    private Object ITED_FLEX_01;
    private Object ITED_FLEX_02;
    private Object ITED_FLEX_03;
    private Object ITED_FLEX_04;
    private Object ITED_FLEX_05;
    private Object ITED_FLEX_06;
    private Object ITED_FLEX_07;
    private Object ITED_FLEX_08;
    private Object ITED_FLEX_09;
    private Object ITED_FLEX_10;
    private Object ITED_FLEX_11;
    private Object ITED_FLEX_12;
    private Object ITED_FLEX_13;
    private Object ITED_FLEX_14;
    private Object ITED_FLEX_15;
    private Object ITED_FLEX_16;
    private Object ITED_FLEX_17;
    private Object ITED_FLEX_18;
    private Object ITED_FLEX_19;
    private Object ITED_FLEX_20;
    /**
     * Most identifier fields are Long, so large values fit and null can mark a value not yet
     * known. ITED_INVH_SYS_ID, ITED_INVI_SYS_ID and ITED_ITED_INVI_SYS_ID are Object instead.
     */
    private Long ITED_H_SYS_ID;
    private Object ITED_INST_CODE;
    private Object ITED_INVH_SYS_ID;
    private Object ITED_INVI_SYS_ID;
    private Object ITED_ITED_INVI_SYS_ID;
    private Long ITED_ITED_SYS_ID;
    private Long ITED_I_SYS_ID;
    private Double ITED_LC_AMT;
    private Object ITED_MAIN_ACNT_CODE;
    private Double ITED_NET_FC_AMT;
    private Double ITED_NET_LC_AMT;
    /**
     * The ITED_OLD_ fields have no setters, so they stay null in instances built through this
     * class.
     */
    private Object ITED_OLD_FC_AMT;
    private Object ITED_OLD_LC_AMT;
    private Object ITED_OLD_NET_FC_AMT;
    private Object ITED_OLD_NET_LC_AMT;
    private Object ITED_OLD_TED_RATE;
    /**
     * ITED_POST_TYPE_NUM and ITED_TED_TYPE_NUM are Integer, while the related ITED_TED_TYPE_CODE
     * is a String. Each is set on its own, and nothing here ties the number to the code.
     */
    private Integer ITED_POST_TYPE_NUM;
    private Object ITED_REMARKS;
    private Object ITED_SECURITY_CODE;
    /**
     * This is a Double even though the other _NUM flags are Integer, so a value of 1 is stored as
     * 1.0.
     */
    private Double ITED_SERVICE_YN_NUM;
    private Object ITED_SET_OFF_FC_AMT;
    private Object ITED_SET_OFF_LC_AMT;
    private Object ITED_SET_OFF_PERC;
    private Long ITED_SOH_SYS_ID;
    private Long ITED_SOI_SYS_ID;
    private Object ITED_SUB_ACNT_CODE;
    private Long ITED_SYS_ID;
    private Double ITED_TAXABLE_FC_AMT;
    private Double ITED_TAXABLE_LC_AMT;
    private Object ITED_TED_BASIS;
    private String ITED_TED_CODE;
    private Object ITED_TED_CURR_CODE;
    private Integer ITED_TED_EXCISE_YN_NUM;
    private String ITED_TED_HEAD_ITEM_NUM;
    private Object ITED_TED_INCL_EXCL_FLAG;
    /**
     * ITED_TED_MODVAT_YN is a String, while the other yes/no style fields end in _NUM and are
     * numeric, so this flag is passed as text.
     */
    private String ITED_TED_MODVAT_YN;
    private Object ITED_TED_RATE;
    private String ITED_TED_TYPE_CODE;
    private Integer ITED_TED_TYPE_NUM;
    private Object ITED_TED_UOM;
    private String ITED_TXN_CURR_CODE;
    private Object ITED_TXN_QTY;
    private Object ITED_TXN_UOM;
    private Double ITED_UNROUND_FC_AMT;
    private Double ITED_UNROUND_LC_AMT;
    private Integer ITED_UPDATED_YN_NUM;
    private Object ITED_UPD_DT;
    private String ITED_UPD_UID;
    private Object ITED_USER_QTY;
    private Object ITED_UTILIZED_AMT;
    private Object ITED_UTILIZED_LC_AMT;

    /**
     * Each setter assigns its argument unchanged, with no validation, and passing null clears the
     * field.
     */
    public void setITED_CLIENT_ID(String iTEDCLIENTID) {
        this.ITED_CLIENT_ID = iTEDCLIENTID;
    }

    public void setITED_CR_DT(String iTEDCRDT) {
        this.ITED_CR_DT = iTEDCRDT;
    }

    public void setITED_CR_UID(String iTEDCRUID) {
        this.ITED_CR_UID = iTEDCRUID;
    }

    public void setITED_FC_AMT(Double iTEDFCAMT) {
        this.ITED_FC_AMT = iTEDFCAMT;
    }

    public void setITED_FLEX_01(Object iTEDFLEX01) {
        this.ITED_FLEX_01 = iTEDFLEX01;
    }

    public void setITED_FLEX_02(Object iTEDFLEX02) {
        this.ITED_FLEX_02 = iTEDFLEX02;
    }

    public void setITED_H_SYS_ID(Long iTEDHSYSID) {
        this.ITED_H_SYS_ID = iTEDHSYSID;
    }

    public void setITED_I_SYS_ID(Long iTEDISYSID) {
        this.ITED_I_SYS_ID = iTEDISYSID;
    }

    public void setITED_LC_AMT(Double iTEDLCAMT) {
        this.ITED_LC_AMT = iTEDLCAMT;
    }

    public void setITED_NET_FC_AMT(Double iTEDNETFCAMT) {
        this.ITED_NET_FC_AMT = iTEDNETFCAMT;
    }

    public void setITED_NET_LC_AMT(Double iTEDNETLCAMT) {
        this.ITED_NET_LC_AMT = iTEDNETLCAMT;
    }

    public void setITED_POST_TYPE_NUM(Integer iTEDPOSTTYPENUM) {
        this.ITED_POST_TYPE_NUM = iTEDPOSTTYPENUM;
    }

    /**
     * Because the parameter is Double, an int literal does not compile here: callers must pass 1.0
     * rather than 1.
     */
    public void setITED_SERVICE_YN_NUM(Double iTEDSERVICEYNNUM) {
        this.ITED_SERVICE_YN_NUM = iTEDSERVICEYNNUM;
    }

    /**
     * The set-off setters take Object, so both the amounts and the percentage keep whatever
     * numeric or text type the caller supplies.
     */
    public void setITED_SET_OFF_FC_AMT(Object iTEDSETOFFFCAMT) {
        this.ITED_SET_OFF_FC_AMT = iTEDSETOFFFCAMT;
    }

    public void setITED_SET_OFF_LC_AMT(Object iTEDSETOFFLCAMT) {
        this.ITED_SET_OFF_LC_AMT = iTEDSETOFFLCAMT;
    }

    public void setITED_SET_OFF_PERC(Object iTEDSETOFFPERC) {
        this.ITED_SET_OFF_PERC = iTEDSETOFFPERC;
    }

    public void setITED_SYS_ID(Long iTEDSYSID) {
        this.ITED_SYS_ID = iTEDSYSID;
    }

    public void setITED_TAXABLE_FC_AMT(Double iTEDTAXABLEFCAMT) {
        this.ITED_TAXABLE_FC_AMT = iTEDTAXABLEFCAMT;
    }

    public void setITED_TAXABLE_LC_AMT(Double iTEDTAXABLELCAMT) {
        this.ITED_TAXABLE_LC_AMT = iTEDTAXABLELCAMT;
    }

    public void setITED_TED_BASIS(Object iTEDTEDBASIS) {
        this.ITED_TED_BASIS = iTEDTEDBASIS;
    }

    public void setITED_TED_CODE(String iTEDTEDCODE) {
        this.ITED_TED_CODE = iTEDTEDCODE;
    }

    public void setITED_TED_EXCISE_YN_NUM(Integer iTEDTEDEXCISEYNNUM) {
        this.ITED_TED_EXCISE_YN_NUM = iTEDTEDEXCISEYNNUM;
    }

    public void setITED_TED_HEAD_ITEM_NUM(String iTEDTEDHEADITEMNUM) {
        this.ITED_TED_HEAD_ITEM_NUM = iTEDTEDHEADITEMNUM;
    }

    public void setITED_TED_INCL_EXCL_FLAG(Object iTEDTEDINCLEXCLFLAG) {
        this.ITED_TED_INCL_EXCL_FLAG = iTEDTEDINCLEXCLFLAG;
    }

    public void setITED_TED_MODVAT_YN(String iTEDTEDMODVATYN) {
        this.ITED_TED_MODVAT_YN = iTEDTEDMODVATYN;
    }

    /**
     * ITED_TED_RATE is Object, unlike the Double amounts, so the rate keeps the caller's type.
     */
    public void setITED_TED_RATE(Object iTEDTEDRATE) {
        this.ITED_TED_RATE = iTEDTEDRATE;
    }

    public void setITED_TED_TYPE_CODE(String iTEDTEDTYPECODE) {
        this.ITED_TED_TYPE_CODE = iTEDTEDTYPECODE;
    }

    public void setITED_TED_TYPE_NUM(Integer iTEDTEDTYPENUM) {
        this.ITED_TED_TYPE_NUM = iTEDTEDTYPENUM;
    }

    public void setITED_TXN_CURR_CODE(String iTEDTXNCURRCODE) {
        this.ITED_TXN_CURR_CODE = iTEDTXNCURRCODE;
    }

    public void setITED_TXN_QTY(Object iTEDTXNQTY) {
        this.ITED_TXN_QTY = iTEDTXNQTY;
    }

    public void setITED_TXN_UOM(Object iTEDTXNUOM) {
        this.ITED_TXN_UOM = iTEDTXNUOM;
    }

    /**
     * The unrounded pair is set separately from ITED_FC_AMT and ITED_LC_AMT, so nothing here
     * enforces any rounding relation between the four values.
     */
    public void setITED_UNROUND_FC_AMT(Double iTEDUNROUNDFCAMT) {
        this.ITED_UNROUND_FC_AMT = iTEDUNROUNDFCAMT;
    }

    public void setITED_UNROUND_LC_AMT(Double iTEDUNROUNDLCAMT) {
        this.ITED_UNROUND_LC_AMT = iTEDUNROUNDLCAMT;
    }

    public void setITED_UPDATED_YN_NUM(Integer iTEDUPDATEDYNNUM) {
        this.ITED_UPDATED_YN_NUM = iTEDUPDATEDYNNUM;
    }

    public void setITED_UPD_UID(String iTEDUPDUID) {
        this.ITED_UPD_UID = iTEDUPDUID;
    }

    /**
     * This is the last setter. ITED_UPD_DT, ITED_UTILIZED_AMT and ITED_UTILIZED_LC_AMT have none.
     */
    public void setITED_USER_QTY(Object iTEDUSERQTY) {
        this.ITED_USER_QTY = iTEDUSERQTY;
    }

}
