/*
 * Carries one quotation header to be saved as a flat set of CQH_-prefixed fields, together with
 * two lists of child records: SaveQuotationItemDetailsBody entries and SaveQuotationTedDetailsBody
 * entries. A caller builds it by calling setters in any order. Each setter only stores its
 * argument, and a later call for the same field replaces the earlier value. No getter, check or
 * computation is declared, so the class does not relate one field to another, for example discount
 * percentage to discount value. The finished object is placed in SaveQuotationDetailsRequestBody
 * as its QuotationDetails.
 */
package com.garrilia.products.sp.webservice.quotation;

import java.util.ArrayList;

/**
 * Every scalar field is a boxed type (Double, Integer, Long or String), so a field whose setter is
 * never called stays null rather than taking 0, 0.0 or an empty string. Consumers can therefore
 * tell an unset value apart from an explicit zero. Field names are kept exactly as written,
 * including the upper-case prefix, and each setter name is set followed by its field name.
 */
public class SaveQuotationDetailsBody {
    /**
     * Amounts and rates in this class are Double, so a decimal such as 0.1 is stored as the
     * nearest binary double, and no rounding or scale is applied when it is set.
     */
    private Double CQH_ADVANCE_AMOUNT;
    /**
     * The _DT fields, like this one, are plain Strings: no parsing or format check happens here,
     * so whatever text the caller passes is kept unchanged, and an empty string and null stay
     * distinct.
     */
    private String CQH_AMD_DT;
    /**
     * Integer here, so the setter accepts any 32-bit value, negatives included, while null means
     * it was never set.
     */
    private Integer CQH_AMD_NO;
    private String CQH_AMD_RES_CODE;
    private String CQH_AMD_USER_ID;
    private String CQH_ANNOTATION;
    private String CQH_APPR_DT;
    /**
     * Status-style fields (this one, CQH_CLO_STATUS, CQH_PRINT_STATUS, CQH_STATUS and
     * CQH_SUBMIT_STATUS) are Integer, and the class enforces no set of allowed codes, so any int
     * or null is stored.
     */
    private Integer CQH_APPR_STATUS;
    private String CQH_APPR_UID;
    /**
     * The billing address is held as five separate line fields plus separate code fields below.
     * The class neither joins nor trims them, so an empty line stays an empty string and an unset
     * one stays null. The CQH_SHIP_ block mirrors this layout.
     */
    private String CQH_BILL_ADDR_LINE_1;
    private String CQH_BILL_ADDR_LINE_2;
    private String CQH_BILL_ADDR_LINE_3;
    private String CQH_BILL_ADDR_LINE_4;
    private String CQH_BILL_ADDR_LINE_5;
    private String CQH_BILL_CITY_CODE;
    private String CQH_BILL_CONTACT;
    private String CQH_BILL_COUNTRY_CODE;
    private String CQH_BILL_COUNTY_CODE;
    private String CQH_BILL_EMAIL;
    /**
     * Unlike CQH_SHIP_FAX, which is a String, this fax field is an Integer. It cannot hold leading
     * zeros, spaces, plus signs or dashes, and is limited to the int range -2147483648 to
     * 2147483647, so a number written 0123456 is stored as 123456. Copying between the billing and
     * shipping fax fields needs a conversion in each direction.
     */
    private Integer CQH_BILL_FAX;
    private String CQH_BILL_MOBILE;
    private String CQH_BILL_POSTAL_CODE;
    private String CQH_BILL_PROVINCE_CODE;
    private String CQH_BILL_STATE_CODE;
    private String CQH_BILL_TEL;
    private String CQH_BILL_TO_ADDR_CODE;
    private String CQH_CLIENT_ID;
    private String CQH_CLO_DT;
    private String CQH_CLO_RES_CODE;
    private Integer CQH_CLO_STATUS;
    private String CQH_CLO_UID;
    private String CQH_COMP_CODE;
    private String CQH_CR_DT;
    private String CQH_CR_UID;
    private String CQH_CURR_CODE;
    private String CQH_CUST_CODE;
    private String CQH_CUST_NAME;
    private String CQH_CUST_REF;
    /**
     * CQH_DISC_PERC and CQH_DISC_VAL are stored independently, and nothing here derives one from
     * the other. A body can carry, for example, 10.0 and 50.0 whatever base amount they refer to,
     * so keeping them consistent is up to the caller.
     */
    private Double CQH_DISC_PERC;
    private Double CQH_DISC_VAL;
    private String CQH_DOC_SRC_LOCN_CODE;
    private String CQH_DT;
    /**
     * Identifier fields use mixed types: this one, CQH_SYS_ID and CQH_REF_FROM_NUM are Long,
     * CQH_MAH_SYS_ID and CQH_QH_SYS_ID are Integer, and CQH_PCH_SYS_ID is a String. A value moved
     * between them may therefore need widening, narrowing or parsing.
     */
    private Long CQH_EH_SYS_ID;
    /**
     * Two flag styles coexist: this field is a String, while the _YN_NUM fields below are Integer.
     * The class neither converts between them nor limits either to particular values.
     */
    private String CQH_EXC_YN;
    /**
     * Stored as given, and no conversion using this rate happens in this class, so CQH_FC_EXP_VAL
     * and CQH_FC_TAX_VAL are not recomputed when it changes.
     */
    private Double CQH_EXGE_RATE;
    private Double CQH_EXP_PERC;
    private Double CQH_FC_EXP_VAL;
    private Double CQH_FC_TAX_VAL;
    /**
     * Fifty numbered flex fields follow, CQH_FLEX_01 to CQH_FLEX_50. Each is a String except
     * CQH_FLEX_21 and CQH_FLEX_49, which are Integer, so a setter call must pass the matching type
     * for those two.
     */
    private String CQH_FLEX_01;
    private String CQH_FLEX_02;
    private String CQH_FLEX_03;
    private String CQH_FLEX_04;
    private String CQH_FLEX_05;
    private String CQH_FLEX_06;
    private String CQH_FLEX_07;
    private String CQH_FLEX_08;
    private String CQH_FLEX_09;
    private String CQH_FLEX_10;
    private String CQH_FLEX_11;
    private String CQH_FLEX_12;
    private String CQH_FLEX_13;
    private String CQH_FLEX_14;
    private String CQH_FLEX_15;
    private String CQH_FLEX_16;
    private String CQH_FLEX_17;
    private String CQH_FLEX_18;
    private String CQH_FLEX_19;
    private String CQH_FLEX_20;
    /**
     * Integer, unlike its String neighbours, so text such as "12" has to be parsed by the caller
     * before it can be set here.
     */
    private Integer CQH_FLEX_21;
    private String CQH_FLEX_22;
    private String CQH_FLEX_23;
    private String CQH_FLEX_24;
    private String CQH_FLEX_25;
    private String CQH_FLEX_26;
    private String CQH_FLEX_27;
    private String CQH_FLEX_28;
    private String CQH_FLEX_29;
    private String CQH_FLEX_30;
    private String CQH_FLEX_31;
    private String CQH_FLEX_32;
    private String CQH_FLEX_33;
    private String CQH_FLEX_34;
    private String CQH_FLEX_35;
    private String CQH_FLEX_36;
    private String CQH_FLEX_37;
    private String CQH_FLEX_38;
    private String CQH_FLEX_39;
    private String CQH_FLEX_40;
    private String CQH_FLEX_41;
    private String CQH_FLEX_42;
    private String CQH_FLEX_43;
    private String CQH_FLEX_44;
    private String CQH_FLEX_45;
    private String CQH_FLEX_46;
    private String CQH_FLEX_47;
    private String CQH_FLEX_48;
    /**
     * Second Integer flex field, under the same rule as CQH_FLEX_21; null stays distinct from 0.
     */
    private Integer CQH_FLEX_49;
    private String CQH_FLEX_50;
    private String CQH_FORM_CODE;
    private String CQH_INST_CODE;
    private String CQH_LEAD_SOURCE;
    private String CQH_LOCN_CODE;
    private Integer CQH_MAH_SYS_ID;
    private String CQH_MODE_SHIP_CODE;
    /**
     * This number is a String, whereas CQH_QH_NO is an Integer, so leading zeros or letters
     * survive here but not there.
     */
    private String CQH_NO;
    private String CQH_PCH_SYS_ID;
    private Integer CQH_PRINT_STATUS;
    private Integer CQH_PROSPECT_QUOT_YN_NUM;
    private String CQH_PROS_CODE;
    private Integer CQH_PULL_MULTIPLE_YN_NUM;
    private Integer CQH_QH_NO;
    private Integer CQH_QH_SYS_ID;
    private String CQH_QH_TXN_CODE;
    /**
     * Kept as a String although the name ends in DAYS, so no numeric range is applied and a value
     * such as an empty string is stored as is.
     */
    private String CQH_QUOT_DEL_DAYS;
    private String CQH_REF_FROM;
    /**
     * CQH_REF_FROM and this Long are separate fields, and setting one does not change the other.
     */
    private Long CQH_REF_FROM_NUM;
    private String CQH_SECURITY_CODE;
    private String CQH_SHIP_ADDR_LINE_1;
    private String CQH_SHIP_ADDR_LINE_2;
    private String CQH_SHIP_ADDR_LINE_3;
    private String CQH_SHIP_ADDR_LINE_4;
    private String CQH_SHIP_ADDR_LINE_5;
    private String CQH_SHIP_CITY_CODE;
    private String CQH_SHIP_CONTACT;
    private String CQH_SHIP_COUNTRY_CODE;
    private String CQH_SHIP_COUNTY_CODE;
    private String CQH_SHIP_EMAIL;
    private String CQH_SHIP_FAX;
    private String CQH_SHIP_MOBILE;
    private String CQH_SHIP_POSTAL_CODE;
    private String CQH_SHIP_PROVINCE_CODE;
    private String CQH_SHIP_STATE_CODE;
    private String CQH_SHIP_TEL;
    private String CQH_SHIP_TO_ADDR_CODE;
    private String CQH_SM_CODE;
    private Integer CQH_STATUS;
    private String CQH_ST_CODE;
    private Integer CQH_SUBMIT_STATUS;
    /**
     * A Long, so it takes values beyond the int range, such as 3000000000, that CQH_QH_SYS_ID (an
     * Integer) cannot hold.
     */
    private Long CQH_SYS_ID;
    private Double CQH_TAX_PERC;
    private String CQH_TERM_CODE;
    private Double CQH_TRADE_IN_VALUE;
    private Integer CQH_TRAN_CLASS;
    private String CQH_TXN_CODE;
    private String CQH_UPD_DT;
    private String CQH_UPD_UID;
    /**
     * A String like the _DT fields, and it is not compared with CQH_DT or any other field here.
     */
    private String CQH_VALID_UPTO;
    /**
     * Starts as an empty ArrayList, so a body built without calling setQuotationItemList carries
     * an empty list rather than null. Since no add method is declared, the class changes the list
     * only by replacing it whole through its setter.
     */
    private ArrayList<SaveQuotationItemDetailsBody> QuotationItemList = new ArrayList<>();
    /**
     * Initialised the same way as QuotationItemList and independent of it: the class does not link
     * entries in one list to entries in the other.
     */
    private ArrayList<SaveQuotationTedDetailsBody> QuotationItemTEDList = new ArrayList<>();

