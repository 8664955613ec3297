/*
 * Holds one invoice or document matched against a cheque, with its amounts, account codes and the
 * ids that link it to header, receipt and collection rows. Gson fills the tagged fields from JSON,
 * and callers adjust amounts and notes through the setters. ChequeDetail carries a list of these
 * inside its own Parcel, using writeTypedList and createTypedArrayList with this CREATOR. The
 * Parcel constructor and writeToParcel share one field order. A presence byte goes ahead of each
 * boxed number so that nulls survive the trip.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InvoiceMatch implements Parcelable
{

    /**
     * ChequeDetail passes this CREATOR to createTypedArrayList, which calls createFromParcel once
     * per list element; newArray sizes the array when a Parcel reads an array of these.
     */
    public static final Creator<InvoiceMatch> CREATOR = new Creator<InvoiceMatch>() {
        @Override
        public InvoiceMatch createFromParcel(Parcel in) {
            return new InvoiceMatch(in);
        }

        @Override
        public InvoiceMatch[] newArray(int size) {
            return new InvoiceMatch[size];
        }
    };

    private String note;
    @SerializedName("COLM_SYS_ID")
    private Long sysId;
    @SerializedName("COLM_COLH_SYS_ID")
    private Long colhSysId;
    @SerializedName("COLM_RCPT_H_SYS_ID")
    private Long rcptHSysId;
    @SerializedName("COLM_RCPT_D_SYS_ID")
    private Long rcptDSysId;
    @SerializedName("COLM_RCPT_TYPE")
    private String rcptType;
    @SerializedName("COLM_COMP_CODE")
    private String compCode;
    @SerializedName("COLM_MAIN_ACNT_CODE")
    private String mainAcntCode;
    @SerializedName("COLM_SUB_ACNT_CODE")
    private String subAcntCode;
    @SerializedName("COLM_CURR_CODE")
    private String currCode;
    @SerializedName("COLM_DOC_DT")
    private String docDate;
    @SerializedName("COLM_DOC_TYPE")
    private String docType;
    @SerializedName("COLM_DOC_NO")
    private String docNo;
    @SerializedName("COLM_DOC_REF")
    private String docRef;
    @SerializedName("COLM_BAL_AMT")
    private Double balAmt;
    @SerializedName("COLM_CR_UID")
    private String crUid;
    @SerializedName("COLM_CR_DT")
    private String crDt;
    @SerializedName("COLM_DOC_AMT")
    private Double docAmt;
    @SerializedName("COLM_MATCH_AMT")
    private Double matchAmt;
    /**
     * Like note, Gson maps this by field name, but unlike note it is parceled, just before
     * colcSysId.
     */
    private String comment;
    /**
     * Held as a String, while the other ...SysId fields are Long, so it is parceled with
     * writeString and needs no presence byte.
     */
    @SerializedName("COLM_COLC_SYS_ID")
    private String colcSysId;

    /**
     * Left empty for Gson and for building a match by hand through the setters.
     */
    public InvoiceMatch()
    {
    }

    /**
     * Mirrors writeToParcel: four flagged longs, nine strings, a flagged balAmt, two strings,
     * flagged docAmt and matchAmt, then comment and colcSysId. A flag byte of 0 leaves the field
     * null and consumes nothing more. For example, a matchAmt of 150.0 comes in as byte 1 then
     * double 150.0.
     */
    protected InvoiceMatch(Parcel in) {
        if (in.readByte() == 0) {
            sysId = null;
        } else {
            sysId = in.readLong();
        }
        if (in.readByte() == 0) {
            colhSysId = null;
        } else {
            colhSysId = in.readLong();
        }
        if (in.readByte() == 0) {
            rcptHSysId = null;
        } else {
            rcptHSysId = in.readLong();
        }
        if (in.readByte() == 0) {
            rcptDSysId = null;
        } else {
            rcptDSysId = in.readLong();
        }
        rcptType = in.readString();
        compCode = in.readString();
        mainAcntCode = in.readString();
        subAcntCode = in.readString();
        currCode = in.readString();
        docDate = in.readString();
        docType = in.readString();
        docNo = in.readString();
        docRef = in.readString();
        if (in.readByte() == 0) {
            balAmt = null;
        } else {
            balAmt = in.readDouble();
        }
        crUid = in.readString();
        crDt = in.readString();
        if (in.readByte() == 0) {
            docAmt = null;
        } else {
            docAmt = in.readDouble();
        }
        if (in.readByte() == 0) {
            matchAmt = null;
        } else {
            matchAmt = in.readDouble();
        }
        comment = in.readString();
        colcSysId = in.readString();
    }

    public void setBalAmt(Double balAmt) {
        this.balAmt = balAmt;
    }

    public void setColhSysId(Long colhSysId) {
        this.colhSysId = colhSysId;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setCrDt(String crDt) {
        this.crDt = crDt;
    }

    public void setCrUid(String crUid) {
        this.crUid = crUid;
    }

    public void setCurrCode(String currCode) {
        this.currCode = currCode;
    }

    public void setDocAmt(Double docAmt) {
        this.docAmt = docAmt;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public void setDocRef(String docRef) {
        this.docRef = docRef;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setMainAcntCode(String mainAcntCode) {
        this.mainAcntCode = mainAcntCode;
    }

    public void setMatchAmt(Double matchAmt) {
        this.matchAmt = matchAmt;
    }

    public void setRcptDSysId(Long rcptDSysId) {
        this.rcptDSysId = rcptDSysId;
    }

    public void setRcptHSysId(Long rcptHSysId) {
        this.rcptHSysId = rcptHSysId;
    }

    public void setRcptType(String rcptType) {
        this.rcptType = rcptType;
    }

    public void setSubAcntCode(String subAcntCode) {
        this.subAcntCode = subAcntCode;
    }

    public void setSysId(Long sysId) {
        this.sysId = sysId;
    }

    public Double getBalAmt() {
        return balAmt;
    }

    public String getColcSysId() {
        return colcSysId;
    }

    public Long getColhSysId() {
        return colhSysId;
    }

    public String getCompCode() {
        return compCode;
    }

    public String getCrDt() {
        return crDt;
    }

    /**
     * Returns 0 because no field here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCrUid() {
        return crUid;
    }

    public String getCurrCode() {
        return currCode;
    }

    public Double getDocAmt() {
        return docAmt;
    }

    public String getDocDate() {
        return docDate;
    }

    public String getDocNo() {
        return docNo;
    }

    public String getDocRef() {
        return docRef;
    }

    public String getDocType() {
        return docType;
    }

    public String getMainAcntCode() {
        return mainAcntCode;
    }

    public Double getMatchAmt() {
        return matchAmt;
    }

    public Long getRcptDSysId() {
        return rcptDSysId;
    }

    public Long getRcptHSysId() {
        return rcptHSysId;
    }

    public String getRcptType() {
        return rcptType;
    }

    public String getSubAcntCode() {
        return subAcntCode;
    }

    public Long getSysId() {
        return sysId;
    }

    public String getNote() {
        return note;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed field is prefixed with 1 when present or 0 when null. So each writeByte must
        // stay paired with its writeLong or writeDouble, in this order, to match the reader.
        if (sysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sysId);
        }
        if (colhSysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(colhSysId);
        }
        if (rcptHSysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(rcptHSysId);
        }
        if (rcptDSysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(rcptDSysId);
        }
        dest.writeString(rcptType);
        dest.writeString(compCode);
        dest.writeString(mainAcntCode);
        dest.writeString(subAcntCode);
        dest.writeString(currCode);
        dest.writeString(docDate);
        dest.writeString(docType);
        dest.writeString(docNo);
        dest.writeString(docRef);
        if (balAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(balAmt);
        }
        dest.writeString(crUid);
        dest.writeString(crDt);
        if (docAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(docAmt);
        }
        // matchAmt follows docAmt. Swapping them here without swapping the reads would hand each
        // value to the other field, and since both are flagged doubles the bytes would still parse
        // without error.
        if (matchAmt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(matchAmt);
        }
        // comment and colcSysId close the record; a new field must be written here and read in the
        // constructor at the same position.
        dest.writeString(comment);
        dest.writeString(colcSysId);
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
