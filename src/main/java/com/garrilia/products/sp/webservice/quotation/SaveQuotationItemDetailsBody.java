/*
 * Holds the values of one quotation item under field names spelled as they stand, plus a list of
 * nested SaveQuotationTedDetailsBody entries. A caller builds an instance with the implicit
 * no-argument constructor, fills it through the setters and passes it on. Every field is a boxed
 * or reference type, so a value that is never set stays null rather than zero. The setters only
 * store what they are given, with no checks and no links between fields. The net unit price is the
 * only field with a read accessor; every other field has only a setter.
 */
package com.garrilia.products.sp.webservice.quotation;

import java.util.ArrayList;

/**
 * No constructor is declared, so Java supplies a public no-argument one. After construction, every
 * field is null except ItemTedDetails, which already holds an empty list.
 */
public class SaveQuotationItemDetailsBody {
    /**
     * This field is a String while CQI_ASSESS_VAL below is a Double. The setters do no conversion,
     * so a caller must pass exactly the declared type; a numeric value meant for this field has to
     * be turned into text first.
     */
    private String CQI_ACT_ASSESS_VAL;
    /**
     * Rates, percentages and money-like values here are binary floating point, so sums can carry
     * small errors. For example, 0.1 plus 0.2 gives 0.30000000000000004 as a double. Anything that
     * totals or compares these values must allow for that.
     */
    private Double CQI_ASSESS_RATE;
    private Double CQI_ASSESS_VAL;
    private String CQI_BONUS_CODE;
    /**
     * Most identifiers ending in SYS_ID are Long, so a missing id is null rather than 0. The
     * exception is CQI_VEH_ITEM_SYS_ID, which is a String.
     */
    private Long CQI_CEI_SYS_ID;
    private String CQI_CLIENT_ID;
    private Long CQI_CQH_SYS_ID;
    private Long CQI_CQI_SYS_ID;
    private Long CQI_CQR_SYS_ID;
    private String CQI_CR_DT;
    private String CQI_CR_UID;
    private Double CQI_DISC_PERC;
    private Long CQI_EI_SYS_ID;
    private Double CQI_EXP_PERC;
    private Double CQI_FC_ACT_VAL;
    private Double CQI_FC_DISC_VAL;
    private Double CQI_FC_EXP_VAL;
    /**
     * This is declared as Object, so its setter accepts a value of any type. The next field,
     * CQI_FC_TAX_VAL, is a String. Code that reads either field cannot assume it holds a number.
     */
    private Object CQI_FC_TAX_AMT;
    private String CQI_FC_TAX_VAL;
    private Double CQI_FC_VAL;
    private Double CQI_FC_VAL_AFT_H_DISC;
    /**
     * Fifty text slots follow, suffixed 01 through 50 with two-digit zero padding. Each slot is a
     * separate field with its own setter, so adding a slot means adding both a field and a setter.
     */
    private String CQI_FLEX_01;
    private String CQI_FLEX_02;
    private String CQI_FLEX_03;
    private String CQI_FLEX_04;
    private String CQI_FLEX_05;
    private String CQI_FLEX_06;
    private String CQI_FLEX_07;
    private String CQI_FLEX_08;
    private String CQI_FLEX_09;
    private String CQI_FLEX_10;
    private String CQI_FLEX_11;
    private String CQI_FLEX_12;
    private String CQI_FLEX_13;
    private String CQI_FLEX_14;
    private String CQI_FLEX_15;
    private String CQI_FLEX_16;
    private String CQI_FLEX_17;
    private String CQI_FLEX_18;
    private String CQI_FLEX_19;
    private String CQI_FLEX_20;
    private String CQI_FLEX_21;
    private String CQI_FLEX_22;
    private String CQI_FLEX_23;
    private String CQI_FLEX_24;
    private String CQI_FLEX_25;
    private String CQI_FLEX_26;
    private String CQI_FLEX_27;
    private String CQI_FLEX_28;
    private String CQI_FLEX_29;
    private String CQI_FLEX_30;
    private String CQI_FLEX_31;
    private String CQI_FLEX_32;
    private String CQI_FLEX_33;
    private String CQI_FLEX_34;
    private String CQI_FLEX_35;
    private String CQI_FLEX_36;
    private String CQI_FLEX_37;
    private String CQI_FLEX_38;
    private String CQI_FLEX_39;
    private String CQI_FLEX_40;
    private String CQI_FLEX_41;
    private String CQI_FLEX_42;
    private String CQI_FLEX_43;
    private String CQI_FLEX_44;
    private String CQI_FLEX_45;
    private String CQI_FLEX_46;
    private String CQI_FLEX_47;
    private String CQI_FLEX_48;
    private String CQI_FLEX_49;
    private String CQI_FLEX_50;
    private String CQI_FOC_YN;
    private String CQI_GRADE_CODE_1;
    private String CQI_GRADE_CODE_2;
    private String CQI_INST_CODE;
    private String CQI_ITEM_AREA;
    private String CQI_ITEM_CODE;
    private String CQI_ITEM_DESC;
    /**
     * The three dimensions are whole-number Longs, while CQI_ITEM_AREA is a String. Nothing here
     * derives the area from length and width; each field is set on its own.
     */
    private Long CQI_ITEM_HEIGHT;
    private Long CQI_ITEM_LENGTH;
    private String CQI_ITEM_STK_YN_NUM;
    private Long CQI_ITEM_WIDTH;
    private String CQI_LOCN_CODE;
    private Double CQI_NET_UNIT_PRICE;
    private Long CQI_PCC_SYS_ID;
    private Long CQI_PCH_SYS_ID;
    private String CQI_PL_CODE;
    private Double CQI_PL_RATE;
    private Long CQI_QI_SYS_ID;
    /**
     * The quantities are boxed Integers, so each can be null, and each holds at most
     * 2,147,483,647. The class keeps no relation between CQI_QTY, CQI_QTY_BU, CQI_QTY_LS and
     * CQI_SOI_QTY_BU; setting one leaves the others unchanged.
     */
    private Integer CQI_QTY;
    private Integer CQI_QTY_BU;
    private Integer CQI_QTY_LS;
    private Double CQI_RATE;
    private String CQI_REMARKS;
    private String CQI_SECURITY_CODE;
    /**
     * The sequence number is held as text. If it is ever compared with String ordering, "10" sorts
     * before "9", because the comparison goes character by character.
     */
    private String CQI_SEQ_NO;
    private String CQI_SHORT_CLO_DT;
    private String CQI_SHORT_CLO_RES_CODE;
    private String CQI_SHORT_CLO_STATUS;
    private String CQI_SHORT_CLO_UID;
    private String CQI_SM_CODE;
    private Integer CQI_SOI_QTY_BU;
    private Long CQI_SOI_SYS_ID;
    private String CQI_SUPERCEDE_ORG_ITEM_CODE;
    private Long CQI_SYS_ID;
    private Double CQI_TAX_PERC;
    private String CQI_UOM_CODE;
    private String CQI_UPD_DT;
    private String CQI_UPD_UID;
    /**
     * This identifier is a String, unlike the Long SYS_ID fields, and its setter below takes a
     * String to match.
     */
    private String CQI_VEH_ITEM_SYS_ID;
    /**
     * The list starts empty so the field is non-null from construction. setItemTedDetails replaces
     * the whole reference rather than appending, so entries added to the starting list are lost
     * once that setter runs.
     */
    private ArrayList<SaveQuotationTedDetailsBody> ItemTedDetails = new ArrayList<SaveQuotationTedDetailsBody>();

