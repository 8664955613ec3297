/*
 * Holds one quotation header record as it arrives in JSON, with its line items and tax-entry
 * details, and lets it travel between Android components as a Parcelable. Values come in three
 * ways: Gson fills the fields by their @SerializedName keys after calling the public no-arg
 * constructor, callers use the setters, or the protected Parcel constructor reads them back. They
 * go out through the getters, through Gson, or through writeToParcel. The Parcel constructor and
 * writeToParcel share one fixed, untagged field order, so any field added, removed or retyped must
 * be changed in both at the same position. Fields without @Expose (modified, selected, notes,
 * remarks and the four extra values) have no JSON key but still travel in the parcel.
 */
package com.garrilia.products.sp.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuotationHeader implements Parcelable {
    /**
     * Android finds this public static field by name whenever it unparcels a QuotationHeader,
     * including one nested inside another Parcelable or a typed list. createFromParcel hands all
     * the reading to the protected Parcel constructor, so the read-side field order lives in one
     * place.
     */
    public static final Creator<QuotationHeader> CREATOR = new Creator<QuotationHeader>() {
        @Override
        public QuotationHeader createFromParcel(Parcel in) {
            // The Parcel arrives positioned at sysId, the first value writeToParcel wrote. The
            // constructor consumes exactly what that method wrote and leaves the cursor just after
            // extraValue4, ready for whatever the enclosing writer put next.
            return new QuotationHeader(in);
        }

        @Override
        public QuotationHeader[] newArray(int size) {
            // This only allocates the array, and every slot starts null for the framework to fill.
            // A size of 0 is valid and gives an empty array.
            return new QuotationHeader[size];
        }
    };
    /**
     * sysId is a primitive long. A JSON record without CQH_SYS_ID leaves it at 0, and it is
     * parcelled with a bare writeLong and no presence byte. Unlike the boxed fields, a zero value
     * and an absent one cannot be told apart.
     */
    @Expose
    @SerializedName("CQH_SYS_ID")
    private long sysId;
    /**
     * String fields such as compCode, txnCode, docNo and docDt go to the parcel through
     * writeString, which records null by itself, so they need no presence byte. Dates are kept as
     * the raw JSON text, and nothing in this class parses or checks their format.
     */
    @Expose
    @SerializedName("CQH_COMP_CODE")
    private String compCode;
    @Expose
    @SerializedName("CQH_TXN_CODE")
    private String txnCode;
    @Expose
    @SerializedName("CQH_NO")
    private String docNo;
    @Expose
    @SerializedName("CQH_DT")
    private String docDt;
    /**
     * acntYear, calYear and calPeriod are boxed Integers, so a missing or null JSON value stays
     * null instead of becoming 0. Each is parcelled behind a presence byte. Any caller that
     * unboxes one into an int throws NullPointerException when it is null.
     */
    @Expose
    @SerializedName("INVH_ACNT_YEAR")
    private Integer acntYear;
    @Expose
    @SerializedName("INVH_CAL_YEAR")
    private Integer calYear;
    @Expose
    @SerializedName("INVH_CAL_PERIOD")
    private Integer calPeriod;
    @Expose
    @SerializedName("CQH_DOC_SRC_LOCN_CODE")
    private String docSrcLocnCode;
    @Expose
    @SerializedName("CQH_AMD_NO")
    private Integer amdNo;
    @Expose
    @SerializedName("CQH_AMD_DT")
    private String amdDt;
    @Expose
    @SerializedName("CQH_AMD_USER_ID")
    private String amdUserId;
    @Expose
    @SerializedName("CQH_AMD_RES_CODE")
    private String amdResCode;
    @Expose
    @SerializedName("CQH_REF_FROM")
    private String refFrom;
    /**
     * refFromNum is a boxed Long. Its value is written with writeLong and read with readLong,
     * behind a presence byte. Using the int variants for it on only one side would misalign every
     * field parcelled after it.
     */
    @Expose
    @SerializedName("CQH_REF_FROM_NUM")
    private Long refFromNum;
    @Expose
    @SerializedName("CQH_QH_TXN_CODE")
    private String qhTxnCode;
    @Expose
    @SerializedName("CQH_QH_NO")
    private String qhNo;
    /**
     * qhSysId is an Integer, while jhSysId and grhSysId are Strings. The parcel code follows each
     * declared type, so changing a field's type means rewriting both its read and its write,
     * including adding or dropping the presence byte that only boxed numbers carry.
     */
    @Expose
    @SerializedName("CQH_QH_SYS_ID")
    private Integer qhSysId;
    @Expose
    @SerializedName("INVH_REF_DEL_DT")
    private String refDelDt;
    @Expose
    @SerializedName("INVH_LPO_NO")
    private String lpoNo;
    @Expose
    @SerializedName("INVH_JH_NO")
    private String jhNo;
    @Expose
    @SerializedName("INVH_JH_SYS_ID")
    private String jhSysId;
    @Expose
    @SerializedName("CQH_LOCN_CODE")
    private String locnCode;
    @Expose
    @SerializedName("INVH_DEL_LOCN_CODE")
    private String delLocnCode;
    @Expose
    @SerializedName("INVH_DEL_DT")
    private String delDt;
    @Expose
    @SerializedName("CQH_CUST_CODE")
    private String custCode;
    @Expose
    @SerializedName("CUST_EMAIL")
    private String custEmail;
    @Expose
    @SerializedName("CQH_SHIP_TO_ADDR_CODE")
    private String shipToAddrCode;
    @Expose
    @SerializedName("CQH_BILL_TO_ADDR_CODE")
    private String billToAddrCode;
    @Expose
    @SerializedName("CQH_CUST_REF")
    private String custRef;
    @Expose
    @SerializedName("CQH_VALID_UPTO")
    private String validUpto;
    /**
     * The Java name validDays and the JSON key CQH_QUOT_DEL_DAYS differ, so search for the key
     * string, not the field name, when tracing what the server sends into this field. The value is
     * kept as text, not as a number.
     */
    @Expose
    @SerializedName("CQH_QUOT_DEL_DAYS")
    private String validDays;
    @Expose
    @SerializedName("CQH_CURR_CODE")
    private String currCode;
    /**
     * exgeRate, discPerc and discVal are primitive doubles. An absent key leaves 0.0, and all
     * three are parcelled as bare doubles with no presence byte, so "not sent" and 0.0 are the
     * same value after Gson or a parcel.
     */
    @Expose
    @SerializedName("CQH_EXGE_RATE")
    private double exgeRate;
    @Expose
    @SerializedName("CQH_DISC_PERC")
    private double discPerc;
    @Expose
    @SerializedName("CQH_DISC_VAL")
    private double discVal;
    @Expose
    @SerializedName("CQH_SM_CODE")
    private String smCode;
    @Expose
    @SerializedName("CQH_TERM_CODE")
    private String termCode;
    @Expose
    @SerializedName("INVH_SET_TRAN_CODE")
    private String setTranCode;
    @Expose
    @SerializedName("INVH_SET_DOC_NO")
    private String setDocNo;
    @Expose
    @SerializedName("INVH_SET_DOC_DT")
    private String setDocDt;
    @Expose
    @SerializedName("INVH_RESVATCL_NUM")
    private Integer resvatclNum;
    @Expose
    @SerializedName("INVH_DNTOFOLLOW_NUM")
    private Integer dntofollowNum;
    @Expose
    @SerializedName("INVH_STOP_AT_INV")
    private String stopAtInv;
    /**
     * status, printStatus and apprStatus are boxed Integers parcelled behind presence bytes.
     * Nothing in this class compares or interprets their values; they are stored and handed back
     * as received.
     */
    @Expose
    @SerializedName("CQH_STATUS")
    private Integer status;
    @Expose
    @SerializedName("CQH_PRINT_STATUS")
    private Integer printStatus;
    @Expose
    @SerializedName("CQH_APPR_STATUS")
    private Integer apprStatus;
    @Expose
    @SerializedName("CQH_APPR_UID")
    private String apprUid;
    @Expose
    @SerializedName("CQH_APPR_DT")
    private String apprDt;
    @Expose
    @SerializedName("INVH_COS_FIN_STATUS")
    private Integer cosFinStatus;
    @Expose
    @SerializedName("INVH_TH_TRAN_CODE")
    private String thTranCode;
    @Expose
    @SerializedName("INVH_TH_DOC_NO")
    private Long thDocNo;
    @Expose
    @SerializedName("INVH_TH_DOC_DT")
    private String thDocDt;
    @Expose
    @SerializedName("INVH_COS_TH_TRAN_CODE")
    private String cosThTranCode;
    @Expose
    @SerializedName("INVH_COS_TH_DOC_NO")
    private Long cosThDocNo;
    @Expose
    @SerializedName("INVH_COS_TH_DOC_DT")
    private String cosThDocDt;
    @Expose
    @SerializedName("INVH_LC_NO")
    private String lcNo;
    @Expose
    @SerializedName("CQH_ANNOTATION")
    private String annotation;
    @Expose
    @SerializedName("CQH_CUST_NAME")
    private String custName;
    @Expose
    @SerializedName("CQH_MODE_SHIP_CODE")
    private String modeShipCode;
    /**
     * The ship-to block (five address lines, region codes and contact details) and the bill-to
     * block that follows it match each other field for field. Both are parcelled as plain strings
     * in the order declared here, so the read and write sequences can be checked side by side
     * against these declarations.
     */
    @Expose
    @SerializedName("CQH_SHIP_ADDR_LINE_1")
    private String shipAddrLine1;
    @Expose
    @SerializedName("CQH_SHIP_ADDR_LINE_2")
    private String shipAddrLine2;
    @Expose
    @SerializedName("CQH_SHIP_ADDR_LINE_3")
    private String shipAddrLine3;
    @Expose
    @SerializedName("CQH_SHIP_ADDR_LINE_4")
    private String shipAddrLine4;
    @Expose
    @SerializedName("CQH_SHIP_ADDR_LINE_5")
    private String shipAddrLine5;
    @Expose
    @SerializedName("CQH_SHIP_CITY_CODE")
    private String shipCityCode;
    @Expose
    @SerializedName("CQH_SHIP_COUNTY_CODE")
    private String shipCountyCode;
    @Expose
    @SerializedName("CQH_SHIP_STATE_CODE")
    private String shipStateCode;
    @Expose
    @SerializedName("CQH_SHIP_POSTAL_CODE")
    private String shipPostalCode;
    @Expose
    @SerializedName("CQH_SHIP_PROVINCE_CODE")
    private String shipProvinceCode;
    @Expose
    @SerializedName("CQH_SHIP_COUNTRY_CODE")
    private String shipCountryCode;
    @Expose
    @SerializedName("CQH_SHIP_CONTACT")
    private String shipContact;
    @Expose
    @SerializedName("CQH_SHIP_EMAIL")
    private String shipEmail;
    @Expose
    @SerializedName("CQH_SHIP_FAX")
    private String shipFax;
    @Expose
    @SerializedName("CQH_SHIP_TEL")
    private String shipTel;
    @Expose
    @SerializedName("CQH_SHIP_MOBILE")
    private String shipMobile;
    @Expose
    @SerializedName("CQH_BILL_ADDR_LINE_1")
    private String billAddrLine1;
    @Expose
    @SerializedName("CQH_BILL_ADDR_LINE_2")
    private String billAddrLine2;
    @Expose
    @SerializedName("CQH_BILL_ADDR_LINE_3")
    private String billAddrLine3;
    @Expose
    @SerializedName("CQH_BILL_ADDR_LINE_4")
    private String billAddrLine4;
    @Expose
    @SerializedName("CQH_BILL_ADDR_LINE_5")
    private String billAddrLine5;
    @Expose
    @SerializedName("CQH_BILL_CITY_CODE")
    private String billCityCode;
    @Expose
    @SerializedName("CQH_BILL_COUNTY_CODE")
    private String billCountyCode;
    @Expose
    @SerializedName("CQH_BILL_STATE_CODE")
    private String billStateCode;
    @Expose
    @SerializedName("CQH_BILL_POSTAL_CODE")
    private String billPostalCode;
    @Expose
    @SerializedName("CQH_BILL_PROVINCE_CODE")
    private String billProvinceCode;
    @Expose
    @SerializedName("CQH_BILL_COUNTRY_CODE")
    private String billCountryCode;
    @Expose
    @SerializedName("CQH_BILL_CONTACT")
    private String billContact;
    @Expose
    @SerializedName("CQH_BILL_EMAIL")
    private String billEmail;
    @Expose
    @SerializedName("CQH_BILL_FAX")
    private String billFax;
    @Expose
    @SerializedName("CQH_BILL_TEL")
    private String billTel;
    @Expose
    @SerializedName("CQH_BILL_MOBILE")
    private String billMobile;
    @Expose
    @SerializedName("CQH_FORM_CODE")
    private String formCode;
    /**
     * advanceAmount is a boxed Integer, so Gson binds only whole-number JSON values to it, and a
     * fractional value fails the parse. discUtilAmt follows the same rule. Both are parcelled
     * behind a presence byte.
     */
    @Expose
    @SerializedName("CQH_ADVANCE_AMOUNT")
    private Integer advanceAmount;
    @Expose
    @SerializedName("CQH_EXC_YN")
    private String excYn;
    @Expose
    @SerializedName("INVH_DI_CODE")
    private String diCode;
    @Expose
    @SerializedName("CQH_ST_CODE")
    private String stCode;
    @Expose
    @SerializedName("INVH_BOL_NO")
    private String bolNo;
    @Expose
    @SerializedName("INVH_BOL_DT")
    private String bolDt;
    @Expose
    @SerializedName("INVH_EXP_FILE_NO")
    private String expFileNo;
    @Expose
    @SerializedName("INVH_EXP_FILE_DT")
    private String expFileDt;
    @Expose
    @SerializedName("INVH_ABL_NO")
    private String ablNo;
    @Expose
    @SerializedName("INVH_ABL_DT")
    private String ablDt;
    @Expose
    @SerializedName("INVH_CR_QTY_UPDATED_YN")
    private String crQtyUpdatedYn;
    @Expose
    @SerializedName("INVH_CR_DUTY_UPDATED_YN")
    private String crDutyUpdatedYn;
    @Expose
    @SerializedName("INVH_EXC_INV_YN")
    private String excInvYn;
    @Expose
    @SerializedName("INVH_EXC_INV_NO")
    private String excInvNo;
    @Expose
    @SerializedName("INVH_EXC_INV_DT")
    private String excInvDt;
    @Expose
    @SerializedName("INVH_CT_CODE")
    private String ctCode;
    @Expose
    @SerializedName("INVH_CHALLAN_NO")
    private String challanNo;
    @Expose
    @SerializedName("INVH_CHALLAN_DT")
    private String challanDt;
    @Expose
    @SerializedName("INVH_FT_CODE")
    private String ftCode;
    @Expose
    @SerializedName("INVH_FORM_NO")
    private String formNo;
    @Expose
    @SerializedName("INVH_FORM_DT")
    private String formDt;
    @Expose
    @SerializedName("INVH_FORM_ISSD_BY")
    private String formIssdBy;
    @Expose
    @SerializedName("INVH_BOND_TYPE")
    private String bondType;
    @Expose
    @SerializedName("INVH_BOND_NUMBER")
    private String bondNumber;
    @Expose
    @SerializedName("INVH_BOND_DT")
    private String bondDt;
    @Expose
    @SerializedName("INVH_SALE_FIN_STATUS")
    private Integer saleFinStatus;
    @Expose
    @SerializedName("CQH_SUBMIT_STATUS")
    private Integer submitStatus;
    @Expose
    @SerializedName("INVH_EL_CATG_TYPE")
    private Integer elCatgType;
    @Expose
    @SerializedName("INVH_EL_CODE")
    private String elCode;
    @Expose
    @SerializedName("INVH_POST_STATUS")
    private Integer postStatus;
    @Expose
    @SerializedName("INVH_GRH_SYS_ID")
    private String grhSysId;
    @Expose
    @SerializedName("INVH_FORM_STATUS")
    private String formStatus;
    /**
     * flex01 to flex20 are parcelled as one run right after formStatus, while flex21 to flex50 are
     * parcelled much later, after fcTaxVal. The two runs are not adjacent in the parcel, so a new
     * flex field must go into the matching run in both the constructor and writeToParcel.
     */
    @Expose
    @SerializedName("CQH_FLEX_01")
    private String flex01;
    @Expose
    @SerializedName("CQH_FLEX_02")
    private String flex02;
    @Expose
    @SerializedName("CQH_FLEX_03")
    private String flex03;
    @Expose
    @SerializedName("CQH_FLEX_04")
    private String flex04;
    @Expose
    @SerializedName("CQH_FLEX_05")
    private String flex05;
    @Expose
    @SerializedName("CQH_FLEX_06")
    private String flex06;
    @Expose
    @SerializedName("CQH_FLEX_07")
    private String flex07;
    @Expose
    @SerializedName("CQH_FLEX_08")
    private String flex08;
    @Expose
    @SerializedName("CQH_FLEX_09")
    private String flex09;
    @Expose
    @SerializedName("CQH_FLEX_10")
    private String flex10;
    @Expose
    @SerializedName("CQH_FLEX_11")
    private String flex11;
    @Expose
    @SerializedName("CQH_FLEX_12")
    private String flex12;
    @Expose
    @SerializedName("CQH_FLEX_13")
    private String flex13;
    @Expose
    @SerializedName("CQH_FLEX_14")
    private String flex14;
    @Expose
    @SerializedName("CQH_FLEX_15")
    private String flex15;
    @Expose
    @SerializedName("CQH_FLEX_16")
    private String flex16;
    @Expose
    @SerializedName("CQH_FLEX_17")
    private String flex17;
    @Expose
    @SerializedName("CQH_FLEX_18")
    private String flex18;
    @Expose
    @SerializedName("CQH_FLEX_19")
    private String flex19;
    @Expose
    @SerializedName("CQH_FLEX_20")
    private String flex20;
    @Expose
    @SerializedName("INVH_SEND_MAIL_YN")
    private String sendMailYn;
    @Expose
    @SerializedName("INVH_SEND_FAX_YN")
    private String sendFaxYn;
    @Expose
    @SerializedName("INVH_TYPE")
    private Integer type;
    @Expose
    @SerializedName("INVH_PRCTYPE_CODE")
    private String prctypeCode;
    @Expose
    @SerializedName("CQH_CR_UID")
    private String crUid;
    @Expose
    @SerializedName("CQH_CR_DT")
    private String crDt;
    @Expose
    @SerializedName("CQH_UPD_UID")
    private String updUid;
    @Expose
    @SerializedName("CQH_UPD_DT")
    private String updDt;
    /**
     * Flags ending in Yn here are Integers bound to keys ending in _YN_NUM, while others such as
     * excYn, sendMailYn and crQtyUpdatedYn are Strings. Each keeps whatever form the JSON sent,
     * and nothing in this class converts between the two forms.
     */
    @Expose
    @SerializedName("CQH_TRAN_CLASS")
    private Integer tranClass;
    @Expose
    @SerializedName("CQH_PROSPECT_QUOT_YN_NUM")
    private Integer prospectQuotYn;
    @Expose
    @SerializedName("CQH_PULL_MULTIPLE_YN_NUM")
    private Integer pullMultipleYn;
    @Expose
    @SerializedName("CQH_CLIENT_ID")
    private String clientId;
    @Expose
    @SerializedName("INVH_EXC_INV_NO_GEN_YN")
    private Integer excInvNoGenYn;
    @Expose
    @SerializedName("INVH_ST_INV_NO")
    private String stInvNo;
    @Expose
    @SerializedName("INVH_SUPP_INV_TYPE")
    private Integer suppInvType;
    @Expose
    @SerializedName("INVH_INC_TED_CUST_SAL_NUM")
    private Integer incTedCustSalNum;
    @Expose
    @SerializedName("INVH_LICENCE_TYPE")
    private String licenceType;
    @Expose
    @SerializedName("INVH_SHIPMENT_TERM")
    private String shipmentTerm;
    @Expose
    @SerializedName("INVH_LOADING_PORT")
    private String loadingPort;
    @Expose
    @SerializedName("INVH_DESTINATION_PORT")
    private String destinationPort;
    @Expose
    @SerializedName("INVH_FINAL_DESTINATION")
    private String finalDestination;
    @Expose
    @SerializedName("INVH_RECEIPT_PLACE")
    private String receiptPlace;
    @Expose
    @SerializedName("INVH_PAYMENT_CODE")
    private String paymentCode;
    @Expose
    @SerializedName("INVH_CHA_CODE")
    private String chaCode;
    @Expose
    @SerializedName("INVH_DISC_UTIL_AMT")
    private Integer discUtilAmt;
    @Expose
    @SerializedName("INVH_INV_FOR_SARTN_YN_NUM")
    private Integer invForSartnYn;
    @Expose
    @SerializedName("INVH_SARTN_TXN_CODE")
    private String sartnTxnCode;
    @Expose
    @SerializedName("INVH_SARTN_NO")
    private Integer sartnNo;
    @Expose
    @SerializedName("INVH_EXC_DUTY_PAY_YN_NUM")
    private Integer excDutyPayYn;
    @Expose
    @SerializedName("INVH_DLOCREQITEM_YN_NUM")
    private Integer dlocreqitemYn;
    @Expose
    @SerializedName("INVH_PULL_MULTIPLE_YN_NUM")
    private Integer invPullMultipleYn;
    @Expose
    @SerializedName("INVH_SRC_OF_INFO")
    private String srcOfInfo;
    @Expose
    @SerializedName("INVH_CHECKLIST_CODE")
    private String checklistCode;
    @Expose
    @SerializedName("INVH_CHECKLIST_TYPE")
    private String checklistType;
    @Expose
    @SerializedName("INVH_TEMP_PLATE_NO")
    private String tempPlateNo;
    @Expose
    @SerializedName("INVH_CHASSIS_NO")
    private String chassisNo;
    @Expose
    @SerializedName("INVH_CLIENT_ID")
    private String invClientId;
    @Expose
    @SerializedName("CQH_INST_CODE")
    private String instCode;
    @Expose
    @SerializedName("CQH_SECURITY_CODE")
    private String securityCode;
    /**
     * sysClientId, sysInstCode and sysSecurityCode are separate from clientId, invClientId,
     * instCode and securityCode, each with its own key and its own parcel slot. Setting one, for
     * example through setSysClientId, leaves the others unchanged.
     */
    @Expose
    @SerializedName("SYS_CLIENT_ID")
    private String sysClientId;
    @Expose
    @SerializedName("SYS_INST_CODE")
    private String sysInstCode;
    @Expose
    @SerializedName("SYS_SECURITY_CODE")
    private String sysSecurityCode;
    /**
     * expPerc, fcExpVal, taxPerc and fcTaxVal are boxed Doubles, unlike the primitive discount
     * fields, so their getters can return null. They are parcelled with writeDouble behind
     * presence bytes.
     */
    @Expose
    @SerializedName("CQH_EXP_PERC")
    private Double expPerc;
    @Expose
    @SerializedName("CQH_FC_EXP_VAL")
    private Double fcExpVal;
    @Expose
    @SerializedName("CQH_TAX_PERC")
    private Double taxPerc;
    @Expose
    @SerializedName("CQH_FC_TAX_VAL")
    private Double fcTaxVal;
    @Expose
    @SerializedName("CQH_FLEX_21")
    private String flex21;
    @Expose
    @SerializedName("CQH_FLEX_22")
    private String flex22;
    @Expose
    @SerializedName("CQH_FLEX_23")
    private String flex23;
    @Expose
    @SerializedName("CQH_FLEX_24")
    private String flex24;
    @Expose
    @SerializedName("CQH_FLEX_25")
    private String flex25;
    @Expose
    @SerializedName("CQH_FLEX_26")
    private String flex26;
    @Expose
    @SerializedName("CQH_FLEX_27")
    private String flex27;
    @Expose
    @SerializedName("CQH_FLEX_28")
    private String flex28;
    @Expose
    @SerializedName("CQH_FLEX_29")
    private String flex29;
    @Expose
    @SerializedName("CQH_FLEX_30")
    private String flex30;
    @Expose
    @SerializedName("CQH_FLEX_31")
    private String flex31;
    @Expose
    @SerializedName("CQH_FLEX_32")
    private String flex32;
    @Expose
    @SerializedName("CQH_FLEX_33")
    private String flex33;
    @Expose
    @SerializedName("CQH_FLEX_34")
    private String flex34;
    @Expose
    @SerializedName("CQH_FLEX_35")
    private String flex35;
    @Expose
    @SerializedName("CQH_FLEX_36")
    private String flex36;
    @Expose
    @SerializedName("CQH_FLEX_37")
    private String flex37;
    @Expose
    @SerializedName("CQH_FLEX_38")
    private String flex38;
    @Expose
    @SerializedName("CQH_FLEX_39")
    private String flex39;
    @Expose
    @SerializedName("CQH_FLEX_40")
    private String flex40;
    @Expose
    @SerializedName("CQH_FLEX_41")
    private String flex41;
    @Expose
    @SerializedName("CQH_FLEX_42")
    private String flex42;
    @Expose
    @SerializedName("CQH_FLEX_43")
    private String flex43;
    @Expose
    @SerializedName("CQH_FLEX_44")
    private String flex44;
    @Expose
    @SerializedName("CQH_FLEX_45")
    private String flex45;
    @Expose
    @SerializedName("CQH_FLEX_46")
    private String flex46;
    @Expose
    @SerializedName("CQH_FLEX_47")
    private String flex47;
    @Expose
    @SerializedName("CQH_FLEX_48")
    private String flex48;
    @Expose
    @SerializedName("CQH_FLEX_49")
    private String flex49;
    @Expose
    @SerializedName("CQH_FLEX_50")
    private String flex50;
    /**
     * quotationItemTeds has no initializer. It stays null on a default-constructed header until
     * Gson fills it from QuotationItemTEDList or a parcel supplies it, so getQuotationItemTeds can
     * return null.
     */
    @Expose
    @SerializedName("QuotationItemTEDList")
    private ArrayList<TaxEntryDetail> quotationItemTeds;
    /**
     * quotationItems starts as an empty list. Gson builds instances through the public no-arg
     * constructor when one exists, so a JSON record without QuotationItemList keeps this empty
     * list rather than null. Callers of getQuotationItems and setQuotationItems share the list by
     * reference.
     */
    @Expose
    @SerializedName("QuotationItemList")
    private ArrayList<InvoiceLineItem> quotationItems = new ArrayList<>();

    private boolean modified = false;
    private boolean selected = false;
    /**
     * notes is parcelled as a string right before remarks, and the constructor and writeToParcel
     * keep that pairing in the same order.
     */
    private String notes;
    /**
     * remarks defaults to the empty string, so getRemarks on a fresh header returns "" rather than
     * null. setRemarks(null), or a parcel written from a header whose remarks were null, can still
     * make it null.
     */
    private String remarks = "";

    /**
     * extraValue1 to extraValue4 are plain doubles with no JSON key. They are declared, read and
     * written in the order 2, 3, 1, 4, and the parcel code depends on that exact sequence rather
     * than on the numbering. getTotalValue reads extraValue2.
     */
    private double extraValue2;
    private double extraValue3;
    private double extraValue1;
    private double extraValue4;

    /**
     * Gson calls this constructor when building instances, so the field initializers (an empty
     * quotationItems, remarks set to "", both flags false) apply before any JSON values land.
     * Every other field starts at null, 0 or 0.0.
     */
    public QuotationHeader() {
    }

    /**
     * Each value is identified only by its position, because the parcel carries no tags. For
     * example, if acntYear was null, the writer put byte 0 and no int. The reader sees 0, sets
     * null and moves straight to calYear's presence byte. Reading an int there instead would
     * swallow calYear's bytes and misalign every later field.
     */
    protected QuotationHeader(Parcel in) {
        sysId = in.readLong();
        compCode = in.readString();
        txnCode = in.readString();
        docNo = in.readString();
        docDt = in.readString();
        // Any byte other than 0 means an int follows, and writeToParcel only ever writes 0 or 1.
        // Each boxed numeric field below repeats this check-then-read pattern.
        if (in.readByte() == 0) {
            acntYear = null;
        } else {
            acntYear = in.readInt();
        }
        if (in.readByte() == 0) {
            calYear = null;
        } else {
            calYear = in.readInt();
        }
        if (in.readByte() == 0) {
            calPeriod = null;
        } else {
            calPeriod = in.readInt();
        }
        docSrcLocnCode = in.readString();
        if (in.readByte() == 0) {
            amdNo = null;
        } else {
            amdNo = in.readInt();
        }
        amdDt = in.readString();
        amdUserId = in.readString();
        amdResCode = in.readString();
        refFrom = in.readString();
        // After its presence byte, refFromNum is read with readLong to match the writeLong in
        // writeToParcel. thDocNo and cosThDocNo further down do the same.
        if (in.readByte() == 0) {
            refFromNum = null;
        } else {
            refFromNum = in.readLong();
        }
        qhTxnCode = in.readString();
        qhNo = in.readString();
        if (in.readByte() == 0) {
            qhSysId = null;
        } else {
            qhSysId = in.readInt();
        }
        refDelDt = in.readString();
        lpoNo = in.readString();
        jhNo = in.readString();
        jhSysId = in.readString();
        locnCode = in.readString();
        delLocnCode = in.readString();
        delDt = in.readString();
        custCode = in.readString();
        custEmail = in.readString();
        shipToAddrCode = in.readString();
        billToAddrCode = in.readString();
        custRef = in.readString();
        validUpto = in.readString();
        validDays = in.readString();
        currCode = in.readString();
        // These three doubles carry no presence byte because their fields are primitive, so they
        // are read unconditionally.
        exgeRate = in.readDouble();
        discPerc = in.readDouble();
        discVal = in.readDouble();
        smCode = in.readString();
        termCode = in.readString();
        setTranCode = in.readString();
        setDocNo = in.readString();
        setDocDt = in.readString();
        if (in.readByte() == 0) {
            resvatclNum = null;
        } else {
            resvatclNum = in.readInt();
        }
        if (in.readByte() == 0) {
            dntofollowNum = null;
        } else {
            dntofollowNum = in.readInt();
        }
        stopAtInv = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            printStatus = null;
        } else {
            printStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            apprStatus = null;
        } else {
            apprStatus = in.readInt();
        }
        apprUid = in.readString();
        apprDt = in.readString();
        if (in.readByte() == 0) {
            cosFinStatus = null;
        } else {
            cosFinStatus = in.readInt();
        }
        thTranCode = in.readString();
        if (in.readByte() == 0) {
            thDocNo = null;
        } else {
            thDocNo = in.readLong();
        }
        thDocDt = in.readString();
        cosThTranCode = in.readString();
        if (in.readByte() == 0) {
            cosThDocNo = null;
        } else {
            cosThDocNo = in.readLong();
        }
        cosThDocDt = in.readString();
        lcNo = in.readString();
        annotation = in.readString();
        custName = in.readString();
        modeShipCode = in.readString();
        shipAddrLine1 = in.readString();
        shipAddrLine2 = in.readString();
        shipAddrLine3 = in.readString();
        shipAddrLine4 = in.readString();
        shipAddrLine5 = in.readString();
        shipCityCode = in.readString();
        shipCountyCode = in.readString();
        shipStateCode = in.readString();
        shipPostalCode = in.readString();
        shipProvinceCode = in.readString();
        shipCountryCode = in.readString();
        shipContact = in.readString();
        shipEmail = in.readString();
        shipFax = in.readString();
        shipTel = in.readString();
        shipMobile = in.readString();
        billAddrLine1 = in.readString();
        billAddrLine2 = in.readString();
        billAddrLine3 = in.readString();
        billAddrLine4 = in.readString();
        billAddrLine5 = in.readString();
        billCityCode = in.readString();
        billCountyCode = in.readString();
        billStateCode = in.readString();
        billPostalCode = in.readString();
        billProvinceCode = in.readString();
        billCountryCode = in.readString();
        billContact = in.readString();
        billEmail = in.readString();
        billFax = in.readString();
        billTel = in.readString();
        billMobile = in.readString();
        formCode = in.readString();
        if (in.readByte() == 0) {
            advanceAmount = null;
        } else {
            advanceAmount = in.readInt();
        }
        excYn = in.readString();
        diCode = in.readString();
        stCode = in.readString();
        bolNo = in.readString();
        bolDt = in.readString();
        expFileNo = in.readString();
        expFileDt = in.readString();
        ablNo = in.readString();
        ablDt = in.readString();
        crQtyUpdatedYn = in.readString();
        crDutyUpdatedYn = in.readString();
        excInvYn = in.readString();
        excInvNo = in.readString();
        excInvDt = in.readString();
        ctCode = in.readString();
        challanNo = in.readString();
        challanDt = in.readString();
        ftCode = in.readString();
        formNo = in.readString();
        formDt = in.readString();
        formIssdBy = in.readString();
        bondType = in.readString();
        bondNumber = in.readString();
        bondDt = in.readString();
        if (in.readByte() == 0) {
            saleFinStatus = null;
        } else {
            saleFinStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            submitStatus = null;
        } else {
            submitStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            elCatgType = null;
        } else {
            elCatgType = in.readInt();
        }
        elCode = in.readString();
        if (in.readByte() == 0) {
            postStatus = null;
        } else {
            postStatus = in.readInt();
        }
        grhSysId = in.readString();
        formStatus = in.readString();
        // This is the first flex run, flex01 to flex20. The second run, flex21 to flex50, is read
        // later after fcTaxVal, in the same place writeToParcel writes it.
        flex01 = in.readString();
        flex02 = in.readString();
        flex03 = in.readString();
        flex04 = in.readString();
        flex05 = in.readString();
        flex06 = in.readString();
        flex07 = in.readString();
        flex08 = in.readString();
        flex09 = in.readString();
        flex10 = in.readString();
        flex11 = in.readString();
        flex12 = in.readString();
        flex13 = in.readString();
        flex14 = in.readString();
        flex15 = in.readString();
        flex16 = in.readString();
        flex17 = in.readString();
        flex18 = in.readString();
        flex19 = in.readString();
        flex20 = in.readString();
        sendMailYn = in.readString();
        sendFaxYn = in.readString();
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        prctypeCode = in.readString();
        crUid = in.readString();
        crDt = in.readString();
        updUid = in.readString();
        updDt = in.readString();
        if (in.readByte() == 0) {
            tranClass = null;
        } else {
            tranClass = in.readInt();
        }
        if (in.readByte() == 0) {
            prospectQuotYn = null;
        } else {
            prospectQuotYn = in.readInt();
        }
        if (in.readByte() == 0) {
            pullMultipleYn = null;
        } else {
            pullMultipleYn = in.readInt();
        }
        clientId = in.readString();
        if (in.readByte() == 0) {
            excInvNoGenYn = null;
        } else {
            excInvNoGenYn = in.readInt();
        }
        stInvNo = in.readString();
        if (in.readByte() == 0) {
            suppInvType = null;
        } else {
            suppInvType = in.readInt();
        }
        if (in.readByte() == 0) {
            incTedCustSalNum = null;
        } else {
            incTedCustSalNum = in.readInt();
        }
        licenceType = in.readString();
        shipmentTerm = in.readString();
        loadingPort = in.readString();
        destinationPort = in.readString();
        finalDestination = in.readString();
        receiptPlace = in.readString();
        paymentCode = in.readString();
        chaCode = in.readString();
        if (in.readByte() == 0) {
            discUtilAmt = null;
        } else {
            discUtilAmt = in.readInt();
        }
        if (in.readByte() == 0) {
            invForSartnYn = null;
        } else {
            invForSartnYn = in.readInt();
        }
        sartnTxnCode = in.readString();
        if (in.readByte() == 0) {
            sartnNo = null;
        } else {
            sartnNo = in.readInt();
        }
        if (in.readByte() == 0) {
            excDutyPayYn = null;
        } else {
            excDutyPayYn = in.readInt();
        }
        if (in.readByte() == 0) {
            dlocreqitemYn = null;
        } else {
            dlocreqitemYn = in.readInt();
        }
        if (in.readByte() == 0) {
            invPullMultipleYn = null;
        } else {
            invPullMultipleYn = in.readInt();
        }
        srcOfInfo = in.readString();
        checklistCode = in.readString();
        checklistType = in.readString();
        tempPlateNo = in.readString();
        chassisNo = in.readString();
        invClientId = in.readString();
        instCode = in.readString();
        securityCode = in.readString();
        sysClientId = in.readString();
        sysInstCode = in.readString();
        sysSecurityCode = in.readString();
        // expPerc through fcTaxVal are Doubles, so the value after a nonzero presence byte is read
        // with readDouble. Reading it as an int would consume only part of the value and misalign
        // everything after it.
        if (in.readByte() == 0) {
            expPerc = null;
        } else {
            expPerc = in.readDouble();
        }
        if (in.readByte() == 0) {
            fcExpVal = null;
        } else {
            fcExpVal = in.readDouble();
        }
        if (in.readByte() == 0) {
            taxPerc = null;
        } else {
            taxPerc = in.readDouble();
        }
        if (in.readByte() == 0) {
            fcTaxVal = null;
        } else {
            fcTaxVal = in.readDouble();
        }
        // This is the second flex run, placed after the four boxed doubles to match writeToParcel.
        flex21 = in.readString();
        flex22 = in.readString();
        flex23 = in.readString();
        flex24 = in.readString();
        flex25 = in.readString();
        flex26 = in.readString();
        flex27 = in.readString();
        flex28 = in.readString();
        flex29 = in.readString();
        flex30 = in.readString();
        flex31 = in.readString();
        flex32 = in.readString();
        flex33 = in.readString();
        flex34 = in.readString();
        flex35 = in.readString();
        flex36 = in.readString();
        flex37 = in.readString();
        flex38 = in.readString();
        flex39 = in.readString();
        flex40 = in.readString();
        flex41 = in.readString();
        flex42 = in.readString();
        flex43 = in.readString();
        flex44 = in.readString();
        flex45 = in.readString();
        flex46 = in.readString();
        flex47 = in.readString();
        flex48 = in.readString();
        flex49 = in.readString();
        flex50 = in.readString();
        // createTypedArrayList reads the count that writeTypedList wrote and builds each element
        // with that type's CREATOR, giving new list objects. A list that was null when written is
        // stored as count -1 and comes back as null. So quotationItems can be null after
        // unparcelling even though its initializer is an empty list.
        quotationItemTeds = in.createTypedArrayList(TaxEntryDetail.CREATOR);
        quotationItems = in.createTypedArrayList(InvoiceLineItem.CREATOR);
        // The flags were written as 1 or 0. Any nonzero byte reads back as true.
        modified = in.readByte() != 0;
        selected = in.readByte() != 0;
        notes = in.readString();
        remarks = in.readString();
        // The order 2, 3, 1, 4 mirrors writeToParcel. Because all four are doubles, swapping two
        // reads would silently exchange their values without raising any error, and getTotalValue
        // would then return the wrong one.
        extraValue2 = in.readDouble();
        extraValue3 = in.readDouble();
        extraValue1 = in.readDouble();
        extraValue4 = in.readDouble();
    }

    /**
     * This returns the boxed value. Null means the field was absent or null in the JSON, or was
     * set to null, so unboxing it straight into an int throws.
     */
    public Integer getPostStatus() {
        return postStatus;
    }

    public void setFlex07(String flex07) {
        this.flex07 = flex07;
    }

    public void setResvatclNum(Integer resvatclNum) {
        this.resvatclNum = resvatclNum;
    }

    public String getRefFrom() {
        return refFrom;
    }

    public void setFlex16(String flex16) {
        this.flex16 = flex16;
    }

    public void setExtraValue4(double extraValue4) {
        this.extraValue4 = extraValue4;
    }

    public Long getRefFromNum() {
        return refFromNum;
    }

    public void setFlex19(String flex19) {
        this.flex19 = flex19;
    }

    public void setSmCode(String smCode) {
        this.smCode = smCode;
    }

    /**
     * This returns 0 for a header that was never given CQH_SYS_ID or a setSysId call, because the
     * field is a primitive long.
     */
    public long getSysId() {
        return sysId;
    }

    public void setFlex39(String flex39) {
        this.flex39 = flex39;
    }

    public void setStCode(String stCode) {
        this.stCode = stCode;
    }

    public String getUpdDt() {
        return updDt;
    }

    public void setAcntYear(Integer acntYear) {
        this.acntYear = acntYear;
    }

    public void setShipToAddrCode(String shipToAddrCode) {
        this.shipToAddrCode = shipToAddrCode;
    }

    public String getUpdUid() {
        return updUid;
    }

    public void setAmdDt(String amdDt) {
        this.amdDt = amdDt;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getLocnCode() {
        return locnCode;
    }

    public void setAmdNo(Integer amdNo) {
        this.amdNo = amdNo;
    }

    /**
     * Passing null replaces the "" default, after which getRemarks returns null and the parcel
     * carries a null string.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getModeShipCode() {
        return modeShipCode;
    }

    public void setAmdResCode(String amdResCode) {
        this.amdResCode = amdResCode;
    }

    public void setStopAtInv(String stopAtInv) {
        this.stopAtInv = stopAtInv;
    }

    /**
     * This returns the field itself, not a copy. Adding or removing items through the returned
     * list changes this header and what writeToParcel later writes. The result can be null after
     * setQuotationItems(null) or after unparcelling a null list.
     */
    public ArrayList<InvoiceLineItem> getQuotationItems() {
        return quotationItems;
    }

    public void setAmdUserId(String amdUserId) {
        this.amdUserId = amdUserId;
    }

    public void setSubmitStatus(Integer submitStatus) {
        this.submitStatus = submitStatus;
    }

    /**
     * This returns the live list or null. It is null until Gson or a parcel supplies a list,
     * because the field has no initializer.
     */
    public ArrayList<TaxEntryDetail> getQuotationItemTeds() {
        return quotationItemTeds;
    }

    public void setApprDt(String apprDt) {
        this.apprDt = apprDt;
    }

    public void setSysClientId(String sysClientId) {
        this.sysClientId = sysClientId;
    }

    public String getSmCode() {
        return smCode;
    }

    public void setApprStatus(Integer apprStatus) {
        this.apprStatus = apprStatus;
    }

    public void setThTranCode(String thTranCode) {
        this.thTranCode = thTranCode;
    }

    public String getStCode() {
        return stCode;
    }

    public void setApprUid(String apprUid) {
        this.apprUid = apprUid;
    }

    public void setTaxPerc(Double taxPerc) {
        this.taxPerc = taxPerc;
    }

    public String getShipToAddrCode() {
        return shipToAddrCode;
    }

    public void setBolDt(String bolDt) {
        this.bolDt = bolDt;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setBolNo(String bolNo) {
        this.bolNo = bolNo;
    }

    public void setThDocDt(String thDocDt) {
        this.thDocDt = thDocDt;
    }

    /**
     * This returns the boxed submit status. A null result must be handled before it is unboxed or
     * compared with ==.
     */
    public Integer getSubmitStatus() {
        return submitStatus;
    }

    public void setCalPeriod(Integer calPeriod) {
        this.calPeriod = calPeriod;
    }

    public void setThDocNo(Long thDocNo) {
        this.thDocNo = thDocNo;
    }

    /**
     * This may return null, because taxPerc is a boxed Double with no default. Check for null
     * before doing any arithmetic with it.
     */
    public Double getTaxPerc() {
        return taxPerc;
    }

    public void setCalYear(Integer calYear) {
        this.calYear = calYear;
    }

    public void setExtraValue1(double extraValue1) {
        this.extraValue1 = extraValue1;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setInvClientId(String invClientId) {
        this.invClientId = invClientId;
    }

    /**
     * This also changes what getTotalValue returns, since that getter reads this same field.
     */
    public void setExtraValue2(double extraValue2) {
        this.extraValue2 = extraValue2;
    }

    public double getExtraValue3() {
        return extraValue3;
    }

    public void setCosFinStatus(Integer cosFinStatus) {
        this.cosFinStatus = cosFinStatus;
    }

    public void setExtraValue3(double extraValue3) {
        this.extraValue3 = extraValue3;
    }

    public Integer getTranClass() {
        return tranClass;
    }

    public void setCrDt(String crDt) {
        this.crDt = crDt;
    }

    public void setTranClass(Integer tranClass) {
        this.tranClass = tranClass;
    }

    public String getTxnCode() {
        return txnCode;
    }

    public void setDiCode(String diCode) {
        this.diCode = diCode;
    }

    public void setTxnCode(String txnCode) {
        this.txnCode = txnCode;
    }

    public String getValidUpto() {
        return validUpto;
    }

    public void setDiscUtilAmt(Integer discUtilAmt) {
        this.discUtilAmt = discUtilAmt;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setElCatgType(Integer elCatgType) {
        this.elCatgType = elCatgType;
    }

    public void setValidUpto(String validUpto) {
        this.validUpto = validUpto;
    }

    public void setAblNo(String ablNo) {
        this.ablNo = ablNo;
    }

    public void setExcYn(String excYn) {
        this.excYn = excYn;
    }

    public void setAdvanceAmount(Integer advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setIncTedCustSalNum(Integer incTedCustSalNum) {
        this.incTedCustSalNum = incTedCustSalNum;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setJhNo(String jhNo) {
        this.jhNo = jhNo;
    }

    public void setBillToAddrCode(String billToAddrCode) {
        this.billToAddrCode = billToAddrCode;
    }

    public void setJhSysId(String jhSysId) {
        this.jhSysId = jhSysId;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setProspectQuotYn(Integer prospectQuotYn) {
        this.prospectQuotYn = prospectQuotYn;
    }

    public void setLcNo(String lcNo) {
        this.lcNo = lcNo;
    }

    public String getBillToAddrCode() {
        return billToAddrCode;
    }

    public void setPullMultipleYn(Integer pullMultipleYn) {
        this.pullMultipleYn = pullMultipleYn;
    }

    public void setPostStatus(Integer postStatus) {
        this.postStatus = postStatus;
    }

    public Integer getProspectQuotYn() {
        return prospectQuotYn;
    }

    public void setValidDays(String validDays) {
        this.validDays = validDays;
    }

    public void setPrintStatus(Integer printStatus) {
        this.printStatus = printStatus;
    }

    public Integer getPullMultipleYn() {
        return pullMultipleYn;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setRefDelDt(String refDelDt) {
        this.refDelDt = refDelDt;
    }

    public String getValidDays() {
        return validDays;
    }

    public void setCosThDocDt(String cosThDocDt) {
        this.cosThDocDt = cosThDocDt;
    }

    public void setRefFrom(String refFrom) {
        this.refFrom = refFrom;
    }

    public String getCustEmail() {
        return custEmail;
    }

    public void setCosThDocNo(Long cosThDocNo) {
        this.cosThDocNo = cosThDocNo;
    }

    public void setRefFromNum(Long refFromNum) {
        this.refFromNum = refFromNum;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCosThTranCode(String cosThTranCode) {
        this.cosThTranCode = cosThTranCode;
    }

    public void setQhNo(String qhNo) {
        this.qhNo = qhNo;
    }

    public String getCrUid() {
        return crUid;
    }

    public void setCrUid(String crUid) {
        this.crUid = crUid;
    }

    public void setQhSysId(Integer qhSysId) {
        this.qhSysId = qhSysId;
    }

    public String getCurrCode() {
        return currCode;
    }

    public void setCurrCode(String currCode) {
        this.currCode = currCode;
    }

    public void setQhTxnCode(String qhTxnCode) {
        this.qhTxnCode = qhTxnCode;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setSaleFinStatus(Integer saleFinStatus) {
        this.saleFinStatus = saleFinStatus;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setSartnNo(Integer sartnNo) {
        this.sartnNo = sartnNo;
    }

    public String getDocDt() {
        return docDt;
    }

    public void setCustRef(String custRef) {
        this.custRef = custRef;
    }

    public void setSetDocDt(String setDocDt) {
        this.setDocDt = setDocDt;
    }

    public double getDiscPerc() {
        return discPerc;
    }

    public void setDocDt(String docDt) {
        this.docDt = docDt;
    }

    public void setSetDocNo(String setDocNo) {
        this.setDocNo = setDocNo;
    }

    public double getDiscVal() {
        return discVal;
    }

    public void setDiscPerc(double discPerc) {
        this.discPerc = discPerc;
    }

    public void setSetTranCode(String setTranCode) {
        this.setTranCode = setTranCode;
    }

    public String getDocSrcLocnCode() {
        return docSrcLocnCode;
    }

    public void setDiscVal(double discVal) {
        this.discVal = discVal;
    }

    public void setSuppInvType(Integer suppInvType) {
        this.suppInvType = suppInvType;
    }

    /**
     * This returns 0.0 when no rate was sent, because exgeRate is primitive. A caller that
     * multiplies an amount by it then gets 0, for example 100 × 0.0 = 0.
     */
    public double getExgeRate() {
        return exgeRate;
    }

    public void setDlocreqitemYn(Integer dlocreqitemYn) {
        this.dlocreqitemYn = dlocreqitemYn;
    }

    public void setSysId(long sysId) {
        this.sysId = sysId;
    }

    public Double getExpPerc() {
        return expPerc;
    }

    public void setDntofollowNum(Integer dntofollowNum) {
        this.dntofollowNum = dntofollowNum;
    }

    public void setUpdDt(String updDt) {
        this.updDt = updDt;
    }

    public Double getFcExpVal() {
        return fcExpVal;
    }

    public void setDocSrcLocnCode(String docSrcLocnCode) {
        this.docSrcLocnCode = docSrcLocnCode;
    }

    public void setUpdUid(String updUid) {
        this.updUid = updUid;
    }

    public Double getFcTaxVal() {
        return fcTaxVal;
    }

    public void setExcInvYn(String excInvYn) {
        this.excInvYn = excInvYn;
    }

    public void setInvForSartnYn(Integer invForSartnYn) {
        this.invForSartnYn = invForSartnYn;
    }

    public String getFlex01() {
        return flex01;
    }

    public void setExgeRate(double exgeRate) {
        this.exgeRate = exgeRate;
    }

    /**
     * The flag set here is carried across the parcel as one byte and restored by the Parcel
     * constructor.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Integer getAmdNo() {
        return amdNo;
    }

    public void setExcDutyPayYn(Integer excDutyPayYn) {
        this.excDutyPayYn = excDutyPayYn;
    }

    /**
     * The flag stored here is parcelled as one byte, just before selected.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public Integer getApprStatus() {
        return apprStatus;
    }

    public void setExcInvNoGenYn(Integer excInvNoGenYn) {
        this.excInvNoGenYn = excInvNoGenYn;
    }

    public void setLpoNo(String lpoNo) {
        this.lpoNo = lpoNo;
    }

    public String getInvClientId() {
        return invClientId;
    }

    public void setExpPerc(Double expPerc) {
        this.expPerc = expPerc;
    }

    public void setLocnCode(String locnCode) {
        this.locnCode = locnCode;
    }

    public String getCrDt() {
        return crDt;
    }

    public void setFcExpVal(Double fcExpVal) {
        this.fcExpVal = fcExpVal;
    }

    public void setModeShipCode(String modeShipCode) {
        this.modeShipCode = modeShipCode;
    }

    public String getExcYn() {
        return excYn;
    }

    public void setFcTaxVal(Double fcTaxVal) {
        this.fcTaxVal = fcTaxVal;
    }

    public void setInvPullMultipleYn(Integer invPullMultipleYn) {
        this.invPullMultipleYn = invPullMultipleYn;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setFlex01(String flex01) {
        this.flex01 = flex01;
    }

    public void setFlex02(String flex02) {
        this.flex02 = flex02;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    /**
     * The rounded quotation total kept in extraValue2.
     */
    public double getTotalValue() {
        // The method itself does no rounding. It returns whatever setExtraValue2 or the Parcel
        // constructor last stored.
        return extraValue2;
    }

    /**
     * This stores the given reference without copying it, so later changes the caller makes to
     * that list show up in this header. Null is accepted and is then parcelled as a null typed
     * list.
     */
    public void setQuotationItems(ArrayList<InvoiceLineItem> quotationItems) {
        this.quotationItems = quotationItems;
    }

    @Override
    public int describeContents() {
        // Returning 0 sets no CONTENTS_FILE_DESCRIPTOR flag. This class's own fields are only
        // primitives, strings, boxed numbers and typed lists.
        return 0;
    }

    // Boxed values that may be null are preceded by a presence byte (0 = null, 1 = value follows).
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the only contract the Parcel constructor relies on. Adding a
        // field means inserting its write and its read at the same relative position. A boxed
        // field also needs its presence byte on both sides, while a String or primitive needs
        // none.
        dest.writeLong(sysId);
        dest.writeString(compCode);
        dest.writeString(txnCode);
        dest.writeString(docNo);
        dest.writeString(docDt);
        // acntYear is unboxed into writeInt only after the null check. So a null field writes just
        // the 0 byte, and a value such as 2024 writes byte 1 followed by that int.
        if (acntYear == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(acntYear);
        }
        if (calYear == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(calYear);
        }
        if (calPeriod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(calPeriod);
        }
        dest.writeString(docSrcLocnCode);
        if (amdNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(amdNo);
        }
        dest.writeString(amdDt);
        dest.writeString(amdUserId);
        dest.writeString(amdResCode);
        dest.writeString(refFrom);
        // refFromNum goes out with writeLong, so its reader must use readLong. The same holds for
        // thDocNo and cosThDocNo.
        if (refFromNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(refFromNum);
        }
        dest.writeString(qhTxnCode);
        dest.writeString(qhNo);
        if (qhSysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(qhSysId);
        }
        dest.writeString(refDelDt);
        dest.writeString(lpoNo);
        dest.writeString(jhNo);
        dest.writeString(jhSysId);
        dest.writeString(locnCode);
        dest.writeString(delLocnCode);
        dest.writeString(delDt);
        dest.writeString(custCode);
        dest.writeString(custEmail);
        dest.writeString(shipToAddrCode);
        dest.writeString(billToAddrCode);
        dest.writeString(custRef);
        dest.writeString(validUpto);
        dest.writeString(validDays);
        dest.writeString(currCode);
        // These primitive doubles are written bare, with no presence byte, matching the
        // unconditional reads in the constructor.
        dest.writeDouble(exgeRate);
        dest.writeDouble(discPerc);
        dest.writeDouble(discVal);
        dest.writeString(smCode);
        dest.writeString(termCode);
        dest.writeString(setTranCode);
        dest.writeString(setDocNo);
        dest.writeString(setDocDt);
        if (resvatclNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(resvatclNum);
        }
        if (dntofollowNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dntofollowNum);
        }
        dest.writeString(stopAtInv);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (printStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(printStatus);
        }
        if (apprStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(apprStatus);
        }
        dest.writeString(apprUid);
        dest.writeString(apprDt);
        if (cosFinStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cosFinStatus);
        }
        dest.writeString(thTranCode);
        if (thDocNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(thDocNo);
        }
        dest.writeString(thDocDt);
        dest.writeString(cosThTranCode);
        if (cosThDocNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(cosThDocNo);
        }
        dest.writeString(cosThDocDt);
        dest.writeString(lcNo);
        dest.writeString(annotation);
        dest.writeString(custName);
        dest.writeString(modeShipCode);
        dest.writeString(shipAddrLine1);
        dest.writeString(shipAddrLine2);
        dest.writeString(shipAddrLine3);
        dest.writeString(shipAddrLine4);
        dest.writeString(shipAddrLine5);
        dest.writeString(shipCityCode);
        dest.writeString(shipCountyCode);
        dest.writeString(shipStateCode);
        dest.writeString(shipPostalCode);
        dest.writeString(shipProvinceCode);
        dest.writeString(shipCountryCode);
        dest.writeString(shipContact);
        dest.writeString(shipEmail);
        dest.writeString(shipFax);
        dest.writeString(shipTel);
        dest.writeString(shipMobile);
        dest.writeString(billAddrLine1);
        dest.writeString(billAddrLine2);
        dest.writeString(billAddrLine3);
        dest.writeString(billAddrLine4);
        dest.writeString(billAddrLine5);
        dest.writeString(billCityCode);
        dest.writeString(billCountyCode);
        dest.writeString(billStateCode);
        dest.writeString(billPostalCode);
        dest.writeString(billProvinceCode);
        dest.writeString(billCountryCode);
        dest.writeString(billContact);
        dest.writeString(billEmail);
        dest.writeString(billFax);
        dest.writeString(billTel);
        dest.writeString(billMobile);
        dest.writeString(formCode);
        if (advanceAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(advanceAmount);
        }
        dest.writeString(excYn);
        dest.writeString(diCode);
        dest.writeString(stCode);
        dest.writeString(bolNo);
        dest.writeString(bolDt);
        dest.writeString(expFileNo);
        dest.writeString(expFileDt);
        dest.writeString(ablNo);
        dest.writeString(ablDt);
        dest.writeString(crQtyUpdatedYn);
        dest.writeString(crDutyUpdatedYn);
        dest.writeString(excInvYn);
        dest.writeString(excInvNo);
        dest.writeString(excInvDt);
        dest.writeString(ctCode);
        dest.writeString(challanNo);
        dest.writeString(challanDt);
        dest.writeString(ftCode);
        dest.writeString(formNo);
        dest.writeString(formDt);
        dest.writeString(formIssdBy);
        dest.writeString(bondType);
        dest.writeString(bondNumber);
        dest.writeString(bondDt);
        if (saleFinStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(saleFinStatus);
        }
        if (submitStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(submitStatus);
        }
        if (elCatgType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(elCatgType);
        }
        dest.writeString(elCode);
        if (postStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(postStatus);
        }
        dest.writeString(grhSysId);
        dest.writeString(formStatus);
        // This is the first flex run, flex01 to flex20. flex21 to flex50 are written later, after
        // fcTaxVal, and the constructor reads them at those same two points.
        dest.writeString(flex01);
        dest.writeString(flex02);
        dest.writeString(flex03);
        dest.writeString(flex04);
        dest.writeString(flex05);
        dest.writeString(flex06);
        dest.writeString(flex07);
        dest.writeString(flex08);
        dest.writeString(flex09);
        dest.writeString(flex10);
        dest.writeString(flex11);
        dest.writeString(flex12);
        dest.writeString(flex13);
        dest.writeString(flex14);
        dest.writeString(flex15);
        dest.writeString(flex16);
        dest.writeString(flex17);
        dest.writeString(flex18);
        dest.writeString(flex19);
        dest.writeString(flex20);
        dest.writeString(sendMailYn);
        dest.writeString(sendFaxYn);
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        dest.writeString(prctypeCode);
        dest.writeString(crUid);
        dest.writeString(crDt);
        dest.writeString(updUid);
        dest.writeString(updDt);
        if (tranClass == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tranClass);
        }
        if (prospectQuotYn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(prospectQuotYn);
        }
        if (pullMultipleYn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pullMultipleYn);
        }
        dest.writeString(clientId);
        if (excInvNoGenYn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(excInvNoGenYn);
        }
        dest.writeString(stInvNo);
        if (suppInvType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(suppInvType);
        }
        if (incTedCustSalNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(incTedCustSalNum);
        }
        dest.writeString(licenceType);
        dest.writeString(shipmentTerm);
        dest.writeString(loadingPort);
        dest.writeString(destinationPort);
        dest.writeString(finalDestination);
        dest.writeString(receiptPlace);
        dest.writeString(paymentCode);
        dest.writeString(chaCode);
        if (discUtilAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(discUtilAmt);
        }
        if (invForSartnYn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invForSartnYn);
        }
        dest.writeString(sartnTxnCode);
        if (sartnNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sartnNo);
        }
        if (excDutyPayYn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(excDutyPayYn);
        }
        if (dlocreqitemYn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dlocreqitemYn);
        }
        if (invPullMultipleYn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invPullMultipleYn);
        }
        dest.writeString(srcOfInfo);
        dest.writeString(checklistCode);
        dest.writeString(checklistType);
        dest.writeString(tempPlateNo);
        dest.writeString(chassisNo);
        dest.writeString(invClientId);
        dest.writeString(instCode);
        dest.writeString(securityCode);
        dest.writeString(sysClientId);
        dest.writeString(sysInstCode);
        dest.writeString(sysSecurityCode);
        // These four boxed Doubles use writeDouble after byte 1, so the reader must use readDouble
        // at the matching position.
        if (expPerc == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(expPerc);
        }
        if (fcExpVal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(fcExpVal);
        }
        if (taxPerc == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(taxPerc);
        }
        if (fcTaxVal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(fcTaxVal);
        }
        // This is the second flex run, flex21 to flex50, placed after the boxed doubles as in the
        // constructor.
        dest.writeString(flex21);
        dest.writeString(flex22);
        dest.writeString(flex23);
        dest.writeString(flex24);
        dest.writeString(flex25);
        dest.writeString(flex26);
        dest.writeString(flex27);
        dest.writeString(flex28);
        dest.writeString(flex29);
        dest.writeString(flex30);
        dest.writeString(flex31);
        dest.writeString(flex32);
        dest.writeString(flex33);
        dest.writeString(flex34);
        dest.writeString(flex35);
        dest.writeString(flex36);
        dest.writeString(flex37);
        dest.writeString(flex38);
        dest.writeString(flex39);
        dest.writeString(flex40);
        dest.writeString(flex41);
        dest.writeString(flex42);
        dest.writeString(flex43);
        dest.writeString(flex44);
        dest.writeString(flex45);
        dest.writeString(flex46);
        dest.writeString(flex47);
        dest.writeString(flex48);
        dest.writeString(flex49);
        dest.writeString(flex50);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. A null list is written as -1 and is rebuilt as null rather than as an
        // empty list.
        dest.writeTypedList(quotationItemTeds);
        dest.writeTypedList(quotationItems);
        // The booleans are written as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (modified ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(notes);
        dest.writeString(remarks);
        // The sequence 2, 3, 1, 4 must stay identical to the Parcel constructor's reads. Writing
        // these in numeric order while the reads stay as they are would swap extraValue1 and the
        // others with no error.
        dest.writeDouble(extraValue2);
        dest.writeDouble(extraValue3);
        dest.writeDouble(extraValue1);
        dest.writeDouble(extraValue4);
    }
}
