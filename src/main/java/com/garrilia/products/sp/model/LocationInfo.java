/*
 * Pairs a location code with a default-location value from the "LocationCode" and
 * "DefaultLocation" JSON keys, bound by Gson and parcelable for passing between Android
 * components.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LocationInfo implements Parcelable {

    @SerializedName("LocationCode")
    private String locationCode;

    @SerializedName("DefaultLocation")
    private String defaultLocation;

    protected LocationInfo(Parcel in) {
        locationCode = in.readString();
        defaultLocation = in.readString();
    }

    /**
     * Returns the raw server string; no conversion to a boolean or lookup happens here.
     */
    public String getDefaultLocation() {
        return defaultLocation;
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
        // Code is written before the default value, the same order in which the Parcel constructor
        // reads them.
        dest.writeString(locationCode);
        dest.writeString(defaultLocation);
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
