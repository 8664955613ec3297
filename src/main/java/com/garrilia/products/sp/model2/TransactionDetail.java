/*
 * Holds one transaction detail line: Gson fills it from JSON keys named in @SerializedName, and
 * Parcelable support moves it across Android components through a Parcel. Most fields are plain
 * strings, but nine are boxed numbers (seven Long and two Double). Each of these is parcelled as a
 * 0/1 presence byte followed by the value only when it is non-null. The Parcel constructor and
 * writeToParcel must follow the same field order. The last item is a nested ReceiptHeader that
 * holds the JSON "MatchDetailsHeader" object and is parcelled through its own writeToParcel.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Apart from the accessors, the class contains only the parcel format, a fixed-order sequence of
 * presence-byte-guarded numbers and nullable strings.
 */
public class TransactionDetail implements Parcelable
{
    @SerializedName("TD_SYS_ID")
    private Long sysId;
    /**
     * A second nullable Long id kept beside sysId. It follows sysId directly in the parcel, so the
     * two presence bytes come one after the other.
     */
    @SerializedName("TD_TH_SYS_ID")
    private Long thSysId;
    @SerializedName("TD_COMP_CODE")
    private String compCode;
    /**
     * A Long here, unlike the String acntYear in PostDatedChequeHeader, so it is parcelled with a
     * presence byte and writeLong instead of writeString.
     */
    @SerializedName("TD_ACNT_YEAR")
    private Long acntYear;
    @SerializedName("TD_DOC_DT")
    private String docDate;
    @SerializedName("TD_TRAN_CODE")
    private String tranCode;
    @SerializedName("TD_DOC_NO")
    private Long docNo;
    @SerializedName("TD_MAIN_ACNT_CODE")
    private String mainAcntCode;
    @SerializedName("TD_SUB_ACNT_CODE")
    private String subAcntCode;
    @SerializedName("TD_DIVN_CODE")
    private String divnCode;
    @SerializedName("TD_DEPT_CODE")
    private String deptCode;
    @SerializedName("TD_HEAD_NO_1")
    private Long headNo1;
    @SerializedName("TD_ANLY_CODE_1")
    private String anlyCode1;
    @SerializedName("TD_HEAD_NO_2")
    private Long headNo2;
    @SerializedName("TD_ANLY_CODE_2")
    private String anlyCode2;
    @SerializedName("TD_CURR_CODE")
    private String currCode;
    /**
     * Boxed Double, so an absent amount stays null. Code that unboxes the getFcAmt result into a
     * primitive double throws NullPointerException when it is null.
     */
    @SerializedName("TD_FC_AMT")
    private Double fcAmt;
    /**
     * Like fcAmt, it is null when absent and needs a null check before it is unboxed into a double
     * for arithmetic.
     */
    @SerializedName("TD_DOC_AMT")
    private Double docAmt;
    @SerializedName("TD_DOC_DRCR_FLAG")
    private String docDrcrFlag;
    @SerializedName("TD_DOC_REF")
    private String docRef;
    @SerializedName("TD_OTH_REF")
    private String othRef;
    @SerializedName("TD_DOC_DUE_DT")
    private String docDueDate;
    @SerializedName("TD_ACTY_VALUE_CODE_1")
    private String actyValueCode1;
    @SerializedName("TD_ACTY_VALUE_CODE_2")
    private String actyValueCode2;
    @SerializedName("TD_CR_UID")
    private String crUid;
    @SerializedName("TD_CR_DT")
    private String crDate;
    /**
     * Nullable Long, parcelled with a presence byte between crDate and dbkPrintFlag.
     */
    @SerializedName("TD_SEQ_NO")
    private Long seqNo;
    @SerializedName("TD_DBK_PRINT_FLAG")
    private String dbkPrintFlag;
    @SerializedName("TD_LED_PRINT_FLAG")
    private String ledPrintFlag;
    @SerializedName("TD_MONTH_PRC_FLAG")
    private String monthPrcFlag;
    @SerializedName("TD_DESC")
    private String desc;
    @SerializedName("TD_CLIENT_ID")
    private String clientId;
    /**
     * Filled from the JSON object "MatchDetailsHeader"; it is read through getReceiptHeader and
     * written through setMatchDetailsHeader, so the accessor names differ from each other and from
     * the field.
     */
    @SerializedName("MatchDetailsHeader")
    private ReceiptHeader matchDetailsHeader;

    /**
     * Gson uses this no-arg constructor when present and sets fields reflectively afterward. Every
     * field, the numeric ones included, starts null.
     */
    public TransactionDetail()
    {

    }

