/*
 * Holds one cheque record: Gson fills the PDC_* fields and a nested match header from JSON,
 * setters let the app build or edit a record, and the Parcel methods carry it between Android
 * components. Besides the server fields, it keeps local state (selected, active, note) and a
 * picked image as a Uri and a File, both of which Gson skips. writeToParcel and the Parcel
 * constructor must keep one field order, with a presence byte before each boxed Long or Double.
 * getFormattedBankFcAmt parses the string bank amount and formats it for display through
 * StringUtils.
 */
package com.garrilia.products.sp.model2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.garrilia.products.sp.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class PostDatedCheque implements Parcelable
{

    /**
     * Identifier fields are boxed Longs, so a key missing from the JSON stays null; in the Parcel
     * each one costs a flag byte.
     */
    @SerializedName("PDC_SEQ_NO")
    private Long seqNo;

    @SerializedName("PDC_COMP_CODE")
    private String compCode;

    @SerializedName("PDC_SYS_ID")
    private Long sysId;

    @SerializedName("PDC_PDH_SYS_ID")
    private Long pdhSysId;

    @SerializedName("PDC_CHQ_NO")
    private String chequeNo;

    @SerializedName("PDC_BANK_DIVN_CODE")
    private String bankDivnCode;

    @SerializedName("PDC_BANK_DEPT_CODE")
    private String bankDeptCode;

    @SerializedName("PDC_BANK_HEAD_NO_1")
    private String bankHeadNo1;

    @SerializedName("PDC_BANK_HEAD_NO_2")
    private String bankHeadNo2;

    @SerializedName("PDC_BANK_CURR_CODE")
    private String bankCurrCode;

    /**
     * Unlike the other amounts this one is a String: getFormattedBankFcAmt parses it, and it is
     * written to the Parcel as a plain string with no flag byte.
     */
    @SerializedName("PDC_BANK_FC_AMT")
    private String bankFcAmt;

    @SerializedName("PDC_DEPOSIT_BANK")
    private String depositBank;

    @SerializedName("PDC_DOC_NO")
    private Long docNo;

    /**
     * Dates travel as plain strings; nothing in this class parses or checks their format.
     */
    @SerializedName("PDC_DOC_DT")
    private String docDate;

    @SerializedName("PDC_DOC_CAL_YEAR")
    private String docCalYear;

    @SerializedName("PDC_DOC_CAL_MONTH")
    private String docCalMonth;

    @SerializedName("PDC_DUE_DT")
    private String dueDate;

    @SerializedName("PDC_DIVN_CODE")
    private String divnCode;

    @SerializedName("PDC_DEPT_CODE")
    private String deptCode;

    @SerializedName("PDC_MAIN_ACNT_CODE")
    private String mainAcntCode;

    @SerializedName("PDC_SUB_ACNT_CODE")
    private String subAcntCode;

    @SerializedName("PDC_HEAD_NO_1")
    private String headNo1;

    @SerializedName("PDC_HEAD_NO_2")
    private String headNo2;

    @SerializedName("PDC_CURR_CODE")
    private String currCode;

    /**
     * Amounts are boxed Doubles, so null means not supplied, and unboxing a null one throws a
     * NullPointerException.
     */
    @SerializedName("PDC_FC_AMT")
    private Double fcAmt;

    @SerializedName("PDC_LC_AMT")
    private Double lcAmt;

    @SerializedName("PDC_STATUS")
    private String status;

    @SerializedName("PDC_TYPE_FLAG")
    private String typeFlag;

    @SerializedName("PDC_TRAN_CODE")
    private String tranCode;

    @SerializedName("PDC_DESC")
    private String desc;

    @SerializedName("PDC_LC_AMT_2")
    private Double lcAmtTwo;

    @SerializedName("PDC_LC_AMT_3")
    private Double lcAmtThree;

    @SerializedName("PDC_CR_UID")
    private String createdUid;

    @SerializedName("PDC_CR_DT")
    private String createdDate;

    @SerializedName("PDC_CLIENT_ID")
    private String clientId;

    @SerializedName("PDC_FLEX_40")
    private String flex40;

    /**
     * Parsed by Gson as a nested object and written and read as a nested Parcelable right after
     * flex40.
     */
    @SerializedName("MatchDetailsHeader")
    private ReceiptHeader matchDetailsHeader;

    /**
     * isSelected and active have no SerializedName, so Gson reads and writes them under their
     * field names; each also travels in the Parcel as one byte.
     */
    private boolean isSelected;

    private boolean active = false;

    // The picked image stays on the device: transient keeps Gson (parsing, clone) off Uri and File.
    private transient Uri uri;
    /**
     * file is never written to a Parcel and is skipped by Gson, so a copy rebuilt through CREATOR
     * or through JSON has file null. uri is transient only for Gson; it is still written to the
     * Parcel and survives there.
     */
    private transient File file;
    /**
     * Gson builds objects through the public no-arg constructor, so parsed objects start with note
     * empty and active false unless the JSON sets them.
     */
    private String note = "";

    /**
     * Leaves every server field null; callers fill them through the setters.
     */
    public PostDatedCheque()
    {
    }

    /**
     * Reads in writeToParcel's order. For each boxed number a leading 0 byte means null and no
     * value follows. For example, seqNo 7 arrives as byte 1 then long 7, while a null seqNo is
     * byte 0 alone and the next read is compCode.
     */
    protected PostDatedCheque(Parcel in)
    {
        if (in.readByte() == 0) {
            seqNo = null;
        } else {
            seqNo = in.readLong();
        }
        compCode = in.readString();
        if (in.readByte() == 0) {
            sysId = null;
        } else {
            sysId = in.readLong();
        }
        if (in.readByte() == 0) {
            pdhSysId = null;
        } else {
            pdhSysId = in.readLong();
        }
        // Strings need no flag byte, because readString returns null for a null written by
        // writeString.
        chequeNo = in.readString();
        bankDivnCode = in.readString();
        bankDeptCode = in.readString();
        bankHeadNo1 = in.readString();
        bankHeadNo2 = in.readString();
        bankCurrCode = in.readString();
        bankFcAmt = in.readString();
        depositBank = in.readString();
        if (in.readByte() == 0) {
            docNo = null;
        } else {
            docNo = in.readLong();
        }
        docDate = in.readString();
        docCalYear = in.readString();
        docCalMonth = in.readString();
        dueDate = in.readString();
        divnCode = in.readString();
        deptCode = in.readString();
        mainAcntCode = in.readString();
        subAcntCode = in.readString();
        headNo1 = in.readString();
        headNo2 = in.readString();
        currCode = in.readString();
        if (in.readByte() == 0) {
            fcAmt = null;
        } else {
            fcAmt = in.readDouble();
        }
        if (in.readByte() == 0) {
            lcAmt = null;
        } else {
            lcAmt = in.readDouble();
        }
        status = in.readString();
        typeFlag = in.readString();
        tranCode = in.readString();
        desc = in.readString();
        if (in.readByte() == 0) {
            lcAmtTwo = null;
        } else {
            lcAmtTwo = in.readDouble();
        }
        if (in.readByte() == 0) {
            lcAmtThree = null;
        } else {
            lcAmtThree = in.readDouble();
        }
        createdUid = in.readString();
        createdDate = in.readString();
        clientId = in.readString();
        flex40 = in.readString();
        // Read with ReceiptHeader's class loader so the framework can find that class; a null
        // written by writeParcelable comes back null.
        matchDetailsHeader = in.readParcelable(ReceiptHeader.class.getClassLoader());
        // Booleans come back from one byte each, where any nonzero value means true.
        isSelected = in.readByte() != 0;
        active = in.readByte() != 0;
        // The Uri comes from the Parcel, but file has no slot there, so it stays null after
        // unparcelling.
        uri = in.readParcelable(Uri.class.getClassLoader());
        note = in.readString();
    }

    public Double getFcAmt() {
        return fcAmt;
    }

    public void setSysId(Long sysId) {
        this.sysId = sysId;
    }

    public String getHeadNo1() {
        return headNo1;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getHeadNo2() {
        return headNo2;
    }

    public void setTypeFlag(String typeFlag)
    {
        this.typeFlag = typeFlag;
    }

    public Double getLcAmt()
    {
        return lcAmt;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public Double getLcAmtTwo()
    {
        return lcAmtTwo;
    }

    public Double getLcAmtThree()
    {
        return lcAmtThree;
    }

    public String getMainAcntCode()
    {
        return mainAcntCode;
    }

    public Long getPdhSysId()
    {
        return pdhSysId;
    }

    public Long getSeqNo()
    {
        return seqNo;
    }

    public String getStatus()
    {
        return status;
    }

    public String getSubAcntCode()
    {
        return subAcntCode;
    }

    public Long getSysId()
    {
        return sysId;
    }

    public String getTranCode()
    {
        return tranCode;
    }

    public String getTypeFlag()
    {
        return typeFlag;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public boolean isActive()
    {
        return active;
    }

    /**
     * A null passed here replaces the empty default and is written to the Parcel as null.
     */
    public void setNote(String note)
    {
        this.note = note;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    /**
     * Sets only the Uri; the File is set separately through setFile, and the two are not checked
     * against each other.
     */
    public void setUri(Uri uri)
    {
        this.uri = uri;
    }

    public void setMatchDetailsHeader(ReceiptHeader matchDetailsHeader)
    {
        this.matchDetailsHeader = matchDetailsHeader;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public void setBankCurrCode(String bankCurrCode)
    {
        this.bankCurrCode = bankCurrCode;
    }

    public void setBankDeptCode(String bankDeptCode)
    {
        this.bankDeptCode = bankDeptCode;
    }

    public void setBankDivnCode(String bankDivnCode) {
        this.bankDivnCode = bankDivnCode;
    }

    public void setBankFcAmt(String bankFcAmt)
    {
        this.bankFcAmt = bankFcAmt;
    }

    public void setBankHeadNo1(String bankHeadNo1)
    {
        this.bankHeadNo1 = bankHeadNo1;
    }

    public String getNote()
    {
        return note;
    }

    public void setBankHeadNo2(String bankHeadNo2) {
        this.bankHeadNo2 = bankHeadNo2;
    }

    public File getFile() {
        return file;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public Uri getUri()
    {
        return uri;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public ReceiptHeader getMatchDetailsHeader()
    {
        return matchDetailsHeader;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    /**
     * CREATOR is the static field the Android framework uses to rebuild PostDatedCheque objects
     * and arrays from a Parcel.
     */
    public static final Creator<PostDatedCheque> CREATOR = new Creator<PostDatedCheque>() {
        @Override
        public PostDatedCheque createFromParcel(Parcel in) {
            return new PostDatedCheque(in);
        }

        @Override
        public PostDatedCheque[] newArray(int size) {
            return new PostDatedCheque[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBankCurrCode() {
        return bankCurrCode;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getBankDeptCode() {
        return bankDeptCode;
    }

    public void setCreatedUid(String createdUid) {
        this.createdUid = createdUid;
    }

    public String getBankDivnCode() {
        return bankDivnCode;
    }

    public void setCurrCode(String currCode) {
        this.currCode = currCode;
    }

    public String getBankFcAmt() {
        return bankFcAmt;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    // A missing amount is stored as "0" before formatting.
    public String getFormattedBankFcAmt(boolean isInitial) {
        if (bankFcAmt == null) bankFcAmt = "0";
        // Double.valueOf parses the string, so "1500.5" becomes 1500.5 before
        // StringUtils.formatAmount, and a non-numeric string throws NumberFormatException. After a
        // null is replaced, getBankFcAmt and writeToParcel also see "0".
        return StringUtils.formatAmount(Double.valueOf(bankFcAmt));
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getBankHeadNo1() {
        return bankHeadNo1;
    }

    public void setDivnCode(String divnCode) {
        this.divnCode = divnCode;
    }

    public String getBankHeadNo2() {
        return bankHeadNo2;
    }

    public void setDocCalMonth(String docCalMonth) {
        this.docCalMonth = docCalMonth;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public void setDocCalYear(String docCalYear) {
        this.docCalYear = docCalYear;
    }

    public String getClientId() {
        return clientId;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setDocNo(Long docNo) {
        this.docNo = docNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getCreatedUid() {
        return createdUid;
    }

    public void setFcAmt(Double fcAmt) {
        this.fcAmt = fcAmt;
    }

    public String getCurrCode() {
        return currCode;
    }

    public void setHeadNo1(String headNo1) {
        this.headNo1 = headNo1;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public void setHeadNo2(String headNo2) {
        this.headNo2 = headNo2;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setLcAmt(Double lcAmt) {
        this.lcAmt = lcAmt;
    }

    public String getDesc() {
        return desc;
    }

    public void setLcAmtTwo(Double lcAmtTwo) {
        this.lcAmtTwo = lcAmtTwo;
    }

    public String getDivnCode() {
        return divnCode;
    }

    public void setLcAmtThree(Double lcAmtThree) {
        this.lcAmtThree = lcAmtThree;
    }

    public String getDocCalMonth() {
        return docCalMonth;
    }

    public void setMainAcntCode(String mainAcntCode) {
        this.mainAcntCode = mainAcntCode;
    }

    public String getDocCalYear() {
        return docCalYear;
    }

    public void setPdhSysId(Long pdhSysId) {
        this.pdhSysId = pdhSysId;
    }

    public String getDocDate() {
        return docDate;
    }

    public void setSeqNo(Long seqNo) {
        this.seqNo = seqNo;
    }

    public Long getDocNo() {
        return docNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setSubAcntCode(String subAcntCode) {
        this.subAcntCode = subAcntCode;
    }

    /**
     * Uses a flag byte then a value for seqNo, sysId, pdhSysId, docNo and the four Double amounts,
     * and plain writeString for strings. The Parcel constructor reads this exact order, so a new
     * field must go at the same spot in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (seqNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(seqNo);
        }
        dest.writeString(compCode);
        if (sysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sysId);
        }
        if (pdhSysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(pdhSysId);
        }
        dest.writeString(chequeNo);
        dest.writeString(bankDivnCode);
        dest.writeString(bankDeptCode);
        dest.writeString(bankHeadNo1);
        dest.writeString(bankHeadNo2);
        dest.writeString(bankCurrCode);
        dest.writeString(bankFcAmt);
        dest.writeString(depositBank);
        if (docNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(docNo);
        }
        dest.writeString(docDate);
        dest.writeString(docCalYear);
        dest.writeString(docCalMonth);
        dest.writeString(dueDate);
        dest.writeString(divnCode);
        dest.writeString(deptCode);
        dest.writeString(mainAcntCode);
        dest.writeString(subAcntCode);
        dest.writeString(headNo1);
        dest.writeString(headNo2);
        dest.writeString(currCode);
        // Doubles use the same flag byte: a null lcAmt writes only 0, while 250.0 writes 1 and
        // then 250.0.
        if (fcAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(fcAmt);
        }
        if (lcAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(lcAmt);
        }
        dest.writeString(status);
        dest.writeString(typeFlag);
        dest.writeString(tranCode);
        dest.writeString(desc);
        if (lcAmtTwo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(lcAmtTwo);
        }
        if (lcAmtThree == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(lcAmtThree);
        }
        dest.writeString(createdUid);
        dest.writeString(createdDate);
        dest.writeString(clientId);
        dest.writeString(flex40);
        // Passes flags on so the nested header writes itself under the same Parcel flags.
        dest.writeParcelable(matchDetailsHeader, flags);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        // uri is written even though it is transient, since transient affects only Gson; file gets
        // no Parcel slot.
        dest.writeParcelable(uri, flags);
        dest.writeString(note);
    }
}
