/*
 * Holds stock figures for one grade pair at one location, together with its batch-level list, as
 * read from JSON by Gson and passed between Android components as a Parcelable.
 * LocationsStocksItem parcels its list of these through CREATOR, and this class in turn parcels
 * batchStocks through ScanRegionalBatchDetailsData.CREATOR. The constructor and writeToParcel
 * share one field order, which starts with gRADE2 and then gRADE1.
 */
package com.garrilia.products.sp.webservice.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GradeStocksItem implements Parcelable {

    @SerializedName("ALLOC_STK")
    private String aLLOCSTK;

    @SerializedName("ALLOC_STK_BATCH")
    private int aLLOCSTKBATCH;

    @SerializedName("ALLOC_STK_LOOSE")
    private int aLLOCSTKLOOSE;

    @SerializedName("BatchStocks")
    private List<ScanRegionalBatchDetailsData> batchStocks;

    /**
     * Here FREE_PCS is an int and FREE_STK is a String, while DivisonLevelStockItem holds both as
     * double. Code moving values between levels must convert them.
     */
    @SerializedName("FREE_PCS")
    private int fREEPCS;

    @SerializedName("FREE_STK")
    private String fREESTK;

    @SerializedName("FREE_STK_BATCH")
    private int fREESTKBATCH;

    @SerializedName("FREE_STK_LOOSE")
    private int fREESTKLOOSE;

    @SerializedName("GRADE_1")
    private String gRADE1;

    @SerializedName("GRADE_2")
    private String gRADE2;

    @SerializedName("LOCN_CODE")
    private String lOCNCODE;

    /**
     * The only constructor takes a Parcel, so there is no public way to build an instance by hand.
     */
    protected GradeStocksItem(Parcel in) {
        gRADE2 = in.readString();
        gRADE1 = in.readString();
        fREEPCS = in.readInt();
        fREESTKBATCH = in.readInt();
        // The batch list is read at the fifth position, after two Strings and two ints, exactly
        // where writeToParcel puts it. A null list comes back as null.
        batchStocks = in.createTypedArrayList(ScanRegionalBatchDetailsData.CREATOR);
        aLLOCSTKLOOSE = in.readInt();
        fREESTKLOOSE = in.readInt();
        lOCNCODE = in.readString();
        aLLOCSTK = in.readString();
        aLLOCSTKBATCH = in.readInt();
        fREESTK = in.readString();
    }

    public static final Creator<GradeStocksItem> CREATOR = new Creator<GradeStocksItem>() {
        @Override
        public GradeStocksItem createFromParcel(Parcel in) {
            return new GradeStocksItem(in);
        }

        @Override
        public GradeStocksItem[] newArray(int size) {
            return new GradeStocksItem[size];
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

    /**
     * Returns the list held by this object, not a copy.
     */
    public List<ScanRegionalBatchDetailsData> getBatchStocks() {
        return batchStocks;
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

    public String getGRADE1() {
        return gRADE1;
    }

    public String getGRADE2() {
        return gRADE2;
    }

    public String getLOCNCODE() {
        return lOCNCODE;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gRADE2);
        parcel.writeString(gRADE1);
        parcel.writeInt(fREEPCS);
        parcel.writeInt(fREESTKBATCH);
        parcel.writeTypedList(batchStocks);
        parcel.writeInt(aLLOCSTKLOOSE);
        parcel.writeInt(fREESTKLOOSE);
        parcel.writeString(lOCNCODE);
        parcel.writeString(aLLOCSTK);
        parcel.writeInt(aLLOCSTKBATCH);
        // This is the last write, matched by the final read of fREESTK, and both sides must end on
        // the same field.
        parcel.writeString(fREESTK);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
