/*
 * Middle level of the stock tree: one location's code, name and stock figures as strings, plus its
 * GradeStock entries. Gson builds it from JSON as part of a DivisionStock's locationsStocks list,
 * and Parcel round-trips it within that list. When a location is unparceled, its grades are
 * rebuilt, and each grade then rebuilds its own batches.
 */
package com.garrilia.products.sp.stock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationStock implements Parcelable {

    @SerializedName("LCS_LOCN_CODE")
    @Expose
    private String lcsLocationCode;
    @SerializedName("LOCN_NAME")
    @Expose
    private String locationName;
    @SerializedName("FREE_STK")
    @Expose
    private String freeStock;
    @SerializedName("FREE_PCS")
    @Expose
    private String freePcs;
    @SerializedName("ALLOC_STK")
    @Expose
    private String allocStock;
    @SerializedName("GradeStocks")
    @Expose
    private ArrayList<GradeStock> gradeStocks = null;

    /**
     * Five strings and the grade list, read in exactly the order writeToParcel writes them. A
     * Parcel keeps no field names, so the position is the only link.
     */
    protected LocationStock(Parcel in) {
        lcsLocationCode = in.readString();
        locationName = in.readString();
        freeStock = in.readString();
        freePcs = in.readString();
        allocStock = in.readString();
        // Each grade is read through GradeStock.CREATOR, which reads that grade's batches before
        // moving on, so the nested lists unparcel depth first.
        gradeStocks = in.createTypedArrayList(GradeStock.CREATOR);
    }

    public String getAllocStock() {
        return allocStock;
    }

    public String getFreePcs() {
        return freePcs;
    }

    public String getFreeStock() {
        return freeStock;
    }

    /**
     * Returns the list field itself rather than a copy; it is null when the JSON had no
     * "GradeStocks" key or when a null list was parceled.
     */
    public ArrayList<GradeStock> getGradeStocks() {
        return gradeStocks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLcsLocationCode() {
        return lcsLocationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    /**
     * Must stay in step with the constructor above, field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lcsLocationCode);
        dest.writeString(locationName);
        dest.writeString(freeStock);
        dest.writeString(freePcs);
        dest.writeString(allocStock);
        // Writes the list size and then each grade in order through the grade's own writeToParcel.
        dest.writeTypedList(gradeStocks);
    }

    /**
     * DivisionStock passes this CREATOR to createTypedArrayList, so renaming or removing it breaks
     * unparceling of the whole division.
     */
    public static final Creator<LocationStock> CREATOR = new Creator<LocationStock>() {
        @Override
        public LocationStock createFromParcel(Parcel in) {
            return new LocationStock(in);
        }

        @Override
        public LocationStock[] newArray(int size) {
            return new LocationStock[size];
        }
    };
}
