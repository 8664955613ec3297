/*
 * Holds the regional stock totals read from the annotated JSON keys and parcels them as two
 * strings followed by a double. The Parcel constructor reads them back in that same order. The
 * free and allocated totals stay as unparsed strings, while the free piece count is a double.
 */
package com.garrilia.products.sp.webservice.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TotalRegionalStock implements Parcelable {
    @SerializedName("TotafreelStock")
    private String totafreelStock;
    @SerializedName("TotalAllocStock")
    private String totalAllocStock;

    @SerializedName("TotalFreePieces")
    private double totalFreePieces;

    /**
     * Each read takes the next value in the order that writeToParcel writes them.
     */
    protected TotalRegionalStock(Parcel in) {
        totafreelStock = in.readString();
        totalAllocStock = in.readString();
        totalFreePieces = in.readDouble();
    }

    public static final Creator<TotalRegionalStock> CREATOR = new Creator<TotalRegionalStock>() {
        @Override
        public TotalRegionalStock createFromParcel(Parcel in) {
            return new TotalRegionalStock(in);
        }

        @Override
        public TotalRegionalStock[] newArray(int size) {
            return new TotalRegionalStock[size];
        }
    };

    public String getTotafreelStock() {
        return totafreelStock;
    }

    public String getTotalAllocStock() {
        return totalAllocStock;
    }

    public double getTotalFreePieces() {
        return totalFreePieces;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totafreelStock);
        dest.writeString(totalAllocStock);
        dest.writeDouble(totalFreePieces);
    }
}