    /**
     * Returns the stored Double as is, and this may be null. Unboxing a null result into a
     * primitive double throws NullPointerException. For example, a caller writing `double p =
     * getCQI_NET_UNIT_PRICE();` on a fresh instance fails.
     */
    public Double getCQI_NET_UNIT_PRICE() {
        return CQI_NET_UNIT_PRICE;
    }

    /**
     * Every setter has the same shape: a plain assignment with no validation. Null is accepted and
     * overwrites any earlier value, and when a setter is called twice, the last call wins.
     */
    public void setCQI_ACT_ASSESS_VAL(String CQI_ACT_ASSESS_VAL) {
        this.CQI_ACT_ASSESS_VAL = CQI_ACT_ASSESS_VAL;
    }

    public void setCQI_ASSESS_RATE(Double CQI_ASSESS_RATE) {
        this.CQI_ASSESS_RATE = CQI_ASSESS_RATE;
    }

    public void setCQI_ASSESS_VAL(Double CQI_ASSESS_VAL) {
        this.CQI_ASSESS_VAL = CQI_ASSESS_VAL;
    }

    public void setCQI_BONUS_CODE(String CQI_BONUS_CODE) {
        this.CQI_BONUS_CODE = CQI_BONUS_CODE;
    }

    /**
     * Setting one id field never touches another. For example, CQI_CEI_SYS_ID and CQI_EI_SYS_ID
     * are separate fields, each filled only by its own setter.
     */
    public void setCQI_CEI_SYS_ID(Long CQI_CEI_SYS_ID) {
        this.CQI_CEI_SYS_ID = CQI_CEI_SYS_ID;
    }