    /**
     * Each scalar setter follows this shape. The parameter has the same name as the field and
     * shadows it, so this. is required; without it the assignment would write the parameter to
     * itself and the field would stay null. Arguments, null included, are stored without checks.
     */
    public void setCQH_ADVANCE_AMOUNT(Double CQH_ADVANCE_AMOUNT) {
        this.CQH_ADVANCE_AMOUNT = CQH_ADVANCE_AMOUNT;
    }

    public void setCQH_AMD_DT(String CQH_AMD_DT) {
        this.CQH_AMD_DT = CQH_AMD_DT;
    }

    public void setCQH_AMD_NO(Integer CQH_AMD_NO) {
        this.CQH_AMD_NO = CQH_AMD_NO;
    }

    public void setCQH_AMD_RES_CODE(String CQH_AMD_RES_CODE) {
        this.CQH_AMD_RES_CODE = CQH_AMD_RES_CODE;
    }

    public void setCQH_AMD_USER_ID(String CQH_AMD_USER_ID) {
        this.CQH_AMD_USER_ID = CQH_AMD_USER_ID;
    }

    public void setCQH_ANNOTATION(String CQH_ANNOTATION) {
        this.CQH_ANNOTATION = CQH_ANNOTATION;
    }

    public void setCQH_APPR_DT(String CQH_APPR_DT) {
        this.CQH_APPR_DT = CQH_APPR_DT;
    }

