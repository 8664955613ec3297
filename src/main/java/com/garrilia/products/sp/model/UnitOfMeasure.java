/*
 * Holds a unit of measure's code and name, from the "UOMCode" and "UOMName" keys or built
 * directly, and formats them as one label through toString; it is parcelable for passing between
 * Android components.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UnitOfMeasure implements Parcelable {

    @SerializedName("UOMCode")
    private String uomCode;

    @SerializedName("UOMName")
    private String uomName;

    protected UnitOfMeasure(Parcel in) {
        uomCode = in.readString();
        uomName = in.readString();
    }

    public UnitOfMeasure(String uomCode, String uomName) {
        this.uomCode = uomCode;
        this.uomName = uomName;
    }

    public String getUomCode() {
        return uomCode;
    }

    public String getUomName() {
        return uomName;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        // TextUtils.isEmpty treats null and "" alike, so a unit with code KG and name Kilogram
        // prints "KG - Kilogram", while one with no name prints just "KG".
        if (TextUtils.isEmpty(uomName)) {
            return uomCode;
        } else {
            return uomCode + " - " + uomName;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Code is written before name, the order in which the Parcel constructor reads them.
        dest.writeString(uomCode);
        dest.writeString(uomName);
    }

    public static final Creator<UnitOfMeasure> CREATOR = new Creator<UnitOfMeasure>() {
        @Override
        public UnitOfMeasure createFromParcel(Parcel in) {
            return new UnitOfMeasure(in);
        }

        @Override
        public UnitOfMeasure[] newArray(int size) {
            return new UnitOfMeasure[size];
        }
    };
}
