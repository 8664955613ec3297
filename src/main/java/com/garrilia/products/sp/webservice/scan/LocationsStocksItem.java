/*
 * Represents the stock held at one location within a division, parsed by Gson from the keys named
 * in SerializedName and carried across Android components as a Parcelable. Its gradeStocks list
 * links it to GradeStocksItem, so parcelling one location also parcels every grade and, through
 * those, every batch beneath it. The read and write orders match each other but not the
 * declaration order.
 */
package com.garrilia.products.sp.webservice.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationsStocksItem implements Parcelable {

    @SerializedName("ALLOC_STK")
    private String aLLOCSTK;

    @SerializedName("ALLOC_STK_BATCH")
    private int aLLOCSTKBATCH;

    @SerializedName("ALLOC_STK_LOOSE")
    private int aLLOCSTKLOOSE;

    /**
     * Here FREE_PCS is an int and FREE_STK is a String, which matches GradeStocksItem but not
     * DivisonLevelStockItem.
     */
    @SerializedName("FREE_PCS")
    private int fREEPCS;

    @SerializedName("FREE_STK")
    private String fREESTK;

    @SerializedName("FREE_STK_BATCH")
    private int fREESTKBATCH;

    @SerializedName("FREE_STK_LOOSE")
    private int fREESTKLOOSE;

    @SerializedName("GradeStocks")
    private List<GradeStocksItem> gradeStocks;

    @SerializedName("LCS_LOCN_CODE")
    private String lCSLOCNCODE;

    @SerializedName("LOCN_NAME")
    private String lOCNNAME;

    protected LocationsStocksItem(Parcel in) {
        lOCNNAME = in.readString();
        lCSLOCNCODE = in.readString();
        fREESTKBATCH = in.readInt();
        fREEPCS = in.readInt();
        aLLOCSTKLOOSE = in.readInt();
        // The grades are rebuilt with GradeStocksItem.CREATOR at the sixth position, after two
        // Strings and three ints. A list written as null reads back as null.
        gradeStocks = in.createTypedArrayList(GradeStocksItem.CREATOR);
        fREESTKLOOSE = in.readInt();
        aLLOCSTK = in.readString();
        fREESTK = in.readString();
        aLLOCSTKBATCH = in.readInt();
    }

    public static final Creator<LocationsStocksItem> CREATOR = new Creator<LocationsStocksItem>() {
        @Override
        public LocationsStocksItem createFromParcel(Parcel in) {
            return new LocationsStocksItem(in);
        }

        @Override
        public LocationsStocksItem[] newArray(int size) {
            return new LocationsStocksItem[size];
        }
    };

    public String getALLOCSTK() {
        return aLLOCSTK;
    }

    public int getALLOCSTKBATCH() {
        return aLLOCSTKBATCH;
    }

    public int getALLOCSTKLOOSE() {
        return aLLOCSTKLOOSE;
    }

    public int getFREEPCS() {
        return fREEPCS;
    }

    public String getFREESTK() {
        return fREESTK;
    }

    public int getFREESTKBATCH() {
        return fREESTKBATCH;
    }

    public int getFREESTKLOOSE() {
        return fREESTKLOOSE;
    }

    /**
     * Returns the held list directly rather than a copy.
     */
    public List<GradeStocksItem> getGradeStocks() {
        return gradeStocks;
    }

    public String getLCSLOCNCODE() {
        return lCSLOCNCODE;
    }

    public String getLOCNNAME() {
        return lOCNNAME;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lOCNNAME);
        parcel.writeString(lCSLOCNCODE);
        parcel.writeInt(fREESTKBATCH);
        parcel.writeInt(fREEPCS);
        parcel.writeInt(aLLOCSTKLOOSE);
        // This write must stay after aLLOCSTKLOOSE and before fREESTKLOOSE to mirror the
        // constructor. The last two writes, fREESTK and then aLLOCSTKBATCH, also mirror its final
        // reads.
        parcel.writeTypedList(gradeStocks);
        parcel.writeInt(fREESTKLOOSE);
        parcel.writeString(aLLOCSTK);
        parcel.writeString(fREESTK);
        parcel.writeInt(aLLOCSTKBATCH);
    }

    @Override
    public int describeContents() {
        // Returns zero because nothing here holds a file descriptor.
        return 0;
    }
}