    public void setCQH_APPR_STATUS(Integer CQH_APPR_STATUS) {
        this.CQH_APPR_STATUS = CQH_APPR_STATUS;
    }

    public void setCQH_APPR_UID(String CQH_APPR_UID) {
        this.CQH_APPR_UID = CQH_APPR_UID;
    }

    public void setCQH_BILL_ADDR_LINE_1(String CQH_BILL_ADDR_LINE_1) {
        this.CQH_BILL_ADDR_LINE_1 = CQH_BILL_ADDR_LINE_1;
    }

    public void setCQH_BILL_ADDR_LINE_2(String CQH_BILL_ADDR_LINE_2) {
        this.CQH_BILL_ADDR_LINE_2 = CQH_BILL_ADDR_LINE_2;
    }

    public void setCQH_BILL_ADDR_LINE_3(String CQH_BILL_ADDR_LINE_3) {
        this.CQH_BILL_ADDR_LINE_3 = CQH_BILL_ADDR_LINE_3;
    }

    public void setCQH_BILL_ADDR_LINE_4(String CQH_BILL_ADDR_LINE_4) {
        this.CQH_BILL_ADDR_LINE_4 = CQH_BILL_ADDR_LINE_4;
    }

    public void setCQH_BILL_ADDR_LINE_5(String CQH_BILL_ADDR_LINE_5) {
        this.CQH_BILL_ADDR_LINE_5 = CQH_BILL_ADDR_LINE_5;
    }

