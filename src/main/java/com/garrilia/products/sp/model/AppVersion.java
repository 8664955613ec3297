/*
 * Holds what the server reports about the app's version: the newest version string and whether the
 * running copy is already the latest, mapped by Gson and parcelable for passing between Android
 * components.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppVersion implements Parcelable {
    @SerializedName("LatestVersion")
    private String latestVersion;

    @SerializedName("IsLatest")
    private boolean isLatest;

    protected AppVersion(Parcel in) {
        latestVersion = in.readString();
        isLatest = in.readByte() != 0;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public boolean isLatest() {
        return isLatest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(latestVersion);
        // The flag goes out as a single byte, 1 or 0, after the version string; the Parcel
        // constructor must read in that same order and maps any nonzero byte to true.
        dest.writeByte((byte) (isLatest ? 1 : 0));
    }

    public static final Creator<AppVersion> CREATOR = new Creator<AppVersion>() {
        @Override
        public AppVersion createFromParcel(Parcel in) {
            return new AppVersion(in);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };
}