    /**
     * Reads in the exact order writeToParcel writes. For each boxed number a presence byte is read
     * first, and the value is read only when that byte is non-zero.
     */
    protected TransactionDetail(Parcel in) {
        // For example, with sysId 7 and thSysId null the parcel starts with byte 1, long 7, byte
        // 0. The next read is then compCode's string, because no long follows the 0 byte.
        if (in.readByte() == 0) {
            sysId = null;
        } else {
            sysId = in.readLong();
        }
        if (in.readByte() == 0) {
            thSysId = null;
        } else {
            thSysId = in.readLong();
        }
        compCode = in.readString();
        // acntYear sits between compCode and docDate in the stream; writeToParcel must keep this
        // position.
        if (in.readByte() == 0) {
            acntYear = null;
        } else {
            acntYear = in.readLong();
        }
        docDate = in.readString();
        tranCode = in.readString();
        if (in.readByte() == 0) {
            docNo = null;
        } else {
            docNo = in.readLong();
        }
        mainAcntCode = in.readString();
        subAcntCode = in.readString();
        divnCode = in.readString();
        deptCode = in.readString();
        if (in.readByte() == 0) {
            headNo1 = null;
        } else {
            headNo1 = in.readLong();
        }
        anlyCode1 = in.readString();
        if (in.readByte() == 0) {
            headNo2 = null;
        } else {
            headNo2 = in.readLong();
        }
        anlyCode2 = in.readString();
        currCode = in.readString();
        // Both amounts use readDouble after their presence byte. An amount of 12.5 arrives as byte
        // 1 then double 12.5, and a null amount arrives as a single 0 byte.
        if (in.readByte() == 0) {
            fcAmt = null;
        } else {
            fcAmt = in.readDouble();
        }
        if (in.readByte() == 0) {
            docAmt = null;
        } else {
            docAmt = in.readDouble();
        }
        docDrcrFlag = in.readString();
        docRef = in.readString();
        othRef = in.readString();
        docDueDate = in.readString();
        actyValueCode1 = in.readString();
        actyValueCode2 = in.readString();
        crUid = in.readString();
        crDate = in.readString();
        // seqNo is the final boxed number in the stream; only strings and the nested header follow
        // it.
        if (in.readByte() == 0) {
            seqNo = null;
        } else {
            seqNo = in.readLong();
        }
        dbkPrintFlag = in.readString();
        ledPrintFlag = in.readString();
        monthPrcFlag = in.readString();
        desc = in.readString();
        clientId = in.readString();
        // ReceiptHeader's class loader lets the framework rebuild that type from the parcel; a
        // null header written by writeParcelable reads back as null.
        matchDetailsHeader = in.readParcelable(ReceiptHeader.class.getClassLoader());
    }

    public String getMonthPrcFlag()
    {
        return monthPrcFlag;
    }

    public String getOthRef()
    {
        return othRef;
    }

    public Long getSeqNo()
    {
        return seqNo;
    }

    public String getSubAcntCode()
    {
        return subAcntCode;
    }

    public Long getSysId()
    {
        return sysId;
    }

    public Long getThSysId()
    {
        return thSysId;
    }


    public String getTranCode()
    {
        return tranCode;
    }

    /**
     * Stores the given ReceiptHeader object itself, so changes made to it later show through
     * getReceiptHeader and writeToParcel.
     */
    public void setMatchDetailsHeader(ReceiptHeader matchDetailsHeader) {
        this.matchDetailsHeader = matchDetailsHeader;
    }

    public void setAcntYear(Long acntYear) {
        this.acntYear = acntYear;
    }

    public void setActyValueCode1(String actyValueCode1) {
        this.actyValueCode1 = actyValueCode1;
    }

    public void setActyValueCode2(String actyValueCode2) {
        this.actyValueCode2 = actyValueCode2;
    }

    public void setAnlyCode1(String anlyCode1) {
        this.anlyCode1 = anlyCode1;
    }

