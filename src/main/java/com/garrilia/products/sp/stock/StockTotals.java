/*
 * Holds three stock totals as strings, which Gson fills from JSON under the SerializedName keys;
 * no arithmetic is done on them here. The object is carried between Android components as a
 * Parcelable. The Parcel constructor reads the three strings back in the order that writeToParcel
 * writes them.
 */
package com.garrilia.products.sp.stock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockTotals implements Parcelable {

    /**
     * Gson matches this key exactly as spelled, so changing it on either side leaves
     * totalFreeStock null.
     */
    @SerializedName("TotafreelStock")
    @Expose
    private String totalFreeStock;
    @SerializedName("TotalFreePieces")
    @Expose
    private String totalFreePieces;
    @SerializedName("TotalAllocStock")
    @Expose
    private String totalAllocStock;

    protected StockTotals(Parcel in) {
        totalFreeStock = in.readString();
        totalFreePieces = in.readString();
        totalAllocStock = in.readString();
    }

    public String getTotalFreeStock() {
        return totalFreeStock;
    }

    public String getTotalAllocStock() {
        return totalAllocStock;
    }

    public String getTotalFreePieces() {
        return totalFreePieces;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalFreeStock);
        dest.writeString(totalFreePieces);
        dest.writeString(totalAllocStock);
    }

    public static final Creator<StockTotals> CREATOR = new Creator<StockTotals>() {
        @Override
        public StockTotals createFromParcel(Parcel in) {
            return new StockTotals(in);
        }

        @Override
        public StockTotals[] newArray(int size) {
            return new StockTotals[size];
        }
    };
}
