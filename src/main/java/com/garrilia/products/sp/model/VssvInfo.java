/*
 * Wraps the single "VSSV_CODE" value from the server so Gson can bind it and Android components
 * can pass it as a Parcelable.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VssvInfo implements Parcelable {

    @SerializedName("VSSV_CODE")
    private String vssvCode;

    protected VssvInfo(Parcel in) {
        vssvCode = in.readString();
    }

    /**
     * Returns the code string as received, or null if the key was absent.
     */
    public String getVssvCode() {
        return vssvCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The one string is the whole parcel, read back by the Parcel constructor.
        dest.writeString(vssvCode);
    }

    public static final Creator<VssvInfo> CREATOR = new Creator<VssvInfo>() {
        @Override
        public VssvInfo createFromParcel(Parcel in) {
            return new VssvInfo(in);
        }

        @Override
        public VssvInfo[] newArray(int size) {
            return new VssvInfo[size];
        }
    };
}
