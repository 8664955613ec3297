/*
 * Holds an amount record tied to a header id and an item id, with fc and lc amounts in plain, net,
 * taxable and unrounded forms, filled from ITED_* JSON keys and passed between Android components
 * as a Parcelable. Only the three ids, the type code and fcAmount have getters. The other amounts
 * are carried through the parcel but not exposed.
 */
package com.garrilia.products.sp.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaxEntryDetail implements Parcelable {

    @Expose
    @SerializedName("ITED_SYS_ID")
    private long sysId;


    @Expose
    @SerializedName("ITED_H_SYS_ID")
    private long headerSysId;

    @Expose
    @SerializedName("ITED_I_SYS_ID")
    private long itemSysId;

    @Expose
    @SerializedName("ITED_TED_TYPE_CODE")
    private String tedTypeCode;

    @Expose
    @SerializedName("ITED_FC_AMT")
    private double fcAmount;

    @Expose
    @SerializedName("ITED_LC_AMT")
    private double lcAmount;

    @Expose
    @SerializedName("ITED_NET_FC_AMT")
    private double netFcAmount;

    @Expose
    @SerializedName("ITED_NET_LC_AMT")
    private double netLcAmount;

    @Expose
    @SerializedName("ITED_TAXABLE_FC_AMT")
    private double taxableFcAmount;

    @Expose
    @SerializedName("ITED_TAXABLE_LC_AMT")
    private double taxableLcAmount;

    @Expose
    @SerializedName("ITED_UNROUND_FC_AMT")
    private double unroundFcAmount;

    @Expose
    @SerializedName("ITED_UNROUND_LC_AMT")
    private double unroundLcAmount;

    /**
     * This protected constructor is the only one declared. It reads the twelve fields in the order
     * writeToParcel writes them, and all of them are primitives or a String, so no presence bytes
     * are involved.
     */
    protected TaxEntryDetail(Parcel in) {
        sysId = in.readLong();
        headerSysId = in.readLong();
        itemSysId = in.readLong();
        tedTypeCode = in.readString();
        fcAmount = in.readDouble();
        lcAmount = in.readDouble();
        netFcAmount = in.readDouble();
        netLcAmount = in.readDouble();
        taxableFcAmount = in.readDouble();
        taxableLcAmount = in.readDouble();
        unroundFcAmount = in.readDouble();
        unroundLcAmount=in.readDouble();
    }

    /**
     * Android locates this CREATOR field by name when it unparcels a TaxEntryDetail.
     */
    public static final Creator<TaxEntryDetail> CREATOR = new Creator<TaxEntryDetail>() {
        @Override
        public TaxEntryDetail createFromParcel(Parcel in) {
            return new TaxEntryDetail(in);
        }

        @Override
        public TaxEntryDetail[] newArray(int size) {
            return new TaxEntryDetail[size];
        }
    };

    public double getFcAmount() {
        return fcAmount;
    }

    public long getHeaderSysId() {
        return headerSysId;
    }

    public long getItemSysId() {
        return itemSysId;
    }

    public long getSysId() {
        return sysId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTedTypeCode() {
        return tedTypeCode;
    }

    /**
     * The write order has to match the constructor's reads exactly: three longs, the type code,
     * then the eight doubles.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sysId);
        dest.writeLong(headerSysId);
        dest.writeLong(itemSysId);
        dest.writeString(tedTypeCode);
        dest.writeDouble(fcAmount);
        dest.writeDouble(lcAmount);
        dest.writeDouble(netFcAmount);
        dest.writeDouble(netLcAmount);
        dest.writeDouble(taxableFcAmount);
        dest.writeDouble(taxableLcAmount);
        dest.writeDouble(unroundFcAmount);
        dest.writeDouble(unroundLcAmount);
    }
}