    public void setAnlyCode2(String anlyCode2) {
        this.anlyCode2 = anlyCode2;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public void setCrUid(String crUid) {
        this.crUid = crUid;
    }

    public void setCurrCode(String currCode) {
        this.currCode = currCode;
    }

    public void setDbkPrintFlag(String dbkPrintFlag) {
        this.dbkPrintFlag = dbkPrintFlag;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDivnCode(String divnCode) {
        this.divnCode = divnCode;
    }

    public void setDocAmt(Double docAmt) {
        this.docAmt = docAmt;
    }

    public void setDocDrcrFlag(String docDrcrFlag) {
        this.docDrcrFlag = docDrcrFlag;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public void setDocDueDate(String docDueDate) {
        this.docDueDate = docDueDate;
    }

    /**
     * Returns the header that came from the JSON key "MatchDetailsHeader" or from
     * setMatchDetailsHeader; it is null when neither supplied one.
     */
    public ReceiptHeader getReceiptHeader() {
        return matchDetailsHeader;
    }

    public void setDocNo(Long docNo) {
        this.docNo = docNo;
    }

    public void setDocRef(String docRef) {
        this.docRef = docRef;
    }

    public Long getAcntYear() {
        return acntYear;
    }

    public void setFcAmt(Double fcAmt) {
        this.fcAmt = fcAmt;
    }

    public void setHeadNo1(Long headNo1) {
        this.headNo1 = headNo1;
    }

    public String getActyValueCode1() {
        return actyValueCode1;
    }

    public void setHeadNo2(Long headNo2) {
        this.headNo2 = headNo2;
    }

    public String getActyValueCode2() {
        return actyValueCode2;
    }

    public void setLedPrintFlag(String ledPrintFlag) {
        this.ledPrintFlag = ledPrintFlag;
    }

    public String getAnlyCode1() {
        return anlyCode1;
    }

    public void setMainAcntCode(String mainAcntCode) {
        this.mainAcntCode = mainAcntCode;
    }

    public String getAnlyCode2() {
        return anlyCode2;
    }

    public void setMonthPrcFlag(String monthPrcFlag) {
        this.monthPrcFlag = monthPrcFlag;
    }

    public String getClientId() {
        return clientId;
    }

    public void setOthRef(String othRef) {
        this.othRef = othRef;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setSeqNo(Long seqNo) {
        this.seqNo = seqNo;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setSubAcntCode(String subAcntCode) {
        this.subAcntCode = subAcntCode;
    }

    public String getCrUid() {
        return crUid;
    }

    public void setSysId(Long sysId) {
        this.sysId = sysId;
    }

    public String getCurrCode() {
        return currCode;
    }

    public void setThSysId(Long thSysId) {
        this.thSysId = thSysId;
    }

    public String getDbkPrintFlag() {
        return dbkPrintFlag;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getDivnCode() {
        return divnCode;
    }

    public Double getDocAmt() {
        return docAmt;
    }

    public String getDocDrcrFlag() {
        return docDrcrFlag;
    }

    public String getDocDate() {
        return docDate;
    }

    public String getDocDueDate() {
        return docDueDate;
    }

    public Long getDocNo() {
        return docNo;
    }

    public String getDocRef() {
        return docRef;
    }

    public Double getFcAmt() {
        return fcAmt;
    }

    public Long getHeadNo1() {
        return headNo1;
    }

    public Long getHeadNo2() {
        return headNo2;
    }

    public String getLedPrintFlag() {
        return ledPrintFlag;
    }

    public String getMainAcntCode() {
        return mainAcntCode;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild TransactionDetail objects from
     * a Parcel, including its use by other models' typed lists.
     */
    public static final Creator<TransactionDetail> CREATOR = new Creator<TransactionDetail>() {
        @Override
        public TransactionDetail createFromParcel(Parcel in) {
            return new TransactionDetail(in);
        }

        @Override
        public TransactionDetail[] newArray(int size) {
            // The array comes back with every slot null; the framework fills each slot as it
            // unparcels that element.
            return new TransactionDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sysId);
        }
        if (thSysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(thSysId);
        }
        dest.writeString(compCode);
        if (acntYear == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(acntYear);
        }
        dest.writeString(docDate);
        dest.writeString(tranCode);
        if (docNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(docNo);
        }
        dest.writeString(mainAcntCode);
        dest.writeString(subAcntCode);
        dest.writeString(divnCode);
        dest.writeString(deptCode);
        if (headNo1 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(headNo1);
        }
        dest.writeString(anlyCode1);
        if (headNo2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(headNo2);
        }
        dest.writeString(anlyCode2);
        dest.writeString(currCode);
        // fcAmt and docAmt are written one after the other. For example, fcAmt 12.5 with docAmt
        // null writes byte 1, double 12.5, byte 0, and then docDrcrFlag's string.
        if (fcAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(fcAmt);
        }
        if (docAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(docAmt);
        }
        dest.writeString(docDrcrFlag);
        dest.writeString(docRef);
        dest.writeString(othRef);
        dest.writeString(docDueDate);
        dest.writeString(actyValueCode1);
        dest.writeString(actyValueCode2);
        dest.writeString(crUid);
        dest.writeString(crDate);
        if (seqNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(seqNo);
        }
        dest.writeString(dbkPrintFlag);
        dest.writeString(ledPrintFlag);
        dest.writeString(monthPrcFlag);
        dest.writeString(desc);
        dest.writeString(clientId);
        // Passes the caller's flags through to the nested ReceiptHeader, which writes its own
        // fields inside this parcel; a null header is written as null.
        dest.writeParcelable(matchDetailsHeader, flags);
    }
}
