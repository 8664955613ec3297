/*
 * Holds a location code and name, filled by Gson from LocationCode and LocationName or rebuilt
 * from a Parcel. getLabel combines both into the text shown for it. Only the Parcel constructor is
 * declared, so Java code outside can make one only through CREATOR.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrilia.products.sp.base.Labeled;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Location implements Parcelable, Labeled {

    @SerializedName("LocationCode")
    public String locationCode;

    @SerializedName("LocationName")
    public String locationName;

    /**
     * Reads code then name, matching the write order in writeToParcel.
     */
    protected Location(Parcel in) {
        locationCode = in.readString();
        locationName = in.readString();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public String getLabel() {
        // Code "L1" and name "Yard" give "L1 - Yard"; null parts print as "null".
        return locationCode + " - " + locationName;
    }

    public String getLocationCode() {
        return locationCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay code, then name, to match the Parcel constructor.
        dest.writeString(locationCode);
        dest.writeString(locationName);
    }
}