    public void setCQI_CLIENT_ID(String CQI_CLIENT_ID) {
        this.CQI_CLIENT_ID = CQI_CLIENT_ID;
    }

    public void setCQI_CQH_SYS_ID(Long CQI_CQH_SYS_ID) {
        this.CQI_CQH_SYS_ID = CQI_CQH_SYS_ID;
    }

    public void setCQI_CQI_SYS_ID(Long CQI_CQI_SYS_ID) {
        this.CQI_CQI_SYS_ID = CQI_CQI_SYS_ID;
    }

    public void setCQI_CQR_SYS_ID(Long CQI_CQR_SYS_ID) {
        this.CQI_CQR_SYS_ID = CQI_CQR_SYS_ID;
    }

    public void setCQI_CR_DT(String CQI_CR_DT) {
        this.CQI_CR_DT = CQI_CR_DT;
    }

    public void setCQI_CR_UID(String CQI_CR_UID) {
        this.CQI_CR_UID = CQI_CR_UID;
    }

    /**
     * No range is enforced, so values such as 150.0 or -5.0 are stored unchanged. Any limit on the
     * percentage must be applied before this call or by the code that consumes it.
     */
    public void setCQI_DISC_PERC(Double CQI_DISC_PERC) {
        this.CQI_DISC_PERC = CQI_DISC_PERC;
    }

    public void setCQI_EI_SYS_ID(Long CQI_EI_SYS_ID) {
        this.CQI_EI_SYS_ID = CQI_EI_SYS_ID;
    }

    public void setCQI_EXP_PERC(Double CQI_EXP_PERC) {
        this.CQI_EXP_PERC = CQI_EXP_PERC;
    }

    public void setCQI_FC_ACT_VAL(Double CQI_FC_ACT_VAL) {
        this.CQI_FC_ACT_VAL = CQI_FC_ACT_VAL;
    }

    public void setCQI_FC_DISC_VAL(Double CQI_FC_DISC_VAL) {
        this.CQI_FC_DISC_VAL = CQI_FC_DISC_VAL;
    }

    public void setCQI_FC_EXP_VAL(Double CQI_FC_EXP_VAL) {
        this.CQI_FC_EXP_VAL = CQI_FC_EXP_VAL;
    }

    /**
     * Because the parameter is Object, a String, a Double or any other value compiles here. The
     * type seen later is whatever the last caller passed.
     */
    public void setCQI_FC_TAX_AMT(Object CQI_FC_TAX_AMT) {
        this.CQI_FC_TAX_AMT = CQI_FC_TAX_AMT;
    }

    public void setCQI_FC_TAX_VAL(String CQI_FC_TAX_VAL) {
        this.CQI_FC_TAX_VAL = CQI_FC_TAX_VAL;
    }