    public void setCQH_BILL_CITY_CODE(String CQH_BILL_CITY_CODE) {
        this.CQH_BILL_CITY_CODE = CQH_BILL_CITY_CODE;
    }

    public void setCQH_BILL_CONTACT(String CQH_BILL_CONTACT) {
        this.CQH_BILL_CONTACT = CQH_BILL_CONTACT;
    }

    public void setCQH_BILL_COUNTRY_CODE(String CQH_BILL_COUNTRY_CODE) {
        this.CQH_BILL_COUNTRY_CODE = CQH_BILL_COUNTRY_CODE;
    }

    public void setCQH_BILL_COUNTY_CODE(String CQH_BILL_COUNTY_CODE) {
        this.CQH_BILL_COUNTY_CODE = CQH_BILL_COUNTY_CODE;
    }

    public void setCQH_BILL_EMAIL(String CQH_BILL_EMAIL) {
        this.CQH_BILL_EMAIL = CQH_BILL_EMAIL;
    }

    /**
     * Takes an Integer, so a caller holding the number as text must parse it first, and a value
     * outside the int range cannot be passed.
     */
    public void setCQH_BILL_FAX(Integer CQH_BILL_FAX) {
        this.CQH_BILL_FAX = CQH_BILL_FAX;
    }

    public void setCQH_BILL_MOBILE(String CQH_BILL_MOBILE) {
        this.CQH_BILL_MOBILE = CQH_BILL_MOBILE;
    }

    public void setCQH_BILL_POSTAL_CODE(String CQH_BILL_POSTAL_CODE) {
        this.CQH_BILL_POSTAL_CODE = CQH_BILL_POSTAL_CODE;
    }

    public void setCQH_BILL_PROVINCE_CODE(String CQH_BILL_PROVINCE_CODE) {
        this.CQH_BILL_PROVINCE_CODE = CQH_BILL_PROVINCE_CODE;
    }

    public void setCQH_BILL_STATE_CODE(String CQH_BILL_STATE_CODE) {
        this.CQH_BILL_STATE_CODE = CQH_BILL_STATE_CODE;
    }

    public void setCQH_BILL_TEL(String CQH_BILL_TEL) {
        this.CQH_BILL_TEL = CQH_BILL_TEL;
    }

    public void setCQH_BILL_TO_ADDR_CODE(String CQH_BILL_TO_ADDR_CODE) {
        this.CQH_BILL_TO_ADDR_CODE = CQH_BILL_TO_ADDR_CODE;
    }

    public void setCQH_CLIENT_ID(String CQH_CLIENT_ID) {
        this.CQH_CLIENT_ID = CQH_CLIENT_ID;
    }

    public void setCQH_CLO_DT(String CQH_CLO_DT) {
        this.CQH_CLO_DT = CQH_CLO_DT;
    }

    public void setCQH_CLO_RES_CODE(String CQH_CLO_RES_CODE) {
        this.CQH_CLO_RES_CODE = CQH_CLO_RES_CODE;
    }

    public void setCQH_CLO_STATUS(Integer CQH_CLO_STATUS) {
        this.CQH_CLO_STATUS = CQH_CLO_STATUS;
    }

    public void setCQH_CLO_UID(String CQH_CLO_UID) {
        this.CQH_CLO_UID = CQH_CLO_UID;
    }

    public void setCQH_COMP_CODE(String CQH_COMP_CODE) {
        this.CQH_COMP_CODE = CQH_COMP_CODE;
    }

    public void setCQH_CR_DT(String CQH_CR_DT) {
        this.CQH_CR_DT = CQH_CR_DT;
    }

    public void setCQH_CR_UID(String CQH_CR_UID) {
        this.CQH_CR_UID = CQH_CR_UID;
    }

    public void setCQH_CURR_CODE(String CQH_CURR_CODE) {
        this.CQH_CURR_CODE = CQH_CURR_CODE;
    }

    public void setCQH_CUST_CODE(String CQH_CUST_CODE) {
        this.CQH_CUST_CODE = CQH_CUST_CODE;
    }

    public void setCQH_CUST_NAME(String CQH_CUST_NAME) {
        this.CQH_CUST_NAME = CQH_CUST_NAME;
    }

    public void setCQH_CUST_REF(String CQH_CUST_REF) {
        this.CQH_CUST_REF = CQH_CUST_REF;
    }

    public void setCQH_DISC_PERC(Double CQH_DISC_PERC) {
        this.CQH_DISC_PERC = CQH_DISC_PERC;
    }

    public void setCQH_DISC_VAL(Double CQH_DISC_VAL) {
        this.CQH_DISC_VAL = CQH_DISC_VAL;
    }

