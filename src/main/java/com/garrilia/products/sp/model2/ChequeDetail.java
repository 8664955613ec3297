/*
 * Holds one cheque line of a collection record. Gson maps it from JSON keys, and a Parcel carries
 * it between Android components. Gson fills the fields by their @SerializedName keys, and callers
 * read and change them through the accessors. writeToParcel and the Parcel constructor must keep
 * one field order, so that a written object reads back field for field. Each nullable number goes
 * out as a flag byte, followed by the value only when present. The matched invoices travel along
 * as a nested typed list of InvoiceMatch.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChequeDetail implements Parcelable
{

    /**
     * ReceiptHeader reads a nested ChequeDetail with readParcelable, which finds this field by
     * reflection, so it has to stay public, static and named CREATOR.
     */
    public static final Creator<ChequeDetail> CREATOR = new Creator<ChequeDetail>() {
        @Override
        public ChequeDetail createFromParcel(Parcel in) {
            return new ChequeDetail(in);
        }

        @Override
        public ChequeDetail[] newArray(int size) {
            return new ChequeDetail[size];
        }
    };
    @SerializedName("COLD_SYS_ID")
    private Long sysId;
    @SerializedName("COLD_COLH_SYS_ID")
    private Long colhSysId;
    @SerializedName("COLD_COMP_CODE")
    private String compCode;
    @SerializedName("COLD_CUST_CODE")
    private String custCode;
    @SerializedName("COLD_SM_CODE")
    private String smCode;
    @SerializedName("COLD_CHQ_NO")
    private String chqNo;
    @SerializedName("COLD_CHQ_DUE_DT")
    private String chqDueDate;
    @SerializedName("COLD_AMOUNT")
    private Double amount;
    @SerializedName("COLD_BANK")
    private String bank;
    @SerializedName("COLD_CHQ_IMG_NAME")
    private String chqImgName;
    @SerializedName("COLD_CR_UID")
    private String crUid;
    @SerializedName("COLD_CR_DT")
    private String crDt;
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list through a round trip
     * as null, not as an empty list.
     */
    @SerializedName("MatchedInvoices")
    private ArrayList<InvoiceMatch> matchedInvoices;

    /**
     * Left empty for Gson and for callers that fill the object through setters.
     */
    public ChequeDetail()
    {
    }

    /**
     * Reads in the exact order writeToParcel writes. Each boxed number is preceded by a flag byte:
     * 0 means null and nothing follows, anything else means the value follows. For example, sysId
     * 42 arrives as byte 1 then long 42, and a null amount arrives as byte 0 alone.
     */
    protected ChequeDetail(Parcel in) {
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
        compCode = in.readString();
        custCode = in.readString();
        smCode = in.readString();
        chqNo = in.readString();
        chqDueDate = in.readString();
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        bank = in.readString();
        chqImgName = in.readString();
        crUid = in.readString();
        crDt = in.readString();
        // Builds each element through InvoiceMatch.CREATOR, so the nested bytes must match
        // InvoiceMatch.writeToParcel exactly.
        matchedInvoices = in.createTypedArrayList(InvoiceMatch.CREATOR);
    }

    public Double getAmount() {
        return amount;
    }

    public String getBank() {
        return bank;
    }

    public String getChqDueDate() {
        return chqDueDate;
    }

    public String getChqImgName() {
        return chqImgName;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getChqNo() {
        return chqNo;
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

    public String getCrUid() {
        return crUid;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getSmCode() {
        return smCode;
    }

    public Long getSysId() {
        return sysId;
    }

    public ArrayList<InvoiceMatch> getMatchedInvoices() {
        return matchedInvoices;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setChqDueDate(String chqDueDate) {
        this.chqDueDate = chqDueDate;
    }

    public void setChqImgName(String chqImgName) {
        this.chqImgName = chqImgName;
    }

    public void setChqNo(String chqNo) {
        this.chqNo = chqNo;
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

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding, removing or reordering a write here needs the same change in the Parcel
        // constructor, or every later field is read from the wrong bytes.
        if (sysId == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(sysId);
        }
        if (colhSysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(colhSysId);
        }
        dest.writeString(compCode);
        dest.writeString(custCode);
        dest.writeString(smCode);
        dest.writeString(chqNo);
        dest.writeString(chqDueDate);
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        dest.writeString(bank);
        dest.writeString(chqImgName);
        dest.writeString(crUid);
        dest.writeString(crDt);
        // Each InvoiceMatch writes itself in turn; a null list is written as a length of -1 so the
        // reader can return null.
        dest.writeTypedList(matchedInvoices);
    }

    public void setSmCode(String smCode) {
        this.smCode = smCode;
    }

    public void setSysId(Long sysId) {
        this.sysId = sysId;
    }

    public void setMatchedInvoices(ArrayList<InvoiceMatch> matchedInvoices) {
        this.matchedInvoices = matchedInvoices;
    }
}
