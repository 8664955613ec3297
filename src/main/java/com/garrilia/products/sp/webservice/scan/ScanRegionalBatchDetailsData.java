package com.garrilia.products.sp.webservice.scan;

import android.os.Parcel;
import android.os.Parcelable;

import c.b.c.v.c_2;

/**
 * Parcelable copy of one batch row of regional stock. Only the eight string and double fields
 * travel through the Parcel. The three Object-typed fields are neither written nor read, so a copy
 * rebuilt from a Parcel has them null.
 */
public class ScanRegionalBatchDetailsData implements Parcelable {
    @c_2("GRADE_1")
    private String gRADE1;
    @c_2("BATCH_SIZE")
    private String bATCHSIZE;
    @c_2("LOCN_NAME")
    private String lOCNNAME;
    @c_2("FREE_PCS")
    private double fREEPCS;
    @c_2("BATCH_NO")
    private String bATCHNO;
    @c_2("LOCN_CODE")
    private String lOCNCODE;
    @c_2("ALLOC_STK")
    private double aLLOCSTK;
    @c_2("FREE_STK")
    private double fREESTK;
    @c_2("ALLOC_STK_LOOSE")
    private Object aLLOCSTKLOOSE;
    @c_2("ALLOC_STK_BATCH")
    private Object aLLOCSTKBATCH;
    @c_2("FREE_STK_LOOSE")
    private Object fREESTKLOOSE;

    /**
     * Matches writeToParcel one for one: three strings, a double, two strings, two doubles.
     * Changing either side alone misassigns every later field.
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

    /**
     * Keep in the same order as the Parcel constructor.
     */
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