    public void setCQI_FC_VAL(Double CQI_FC_VAL) {
        this.CQI_FC_VAL = CQI_FC_VAL;
    }

    public void setCQI_FC_VAL_AFT_H_DISC(Double CQI_FC_VAL_AFT_H_DISC) {
        this.CQI_FC_VAL_AFT_H_DISC = CQI_FC_VAL_AFT_H_DISC;
    }

    /**
     * Each of the fifty FLEX setters writes only its own numbered field. Passing null clears that
     * slot and leaves the other forty-nine as they were.
     */
    public void setCQI_FLEX_01(String CQI_FLEX_01) {
        this.CQI_FLEX_01 = CQI_FLEX_01;
    }

    public void setCQI_FLEX_02(String CQI_FLEX_02) {
        this.CQI_FLEX_02 = CQI_FLEX_02;
    }

    public void setCQI_FLEX_03(String CQI_FLEX_03) {
        this.CQI_FLEX_03 = CQI_FLEX_03;
    }

    public void setCQI_FLEX_04(String CQI_FLEX_04) {
        this.CQI_FLEX_04 = CQI_FLEX_04;
    }

    public void setCQI_FLEX_05(String CQI_FLEX_05) {
        this.CQI_FLEX_05 = CQI_FLEX_05;
    }

    public void setCQI_FLEX_06(String CQI_FLEX_06) {
        this.CQI_FLEX_06 = CQI_FLEX_06;
    }

    public void setCQI_FLEX_07(String CQI_FLEX_07) {
        this.CQI_FLEX_07 = CQI_FLEX_07;
    }

    public void setCQI_FLEX_08(String CQI_FLEX_08) {
        this.CQI_FLEX_08 = CQI_FLEX_08;
    }

    public void setCQI_FLEX_09(String CQI_FLEX_09) {
        this.CQI_FLEX_09 = CQI_FLEX_09;
    }

    public void setCQI_FLEX_10(String CQI_FLEX_10) {
        this.CQI_FLEX_10 = CQI_FLEX_10;
    }

    public void setCQI_FLEX_11(String CQI_FLEX_11) {
        this.CQI_FLEX_11 = CQI_FLEX_11;
    }

    public void setCQI_FLEX_12(String CQI_FLEX_12) {
        this.CQI_FLEX_12 = CQI_FLEX_12;
    }

    public void setCQI_FLEX_13(String CQI_FLEX_13) {
        this.CQI_FLEX_13 = CQI_FLEX_13;
    }

    public void setCQI_FLEX_14(String CQI_FLEX_14) {
        this.CQI_FLEX_14 = CQI_FLEX_14;
    }

    public void setCQI_FLEX_15(String CQI_FLEX_15) {
        this.CQI_FLEX_15 = CQI_FLEX_15;
    }

    public void setCQI_FLEX_16(String CQI_FLEX_16) {
        this.CQI_FLEX_16 = CQI_FLEX_16;
    }

    public void setCQI_FLEX_17(String CQI_FLEX_17) {
        this.CQI_FLEX_17 = CQI_FLEX_17;
    }

    public void setCQI_FLEX_18(String CQI_FLEX_18) {
        this.CQI_FLEX_18 = CQI_FLEX_18;
    }

    public void setCQI_FLEX_19(String CQI_FLEX_19) {
        this.CQI_FLEX_19 = CQI_FLEX_19;
    }

    public void setCQI_FLEX_20(String CQI_FLEX_20) {
        this.CQI_FLEX_20 = CQI_FLEX_20;
    }

    public void setCQI_FLEX_21(String CQI_FLEX_21) {
        this.CQI_FLEX_21 = CQI_FLEX_21;
    }

    public void setCQI_FLEX_22(String CQI_FLEX_22) {
        this.CQI_FLEX_22 = CQI_FLEX_22;
    }

    public void setCQI_FLEX_23(String CQI_FLEX_23) {
        this.CQI_FLEX_23 = CQI_FLEX_23;
    }

