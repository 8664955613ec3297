/*
 * One grade entry inside a LocationStock, holding a location code, two grade values and stock
 * figures as strings, plus the BatchItem entries below it. Gson fills it from JSON, and it travels
 * between Android components as a Parcelable. The constructor and writeToParcel cover the same
 * seven fields in the same order.
 */
package com.garrilia.products.sp.stock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GradeStock implements Parcelable {

    @SerializedName("LOCN_CODE")
    @Expose
    private String locationCode;
    @SerializedName("GRADE_1")
    @Expose
    private String grade1;
    @SerializedName("GRADE_2")
    @Expose
    private String grade2;
    @SerializedName("FREE_PCS")
    @Expose
    private String freePcs;
    @SerializedName("FREE_STK")
    @Expose
    private String freeStock;
    @SerializedName("ALLOC_STK")
    @Expose
    private String allocStock;
    @SerializedName("BatchStocks")
    @Expose
    private ArrayList<BatchItem> batchStocks = null;

    protected GradeStock(Parcel in) {
        locationCode = in.readString();
        grade1 = in.readString();
        grade2 = in.readString();
        freePcs = in.readString();
        freeStock = in.readString();
        allocStock = in.readString();
        // Each batch is rebuilt by BatchItem.CREATOR, so that class must read exactly what its
        // writeToParcel writes. Otherwise the rest of the parcel is misread, including later
        // grades and the locations that follow.
        batchStocks = in.createTypedArrayList(BatchItem.CREATOR);
    }

    public String getAllocStock() {
        return allocStock;
    }

    /**
     * Returns the list field itself rather than a copy; it is null when Gson found no
     * "BatchStocks" key or when a null list was parceled.
     */
    public ArrayList<BatchItem> getBatchStocks() {
        return batchStocks;
    }

    public String getFreePcs() {
        return freePcs;
    }

    public String getFreeStock() {
        return freeStock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGrade1() {
        return grade1;
    }

    public String getGrade2() {
        return grade2;
    }

    public String getLocationCode() {
        return locationCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationCode);
        dest.writeString(grade1);
        dest.writeString(grade2);
        dest.writeString(freePcs);
        dest.writeString(freeStock);
        dest.writeString(allocStock);
        // The batch list is written last, mirroring its position as the constructor's final read.
        dest.writeTypedList(batchStocks);
    }

    /**
     * Android looks this field up by name when it unparcels a grade, and newArray returns an array
     * of nulls.
     */
    public static final Creator<GradeStock> CREATOR = new Creator<GradeStock>() {
        @Override
        public GradeStock createFromParcel(Parcel in) {
            return new GradeStock(in);
        }

        @Override
        public GradeStock[] newArray(int size) {
            return new GradeStock[size];
        }
    };
}
