/*
 * Holds one batch's stock row for a location, mapped by Gson from the upper-case JSON keys, and
 * parcels it so it can be passed between Android components. Eight String and double fields go
 * through the parcel in the order gRADE1, bATCHSIZE, lOCNNAME, fREEPCS, bATCHNO, lOCNCODE,
 * aLLOCSTK, fREESTK. The constructor must read them in that same order.
 */
package com.garrilia.products.sp.webservice.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScanRegionalBatchDetailsData implements Parcelable {
    @SerializedName("GRADE_1")
    private String gRADE1;
    @SerializedName("BATCH_SIZE")
    private String bATCHSIZE;
    @SerializedName("LOCN_NAME")
    private String lOCNNAME;
    @SerializedName("FREE_PCS")
    private double fREEPCS;
    @SerializedName("BATCH_NO")
    private String bATCHNO;
    @SerializedName("LOCN_CODE")
    private String lOCNCODE;
    @SerializedName("ALLOC_STK")
    private double aLLOCSTK;
    @SerializedName("FREE_STK")
    private double fREESTK;
    /**
     * With a declared type of Object, Gson stores whatever JSON value arrives here, such as a
     * string, a number or a map, so callers must check its type. These three fields are not
     * written to the parcel, so an instance rebuilt from one has them null.
     */
    @SerializedName("ALLOC_STK_LOOSE")
    private Object aLLOCSTKLOOSE;
    @SerializedName("ALLOC_STK_BATCH")
    private Object aLLOCSTKBATCH;
    @SerializedName("FREE_STK_LOOSE")
    private Object fREESTKLOOSE;

    /**
     * If one side changes order, values land in the wrong fields; for example, the batch size
     * string could end up in the grade field.
     */
    protected ScanRegionalBatchDetailsData(Parcel in) {
        gRADE1 = in.readString();
        bATCHSIZE = in.readString();
        lOCNNAME = in.readString();
        fREEPCS = in.readDouble();
        bATCHNO = in.readString();
        lOCNCODE = in.readString();
        aLLOCSTK = in.readDouble();
        fREESTK = in.readDouble();
    }

    /**
     * Parcel looks up this public static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<ScanRegionalBatchDetailsData> CREATOR = new Creator<ScanRegionalBatchDetailsData>() {
        @Override
        public ScanRegionalBatchDetailsData createFromParcel(Parcel in) {
            return new ScanRegionalBatchDetailsData(in);
        }

        @Override
        public ScanRegionalBatchDetailsData[] newArray(int size) {
            return new ScanRegionalBatchDetailsData[size];
        }
    };

    public double getALLOCSTK() {
        return aLLOCSTK;
    }

    public Object getALLOCSTKBATCH() {
        return aLLOCSTKBATCH;
    }

    public Object getALLOCSTKLOOSE() {
        return aLLOCSTKLOOSE;
    }

    public String getBATCHNO() {
        return bATCHNO;
    }

    public String getBATCHSIZE() {
        return bATCHSIZE;
    }

    public double getFREEPCS() {
        return fREEPCS;
    }

    public double getFREESTK() {
        return fREESTK;
    }

    public Object getFREESTKLOOSE() {
        return fREESTKLOOSE;
    }

    public String getGRADE1() {
        return gRADE1;
    }

    public String getLOCNCODE() {
        return lOCNCODE;
    }

    public String getLOCNNAME() {
        return lOCNNAME;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gRADE1);
        dest.writeString(bATCHSIZE);
        dest.writeString(lOCNNAME);
        dest.writeDouble(fREEPCS);
        dest.writeString(bATCHNO);
        dest.writeString(lOCNCODE);
        dest.writeDouble(aLLOCSTK);
        dest.writeDouble(fREESTK);
    }
}