    public void setCQI_FLEX_24(String CQI_FLEX_24) {
        this.CQI_FLEX_24 = CQI_FLEX_24;
    }

    public void setCQI_FLEX_25(String CQI_FLEX_25) {
        this.CQI_FLEX_25 = CQI_FLEX_25;
    }

    public void setCQI_FLEX_26(String CQI_FLEX_26) {
        this.CQI_FLEX_26 = CQI_FLEX_26;
    }

    public void setCQI_FLEX_27(String CQI_FLEX_27) {
        this.CQI_FLEX_27 = CQI_FLEX_27;
    }

    public void setCQI_FLEX_28(String CQI_FLEX_28) {
        this.CQI_FLEX_28 = CQI_FLEX_28;
    }

    public void setCQI_FLEX_29(String CQI_FLEX_29) {
        this.CQI_FLEX_29 = CQI_FLEX_29;
    }

    public void setCQI_FLEX_30(String CQI_FLEX_30) {
        this.CQI_FLEX_30 = CQI_FLEX_30;
    }

    public void setCQI_FLEX_31(String CQI_FLEX_31) {
        this.CQI_FLEX_31 = CQI_FLEX_31;
    }

    public void setCQI_FLEX_32(String CQI_FLEX_32) {
        this.CQI_FLEX_32 = CQI_FLEX_32;
    }

    public void setCQI_FLEX_33(String CQI_FLEX_33) {
        this.CQI_FLEX_33 = CQI_FLEX_33;
    }

    public void setCQI_FLEX_34(String CQI_FLEX_34) {
        this.CQI_FLEX_34 = CQI_FLEX_34;
    }

    public void setCQI_FLEX_35(String CQI_FLEX_35) {
        this.CQI_FLEX_35 = CQI_FLEX_35;
    }

    public void setCQI_FLEX_36(String CQI_FLEX_36) {
        this.CQI_FLEX_36 = CQI_FLEX_36;
    }

    public void setCQI_FLEX_37(String CQI_FLEX_37) {
        this.CQI_FLEX_37 = CQI_FLEX_37;
    }

    public void setCQI_FLEX_38(String CQI_FLEX_38) {
        this.CQI_FLEX_38 = CQI_FLEX_38;
    }

    public void setCQI_FLEX_39(String CQI_FLEX_39) {
        this.CQI_FLEX_39 = CQI_FLEX_39;
    }

    public void setCQI_FLEX_40(String CQI_FLEX_40) {
        this.CQI_FLEX_40 = CQI_FLEX_40;
    }

    public void setCQI_FLEX_41(String CQI_FLEX_41) {
        this.CQI_FLEX_41 = CQI_FLEX_41;
    }

    public void setCQI_FLEX_42(String CQI_FLEX_42) {
        this.CQI_FLEX_42 = CQI_FLEX_42;
    }

    public void setCQI_FLEX_43(String CQI_FLEX_43) {
        this.CQI_FLEX_43 = CQI_FLEX_43;
    }

    public void setCQI_FLEX_44(String CQI_FLEX_44) {
        this.CQI_FLEX_44 = CQI_FLEX_44;
    }

    public void setCQI_FLEX_45(String CQI_FLEX_45) {
        this.CQI_FLEX_45 = CQI_FLEX_45;
    }

    public void setCQI_FLEX_46(String CQI_FLEX_46) {
        this.CQI_FLEX_46 = CQI_FLEX_46;
    }

    public void setCQI_FLEX_47(String CQI_FLEX_47) {
        this.CQI_FLEX_47 = CQI_FLEX_47;
    }

    public void setCQI_FLEX_48(String CQI_FLEX_48) {
        this.CQI_FLEX_48 = CQI_FLEX_48;
    }

    public void setCQI_FLEX_49(String CQI_FLEX_49) {
        this.CQI_FLEX_49 = CQI_FLEX_49;
    }

    public void setCQI_FLEX_50(String CQI_FLEX_50) {
        this.CQI_FLEX_50 = CQI_FLEX_50;
    }

