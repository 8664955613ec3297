/*
 * Represents one reconciliation row: customer name, date and entry id, the gross, net and PDA
 * amounts, their SYS_ counterparts and three difference values, all bound by Gson to upper-case
 * JSON keys. Every value is kept as the string the server sent, so nothing is summed or subtracted
 * here, and the difference fields come from the server as they are. The record is parcelable so it
 * can be handed between Android components.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReconciliationRecord implements Parcelable {
    @SerializedName("CUSTOMER_NAME")
    private String customerName;

    @SerializedName("DATE")
    private String date;

    @SerializedName("ENTRY_ID")
    private String entryId;

    @SerializedName("GROSS_AMOUNT")
    private String grossAmount;

    @SerializedName("GROSS_DIFF")
    private String grossDiff;

    @SerializedName("NET_AMOUNT")
    private String netAmount;

    @SerializedName("NET_DIFF")
    private String netDiff;

    @SerializedName("PDA_AMOUNT")
    private String pdaAmount;

    @SerializedName("PDA_DIFF")
    private String pdaDiff;

    @SerializedName("SYS_GROSS_AMOUNT")
    private String sysGrossAmount;

    @SerializedName("SYS_NET_AMOUNT")
    private String sysNetAmount;

    @SerializedName("SYS_PDA_AMOUNT")
    private String sysPdaAmount;

    /**
     * The read order differs from the field declarations: identifiers first, then the three
     * amounts, the three system amounts, and the three differences last. It must stay in step with
     * writeToParcel.
     */
    protected ReconciliationRecord(Parcel in) {
        customerName = in.readString();
        date = in.readString();
        entryId = in.readString();
        grossAmount = in.readString();
        netAmount = in.readString();
        pdaAmount = in.readString();
        sysGrossAmount = in.readString();
        sysNetAmount = in.readString();
        sysPdaAmount = in.readString();
        grossDiff = in.readString();
        netDiff = in.readString();
        pdaDiff = in.readString();
    }

    /**
     * Getters return the stored strings unchanged, which may be null when a key was missing from
     * the JSON.
     */
    public String getCustomerName() {
        return customerName;
    }

    public String getDate() {
        return date;
    }

    public String getEntryId() {
        return entryId;
    }

    public String getGrossAmount() {
        return grossAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGrossDiff() {
        return grossDiff;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getNetDiff() {
        return netDiff;
    }

    public String getPdaAmount() {
        return pdaAmount;
    }

    public String getPdaDiff() {
        return pdaDiff;
    }

    public String getSysGrossAmount() {
        return sysGrossAmount;
    }

    public String getSysNetAmount() {
        return sysNetAmount;
    }

    public String getSysPdaAmount() {
        return sysPdaAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same grouped order the Parcel constructor reads; since every value is a
        // string, a slip in order would not throw but would put, for example, a diff value into an
        // amount field.
        dest.writeString(customerName);
        dest.writeString(date);
        dest.writeString(entryId);
        dest.writeString(grossAmount);
        dest.writeString(netAmount);
        dest.writeString(pdaAmount);
        dest.writeString(sysGrossAmount);
        dest.writeString(sysNetAmount);
        dest.writeString(sysPdaAmount);
        dest.writeString(grossDiff);
        dest.writeString(netDiff);
        dest.writeString(pdaDiff);
    }

    public static final Creator<ReconciliationRecord> CREATOR = new Creator<ReconciliationRecord>() {
        @Override
        public ReconciliationRecord createFromParcel(Parcel in) {
            return new ReconciliationRecord(in);
        }

        @Override
        public ReconciliationRecord[] newArray(int size) {
            return new ReconciliationRecord[size];
        }
    };
}