    public void setCQH_DOC_SRC_LOCN_CODE(String CQH_DOC_SRC_LOCN_CODE) {
        this.CQH_DOC_SRC_LOCN_CODE = CQH_DOC_SRC_LOCN_CODE;
    }

    public void setCQH_DT(String CQH_DT) {
        this.CQH_DT = CQH_DT;
    }

    public void setCQH_EH_SYS_ID(Long CQH_EH_SYS_ID) {
        this.CQH_EH_SYS_ID = CQH_EH_SYS_ID;
    }

    public void setCQH_EXC_YN(String CQH_EXC_YN) {
        this.CQH_EXC_YN = CQH_EXC_YN;
    }

    public void setCQH_EXGE_RATE(Double CQH_EXGE_RATE) {
        this.CQH_EXGE_RATE = CQH_EXGE_RATE;
    }

    public void setCQH_EXP_PERC(Double CQH_EXP_PERC) {
        this.CQH_EXP_PERC = CQH_EXP_PERC;
    }

    public void setCQH_FC_EXP_VAL(Double CQH_FC_EXP_VAL) {
        this.CQH_FC_EXP_VAL = CQH_FC_EXP_VAL;
    }

    public void setCQH_FC_TAX_VAL(Double CQH_FC_TAX_VAL) {
        this.CQH_FC_TAX_VAL = CQH_FC_TAX_VAL;
    }

    public void setCQH_FLEX_01(String CQH_FLEX_01) {
        this.CQH_FLEX_01 = CQH_FLEX_01;
    }

    public void setCQH_FLEX_02(String CQH_FLEX_02) {
        this.CQH_FLEX_02 = CQH_FLEX_02;
    }

    public void setCQH_FLEX_03(String CQH_FLEX_03) {
        this.CQH_FLEX_03 = CQH_FLEX_03;
    }

    public void setCQH_FLEX_04(String CQH_FLEX_04) {
        this.CQH_FLEX_04 = CQH_FLEX_04;
    }

    public void setCQH_FLEX_05(String CQH_FLEX_05) {
        this.CQH_FLEX_05 = CQH_FLEX_05;
    }

    public void setCQH_FLEX_06(String CQH_FLEX_06) {
        this.CQH_FLEX_06 = CQH_FLEX_06;
    }

    public void setCQH_FLEX_07(String CQH_FLEX_07) {
        this.CQH_FLEX_07 = CQH_FLEX_07;
    }

    public void setCQH_FLEX_08(String CQH_FLEX_08) {
        this.CQH_FLEX_08 = CQH_FLEX_08;
    }

    public void setCQH_FLEX_09(String CQH_FLEX_09) {
        this.CQH_FLEX_09 = CQH_FLEX_09;
    }

    public void setCQH_FLEX_10(String CQH_FLEX_10) {
        this.CQH_FLEX_10 = CQH_FLEX_10;
    }

    public void setCQH_FLEX_11(String CQH_FLEX_11) {
        this.CQH_FLEX_11 = CQH_FLEX_11;
    }

    public void setCQH_FLEX_12(String CQH_FLEX_12) {
        this.CQH_FLEX_12 = CQH_FLEX_12;
    }

    public void setCQH_FLEX_13(String CQH_FLEX_13) {
        this.CQH_FLEX_13 = CQH_FLEX_13;
    }

    public void setCQH_FLEX_14(String CQH_FLEX_14) {
        this.CQH_FLEX_14 = CQH_FLEX_14;
    }

    public void setCQH_FLEX_15(String CQH_FLEX_15) {
        this.CQH_FLEX_15 = CQH_FLEX_15;
    }

    public void setCQH_FLEX_16(String CQH_FLEX_16) {
        this.CQH_FLEX_16 = CQH_FLEX_16;
    }

    public void setCQH_FLEX_17(String CQH_FLEX_17) {
        this.CQH_FLEX_17 = CQH_FLEX_17;
    }

    public void setCQH_FLEX_18(String CQH_FLEX_18) {
        this.CQH_FLEX_18 = CQH_FLEX_18;
    }

    public void setCQH_FLEX_19(String CQH_FLEX_19) {
        this.CQH_FLEX_19 = CQH_FLEX_19;
    }

    public void setCQH_FLEX_20(String CQH_FLEX_20) {
        this.CQH_FLEX_20 = CQH_FLEX_20;
    }

    /**
     * One of the two flex setters taking Integer rather than String.
     */
    public void setCQH_FLEX_21(Integer CQH_FLEX_21) {
        this.CQH_FLEX_21 = CQH_FLEX_21;
    }

    public void setCQH_FLEX_22(String CQH_FLEX_22) {
        this.CQH_FLEX_22 = CQH_FLEX_22;
    }