    public void setCQI_FOC_YN(String CQI_FOC_YN) {
        this.CQI_FOC_YN = CQI_FOC_YN;
    }

    public void setCQI_GRADE_CODE_1(String CQI_GRADE_CODE_1) {
        this.CQI_GRADE_CODE_1 = CQI_GRADE_CODE_1;
    }

    public void setCQI_GRADE_CODE_2(String CQI_GRADE_CODE_2) {
        this.CQI_GRADE_CODE_2 = CQI_GRADE_CODE_2;
    }

    public void setCQI_INST_CODE(String CQI_INST_CODE) {
        this.CQI_INST_CODE = CQI_INST_CODE;
    }

    public void setCQI_ITEM_AREA(String CQI_ITEM_AREA) {
        this.CQI_ITEM_AREA = CQI_ITEM_AREA;
    }

    public void setCQI_ITEM_CODE(String CQI_ITEM_CODE) {
        this.CQI_ITEM_CODE = CQI_ITEM_CODE;
    }

    public void setCQI_ITEM_DESC(String CQI_ITEM_DESC) {
        this.CQI_ITEM_DESC = CQI_ITEM_DESC;
    }

    /**
     * The dimension setters take Long, so a fractional measure cannot be passed without first
     * converting it to a whole number.
     */
    public void setCQI_ITEM_HEIGHT(Long CQI_ITEM_HEIGHT) {
        this.CQI_ITEM_HEIGHT = CQI_ITEM_HEIGHT;
    }

    public void setCQI_ITEM_LENGTH(Long CQI_ITEM_LENGTH) {
        this.CQI_ITEM_LENGTH = CQI_ITEM_LENGTH;
    }

    public void setCQI_ITEM_STK_YN_NUM(String CQI_ITEM_STK_YN_NUM) {
        this.CQI_ITEM_STK_YN_NUM = CQI_ITEM_STK_YN_NUM;
    }

    public void setCQI_ITEM_WIDTH(Long CQI_ITEM_WIDTH) {
        this.CQI_ITEM_WIDTH = CQI_ITEM_WIDTH;
    }

    public void setCQI_LOCN_CODE(String CQI_LOCN_CODE) {
        this.CQI_LOCN_CODE = CQI_LOCN_CODE;
    }

    /**
     * This is the only setter with a matching getter, so the net unit price is the one value a
     * caller can set and then read back through this class.
     */
    public void setCQI_NET_UNIT_PRICE(Double CQI_NET_UNIT_PRICE) {
        this.CQI_NET_UNIT_PRICE = CQI_NET_UNIT_PRICE;
    }

    public void setCQI_PCC_SYS_ID(Long CQI_PCC_SYS_ID) {
        this.CQI_PCC_SYS_ID = CQI_PCC_SYS_ID;
    }

    public void setCQI_PCH_SYS_ID(Long CQI_PCH_SYS_ID) {
        this.CQI_PCH_SYS_ID = CQI_PCH_SYS_ID;
    }

    public void setCQI_PL_CODE(String CQI_PL_CODE) {
        this.CQI_PL_CODE = CQI_PL_CODE;
    }

    public void setCQI_PL_RATE(Double CQI_PL_RATE) {
        this.CQI_PL_RATE = CQI_PL_RATE;
    }

    public void setCQI_QI_SYS_ID(Long CQI_QI_SYS_ID) {
        this.CQI_QI_SYS_ID = CQI_QI_SYS_ID;
    }

    /**
     * Quantity setters accept any Integer, including zero, negative values and null. Nothing here
     * ties the quantity to the rate or to any stored total.
     */
    public void setCQI_QTY(Integer CQI_QTY) {
        this.CQI_QTY = CQI_QTY;
    }

    public void setCQI_QTY_BU(Integer CQI_QTY_BU) {
        this.CQI_QTY_BU = CQI_QTY_BU;
    }

    public void setCQI_QTY_LS(Integer CQI_QTY_LS) {
        this.CQI_QTY_LS = CQI_QTY_LS;
    }

