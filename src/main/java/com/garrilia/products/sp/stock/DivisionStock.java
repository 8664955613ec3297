/*
 * Top level of a nested stock tree: a division's codes, names and stock figures as strings,
 * holding LocationStock entries that hold GradeStock entries that in turn hold BatchItem entries.
 * Gson fills the tree from JSON under the SerializedName keys, and @Expose keeps each field
 * included when Gson is set to skip unexposed fields. Parceling walks the same tree:
 * writeTypedList calls each child's writeToParcel in turn, and the Parcel constructor rebuilds
 * each child through its CREATOR. For that to work, every level must keep its read and write
 * orders matched.
 */
package com.garrilia.products.sp.stock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DivisionStock implements Parcelable {

    @SerializedName("DIVN_CODE")
    @Expose
    private String divnCode;
    @SerializedName("DIVN_NAME")
    @Expose
    private String divnName;
    @SerializedName("COMP_NAME")
    @Expose
    private String compName;
    @SerializedName("LCS_COMP_CODE")
    @Expose
    private String lcsCompCode;
    @SerializedName("FREE_STK")
    @Expose
    private String freeStock;
    @SerializedName("FREE_PCS")
    @Expose
    private String freePcs;
    @SerializedName("ALLOC_STK")
    @Expose
    private String allocStock;
    @SerializedName("LocationsStocks")
    @Expose
    private ArrayList<LocationStock> locationsStocks = null;

    protected DivisionStock(Parcel in) {
        divnCode = in.readString();
        divnName = in.readString();
        compName = in.readString();
        lcsCompCode = in.readString();
        freeStock = in.readString();
        freePcs = in.readString();
        allocStock = in.readString();
        // The locations come last, so any change to the string order above must be mirrored in
        // writeToParcel; a null list comes back as null and an empty one as an empty list.
        locationsStocks = in.createTypedArrayList(LocationStock.CREATOR);
    }

    public String getAllocStock() {
        return allocStock;
    }

    public String getCompName() {
        return compName;
    }

    public String getDivnCode() {
        return divnCode;
    }

    public String getDivnName() {
        return divnName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFreePcs() {
        return freePcs;
    }

    public String getFreeStock() {
        return freeStock;
    }

    public String getLcsCompCode() {
        return lcsCompCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(divnCode);
        dest.writeString(divnName);
        dest.writeString(compName);
        dest.writeString(lcsCompCode);
        dest.writeString(freeStock);
        dest.writeString(freePcs);
        dest.writeString(allocStock);
        // Writes the list size and then each location, and each location writes its own grades in
        // turn.
        dest.writeTypedList(locationsStocks);
    }

    /**
     * Android finds this field by name when it unparcels a division, and newArray only allocates.
     */
    public static final Creator<DivisionStock> CREATOR = new Creator<DivisionStock>() {
        @Override
        public DivisionStock createFromParcel(Parcel in) {
            return new DivisionStock(in);
        }

        @Override
        public DivisionStock[] newArray(int size) {
            return new DivisionStock[size];
        }
    };
}