    public void setCQH_FLEX_23(String CQH_FLEX_23) {
        this.CQH_FLEX_23 = CQH_FLEX_23;
    }

    public void setCQH_FLEX_24(String CQH_FLEX_24) {
        this.CQH_FLEX_24 = CQH_FLEX_24;
    }

    public void setCQH_FLEX_25(String CQH_FLEX_25) {
        this.CQH_FLEX_25 = CQH_FLEX_25;
    }

    public void setCQH_FLEX_26(String CQH_FLEX_26) {
        this.CQH_FLEX_26 = CQH_FLEX_26;
    }

    public void setCQH_FLEX_27(String CQH_FLEX_27) {
        this.CQH_FLEX_27 = CQH_FLEX_27;
    }

    public void setCQH_FLEX_28(String CQH_FLEX_28) {
        this.CQH_FLEX_28 = CQH_FLEX_28;
    }

    public void setCQH_FLEX_29(String CQH_FLEX_29) {
        this.CQH_FLEX_29 = CQH_FLEX_29;
    }

    public void setCQH_FLEX_30(String CQH_FLEX_30) {
        this.CQH_FLEX_30 = CQH_FLEX_30;
    }

    public void setCQH_FLEX_31(String CQH_FLEX_31) {
        this.CQH_FLEX_31 = CQH_FLEX_31;
    }

    public void setCQH_FLEX_32(String CQH_FLEX_32) {
        this.CQH_FLEX_32 = CQH_FLEX_32;
    }

    public void setCQH_FLEX_33(String CQH_FLEX_33) {
        this.CQH_FLEX_33 = CQH_FLEX_33;
    }

    public void setCQH_FLEX_34(String CQH_FLEX_34) {
        this.CQH_FLEX_34 = CQH_FLEX_34;
    }

    public void setCQH_FLEX_35(String CQH_FLEX_35) {
        this.CQH_FLEX_35 = CQH_FLEX_35;
    }

    public void setCQH_FLEX_36(String CQH_FLEX_36) {
        this.CQH_FLEX_36 = CQH_FLEX_36;
    }

    public void setCQH_FLEX_37(String CQH_FLEX_37) {
        this.CQH_FLEX_37 = CQH_FLEX_37;
    }

    public void setCQH_FLEX_38(String CQH_FLEX_38) {
        this.CQH_FLEX_38 = CQH_FLEX_38;
    }

    public void setCQH_FLEX_39(String CQH_FLEX_39) {
        this.CQH_FLEX_39 = CQH_FLEX_39;
    }

    public void setCQH_FLEX_40(String CQH_FLEX_40) {
        this.CQH_FLEX_40 = CQH_FLEX_40;
    }

    public void setCQH_FLEX_41(String CQH_FLEX_41) {
        this.CQH_FLEX_41 = CQH_FLEX_41;
    }

    public void setCQH_FLEX_42(String CQH_FLEX_42) {
        this.CQH_FLEX_42 = CQH_FLEX_42;
    }

    public void setCQH_FLEX_43(String CQH_FLEX_43) {
        this.CQH_FLEX_43 = CQH_FLEX_43;
    }

    public void setCQH_FLEX_44(String CQH_FLEX_44) {
        this.CQH_FLEX_44 = CQH_FLEX_44;
    }

    public void setCQH_FLEX_45(String CQH_FLEX_45) {
        this.CQH_FLEX_45 = CQH_FLEX_45;
    }

    public void setCQH_FLEX_46(String CQH_FLEX_46) {
        this.CQH_FLEX_46 = CQH_FLEX_46;
    }

    public void setCQH_FLEX_47(String CQH_FLEX_47) {
        this.CQH_FLEX_47 = CQH_FLEX_47;
    }

    public void setCQH_FLEX_48(String CQH_FLEX_48) {
        this.CQH_FLEX_48 = CQH_FLEX_48;
    }

    /**
     * Integer like setCQH_FLEX_21; passing null clears any earlier value.
     */
    public void setCQH_FLEX_49(Integer CQH_FLEX_49) {
        this.CQH_FLEX_49 = CQH_FLEX_49;
    }

    public void setCQH_FLEX_50(String CQH_FLEX_50) {
        this.CQH_FLEX_50 = CQH_FLEX_50;
    }

    public void setCQH_FORM_CODE(String CQH_FORM_CODE) {
        this.CQH_FORM_CODE = CQH_FORM_CODE;
    }

    public void setCQH_INST_CODE(String CQH_INST_CODE) {
        this.CQH_INST_CODE = CQH_INST_CODE;
    }

    public void setCQH_LEAD_SOURCE(String CQH_LEAD_SOURCE) {
        this.CQH_LEAD_SOURCE = CQH_LEAD_SOURCE;
    }