    public void setCQI_RATE(Double CQI_RATE) {
        this.CQI_RATE = CQI_RATE;
    }

    public void setCQI_REMARKS(String CQI_REMARKS) {
        this.CQI_REMARKS = CQI_REMARKS;
    }

    public void setCQI_SECURITY_CODE(String CQI_SECURITY_CODE) {
        this.CQI_SECURITY_CODE = CQI_SECURITY_CODE;
    }

    public void setCQI_SEQ_NO(String CQI_SEQ_NO) {
        this.CQI_SEQ_NO = CQI_SEQ_NO;
    }

    public void setCQI_SHORT_CLO_DT(String CQI_SHORT_CLO_DT) {
        this.CQI_SHORT_CLO_DT = CQI_SHORT_CLO_DT;
    }

    public void setCQI_SHORT_CLO_RES_CODE(String CQI_SHORT_CLO_RES_CODE) {
        this.CQI_SHORT_CLO_RES_CODE = CQI_SHORT_CLO_RES_CODE;
    }

    public void setCQI_SHORT_CLO_STATUS(String CQI_SHORT_CLO_STATUS) {
        this.CQI_SHORT_CLO_STATUS = CQI_SHORT_CLO_STATUS;
    }

    public void setCQI_SHORT_CLO_UID(String CQI_SHORT_CLO_UID) {
        this.CQI_SHORT_CLO_UID = CQI_SHORT_CLO_UID;
    }

    public void setCQI_SM_CODE(String CQI_SM_CODE) {
        this.CQI_SM_CODE = CQI_SM_CODE;
    }

    public void setCQI_SOI_QTY_BU(Integer CQI_SOI_QTY_BU) {
        this.CQI_SOI_QTY_BU = CQI_SOI_QTY_BU;
    }

    public void setCQI_SOI_SYS_ID(Long CQI_SOI_SYS_ID) {
        this.CQI_SOI_SYS_ID = CQI_SOI_SYS_ID;
    }

    public void setCQI_SUPERCEDE_ORG_ITEM_CODE(String CQI_SUPERCEDE_ORG_ITEM_CODE) {
        this.CQI_SUPERCEDE_ORG_ITEM_CODE = CQI_SUPERCEDE_ORG_ITEM_CODE;
    }

    /**
     * CQI_SYS_ID and CQI_CQI_SYS_ID are distinct fields. Each setter writes only its own field, so
     * a caller that needs both filled must call both setters.
     */
    public void setCQI_SYS_ID(Long CQI_SYS_ID) {
        this.CQI_SYS_ID = CQI_SYS_ID;
    }

    public void setCQI_TAX_PERC(Double CQI_TAX_PERC) {
        this.CQI_TAX_PERC = CQI_TAX_PERC;
    }

    public void setCQI_UOM_CODE(String CQI_UOM_CODE) {
        this.CQI_UOM_CODE = CQI_UOM_CODE;
    }

    public void setCQI_UPD_DT(String CQI_UPD_DT) {
        this.CQI_UPD_DT = CQI_UPD_DT;
    }

    public void setCQI_UPD_UID(String CQI_UPD_UID) {
        this.CQI_UPD_UID = CQI_UPD_UID;
    }

    /**
     * The parameter is a String, so passing a Long here does not compile; the caller must convert
     * the id to text first.
     */
    public void setCQI_VEH_ITEM_SYS_ID(String CQI_VEH_ITEM_SYS_ID) {
        this.CQI_VEH_ITEM_SYS_ID = CQI_VEH_ITEM_SYS_ID;
    }

    /**
     * Stores the caller's list reference as given, with no copy. Later changes the caller makes to
     * that same list are seen through this object. Passing null leaves the field null, replacing
     * the empty list set at construction.
     */
    public void setItemTedDetails(ArrayList<SaveQuotationTedDetailsBody> ItemTedDetails) {
        this.ItemTedDetails = ItemTedDetails;
    }
}
