/*
 * Models one division's stock figures from a product scan reply, with JSON keys mapped to fields
 * by Gson's SerializedName, and lets the whole tree pass between Android components as a
 * Parcelable. Each division holds a list of LocationsStocksItem, each of those holds a list of
 * GradeStocksItem, and each of those holds a list of ScanRegionalBatchDetailsData. Parcelling
 * recurses through all three levels via their CREATOR objects. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and that order differs from the
 * declaration order.
 */
package com.garrilia.products.sp.webservice.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DivisonLevelStockItem implements Parcelable {

    /**
     * Stock types vary at this level: ALLOC_STK is a String, FREE_STK and FREE_PCS are double, and
     * the batch and loose counts are int. The same keys have other types in LocationsStocksItem
     * and GradeStocksItem.
     */
    @SerializedName("ALLOC_STK")
    private String aLLOCSTK;

    @SerializedName("ALLOC_STK_BATCH")
    private int aLLOCSTKBATCH;

    @SerializedName("ALLOC_STK_LOOSE")
    private int aLLOCSTKLOOSE;

    @SerializedName("COMP_NAME")
    private String cOMPNAME;

    @SerializedName("DIVN_CODE")
    private String dIVNCODE;

    @SerializedName("DIVN_NAME")
    private String dIVNNAME;

    @SerializedName("FREE_PCS")
    private double fREEPCS;

    @SerializedName("FREE_STK")
    private double fREESTK;

    @SerializedName("FREE_STK_BATCH")
    private int fREESTKBATCH;

    @SerializedName("FREE_STK_LOOSE")
    private int fREESTKLOOSE;

    @SerializedName("LCS_COMP_CODE")
    private String lCSCOMPCODE;

    @SerializedName("LocationsStocks")
    private List<LocationsStocksItem> locationsStocks;

    /**
     * Of the three stock levels, only this class has a public no-argument constructor. The nested
     * levels have only their Parcel constructors.
     */
    public DivisonLevelStockItem() {
    }

    protected DivisonLevelStockItem(Parcel in) {
        dIVNCODE = in.readString();
        cOMPNAME = in.readString();
        lCSCOMPCODE = in.readString();
        fREESTKBATCH = in.readInt();
        fREEPCS = in.readDouble();
        aLLOCSTKLOOSE = in.readInt();
        // createTypedArrayList rebuilds each element with LocationsStocksItem.CREATOR. If a null
        // list was written, it returns null, so a missing LocationsStocks reads back as null.
        locationsStocks = in.createTypedArrayList(LocationsStocksItem.CREATOR);
        dIVNNAME = in.readString();
        fREESTKLOOSE = in.readInt();
        aLLOCSTK = in.readString();
        aLLOCSTKBATCH = in.readInt();
        fREESTK = in.readDouble();
    }

    public static final Creator<DivisonLevelStockItem> CREATOR = new Creator<DivisonLevelStockItem>() {
        @Override
        public DivisonLevelStockItem createFromParcel(Parcel in) {
            return new DivisonLevelStockItem(in);
        }

        @Override
        public DivisonLevelStockItem[] newArray(int size) {
            return new DivisonLevelStockItem[size];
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

    public String getCOMPNAME() {
        return cOMPNAME;
    }

    public String getDIVNCODE() {
        return dIVNCODE;
    }

    public String getDIVNNAME() {
        return dIVNNAME;
    }

    public double getFREEPCS() {
        return fREEPCS;
    }

    public double getFREESTK() {
        return fREESTK;
    }

    public int getFREESTKBATCH() {
        return fREESTKBATCH;
    }

    public int getFREESTKLOOSE() {
        return fREESTKLOOSE;
    }

    public String getLCSCOMPCODE() {
        return lCSCOMPCODE;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<LocationsStocksItem> getLocationsStocks() {
        return locationsStocks;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dIVNCODE);
        parcel.writeString(cOMPNAME);
        parcel.writeString(lCSCOMPCODE);
        parcel.writeInt(fREESTKBATCH);
        parcel.writeDouble(fREEPCS);
        parcel.writeInt(aLLOCSTKLOOSE);
        // This write sits between aLLOCSTKLOOSE and dIVNNAME to match the read in the Parcel
        // constructor. Moving one side without the other shifts every later field.
        parcel.writeTypedList(locationsStocks);
        parcel.writeString(dIVNNAME);
        parcel.writeInt(fREESTKLOOSE);
        parcel.writeString(aLLOCSTK);
        parcel.writeInt(aLLOCSTKBATCH);
        parcel.writeDouble(fREESTK);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }
}