    public void setCQH_LOCN_CODE(String CQH_LOCN_CODE) {
        this.CQH_LOCN_CODE = CQH_LOCN_CODE;
    }

    public void setCQH_MAH_SYS_ID(Integer CQH_MAH_SYS_ID) {
        this.CQH_MAH_SYS_ID = CQH_MAH_SYS_ID;
    }

    public void setCQH_MODE_SHIP_CODE(String CQH_MODE_SHIP_CODE) {
        this.CQH_MODE_SHIP_CODE = CQH_MODE_SHIP_CODE;
    }

    public void setCQH_NO(String CQH_NO) {
        this.CQH_NO = CQH_NO;
    }

    public void setCQH_PCH_SYS_ID(String CQH_PCH_SYS_ID) {
        this.CQH_PCH_SYS_ID = CQH_PCH_SYS_ID;
    }

    public void setCQH_PRINT_STATUS(Integer CQH_PRINT_STATUS) {
        this.CQH_PRINT_STATUS = CQH_PRINT_STATUS;
    }

    public void setCQH_PROSPECT_QUOT_YN_NUM(Integer CQH_PROSPECT_QUOT_YN_NUM) {
        this.CQH_PROSPECT_QUOT_YN_NUM = CQH_PROSPECT_QUOT_YN_NUM;
    }

    public void setCQH_PROS_CODE(String CQH_PROS_CODE) {
        this.CQH_PROS_CODE = CQH_PROS_CODE;
    }

    public void setCQH_PULL_MULTIPLE_YN_NUM(Integer CQH_PULL_MULTIPLE_YN_NUM) {
        this.CQH_PULL_MULTIPLE_YN_NUM = CQH_PULL_MULTIPLE_YN_NUM;
    }

    public void setCQH_QH_NO(Integer CQH_QH_NO) {
        this.CQH_QH_NO = CQH_QH_NO;
    }

    public void setCQH_QH_SYS_ID(Integer CQH_QH_SYS_ID) {
        this.CQH_QH_SYS_ID = CQH_QH_SYS_ID;
    }

    public void setCQH_QH_TXN_CODE(String CQH_QH_TXN_CODE) {
        this.CQH_QH_TXN_CODE = CQH_QH_TXN_CODE;
    }

    public void setCQH_QUOT_DEL_DAYS(String CQH_QUOT_DEL_DAYS) {
        this.CQH_QUOT_DEL_DAYS = CQH_QUOT_DEL_DAYS;
    }

    public void setCQH_REF_FROM(String CQH_REF_FROM) {
        this.CQH_REF_FROM = CQH_REF_FROM;
    }

    public void setCQH_REF_FROM_NUM(Long CQH_REF_FROM_NUM) {
        this.CQH_REF_FROM_NUM = CQH_REF_FROM_NUM;
    }

    public void setCQH_SECURITY_CODE(String CQH_SECURITY_CODE) {
        this.CQH_SECURITY_CODE = CQH_SECURITY_CODE;
    }

    public void setCQH_SHIP_ADDR_LINE_1(String CQH_SHIP_ADDR_LINE_1) {
        this.CQH_SHIP_ADDR_LINE_1 = CQH_SHIP_ADDR_LINE_1;
    }

    public void setCQH_SHIP_ADDR_LINE_2(String CQH_SHIP_ADDR_LINE_2) {
        this.CQH_SHIP_ADDR_LINE_2 = CQH_SHIP_ADDR_LINE_2;
    }

    public void setCQH_SHIP_ADDR_LINE_3(String CQH_SHIP_ADDR_LINE_3) {
        this.CQH_SHIP_ADDR_LINE_3 = CQH_SHIP_ADDR_LINE_3;
    }

    public void setCQH_SHIP_ADDR_LINE_4(String CQH_SHIP_ADDR_LINE_4) {
        this.CQH_SHIP_ADDR_LINE_4 = CQH_SHIP_ADDR_LINE_4;
    }

    public void setCQH_SHIP_ADDR_LINE_5(String CQH_SHIP_ADDR_LINE_5) {
        this.CQH_SHIP_ADDR_LINE_5 = CQH_SHIP_ADDR_LINE_5;
    }

    public void setCQH_SHIP_CITY_CODE(String CQH_SHIP_CITY_CODE) {
        this.CQH_SHIP_CITY_CODE = CQH_SHIP_CITY_CODE;
    }

    public void setCQH_SHIP_CONTACT(String CQH_SHIP_CONTACT) {
        this.CQH_SHIP_CONTACT = CQH_SHIP_CONTACT;
    }

    public void setCQH_SHIP_COUNTRY_CODE(String CQH_SHIP_COUNTRY_CODE) {
        this.CQH_SHIP_COUNTRY_CODE = CQH_SHIP_COUNTRY_CODE;
    }

    public void setCQH_SHIP_COUNTY_CODE(String CQH_SHIP_COUNTY_CODE) {
        this.CQH_SHIP_COUNTY_CODE = CQH_SHIP_COUNTY_CODE;
    }

    public void setCQH_SHIP_EMAIL(String CQH_SHIP_EMAIL) {
        this.CQH_SHIP_EMAIL = CQH_SHIP_EMAIL;
    }

    public void setCQH_SHIP_FAX(String CQH_SHIP_FAX) {
        this.CQH_SHIP_FAX = CQH_SHIP_FAX;
    }

    public void setCQH_SHIP_MOBILE(String CQH_SHIP_MOBILE) {
        this.CQH_SHIP_MOBILE = CQH_SHIP_MOBILE;
    }

    public void setCQH_SHIP_POSTAL_CODE(String CQH_SHIP_POSTAL_CODE) {
        this.CQH_SHIP_POSTAL_CODE = CQH_SHIP_POSTAL_CODE;
    }

    public void setCQH_SHIP_PROVINCE_CODE(String CQH_SHIP_PROVINCE_CODE) {
        this.CQH_SHIP_PROVINCE_CODE = CQH_SHIP_PROVINCE_CODE;
    }

    public void setCQH_SHIP_STATE_CODE(String CQH_SHIP_STATE_CODE) {
        this.CQH_SHIP_STATE_CODE = CQH_SHIP_STATE_CODE;
    }

    public void setCQH_SHIP_TEL(String CQH_SHIP_TEL) {
        this.CQH_SHIP_TEL = CQH_SHIP_TEL;
    }

    public void setCQH_SHIP_TO_ADDR_CODE(String CQH_SHIP_TO_ADDR_CODE) {
        this.CQH_SHIP_TO_ADDR_CODE = CQH_SHIP_TO_ADDR_CODE;
    }

    public void setCQH_SM_CODE(String CQH_SM_CODE) {
        this.CQH_SM_CODE = CQH_SM_CODE;
    }

    public void setCQH_STATUS(Integer CQH_STATUS) {
        this.CQH_STATUS = CQH_STATUS;
    }

    public void setCQH_ST_CODE(String CQH_ST_CODE) {
        this.CQH_ST_CODE = CQH_ST_CODE;
    }

    public void setCQH_SUBMIT_STATUS(Integer CQH_SUBMIT_STATUS) {
        this.CQH_SUBMIT_STATUS = CQH_SUBMIT_STATUS;
    }

    /**
     * Accepts a Long, so a literal argument must be written as a long such as 5L, because Java
     * does not widen an int to Long when boxing.
     */
    public void setCQH_SYS_ID(Long CQH_SYS_ID) {
        this.CQH_SYS_ID = CQH_SYS_ID;
    }

    public void setCQH_TAX_PERC(Double CQH_TAX_PERC) {
        this.CQH_TAX_PERC = CQH_TAX_PERC;
    }

    public void setCQH_TERM_CODE(String CQH_TERM_CODE) {
        this.CQH_TERM_CODE = CQH_TERM_CODE;
    }

    public void setCQH_TRADE_IN_VALUE(Double CQH_TRADE_IN_VALUE) {
        this.CQH_TRADE_IN_VALUE = CQH_TRADE_IN_VALUE;
    }

    public void setCQH_TRAN_CLASS(Integer CQH_TRAN_CLASS) {
        this.CQH_TRAN_CLASS = CQH_TRAN_CLASS;
    }

    public void setCQH_TXN_CODE(String CQH_TXN_CODE) {
        this.CQH_TXN_CODE = CQH_TXN_CODE;
    }

    public void setCQH_UPD_DT(String CQH_UPD_DT) {
        this.CQH_UPD_DT = CQH_UPD_DT;
    }

    public void setCQH_UPD_UID(String CQH_UPD_UID) {
        this.CQH_UPD_UID = CQH_UPD_UID;
    }

    public void setCQH_VALID_UPTO(String CQH_VALID_UPTO) {
        this.CQH_VALID_UPTO = CQH_VALID_UPTO;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * body and the reverse. Passing null replaces the initial empty list with null. No this. is
     * needed, because the parameter begins with a lower-case q while the field begins with Q.
     */
    public void setQuotationItemList(ArrayList<SaveQuotationItemDetailsBody> quotationItemList) {
        QuotationItemList = quotationItemList;
    }

    /**
     * Same reference semantics as setQuotationItemList: the given list replaces the current one,
     * and entries held before are not merged into it.
     */
    public void setQuotationItemTEDList(ArrayList<SaveQuotationTedDetailsBody> quotationItemTEDList) {
        QuotationItemTEDList = quotationItemTEDList;
    }
}
