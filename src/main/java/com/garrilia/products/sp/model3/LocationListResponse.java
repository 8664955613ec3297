/*
 * Maps a server reply whose Data field is a list of Location objects, plus the shared status
 * fields that Gson fills by key. The object is flattened to a Parcel by writeToParcel and rebuilt
 * by the Parcel constructor through CREATOR, and both must walk the fields in the same order.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class LocationListResponse implements Parcelable {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Data")
    public List<Location> data;

    @SerializedName("Permission")
    public String permission;

    @SerializedName("TotalRegionalStock")
    public String totalRegionalStock;

    @SerializedName("Message")
    public String message;

    @SerializedName("StatusCode")
    public String statusCode;

    @SerializedName("BuildNumber")
    public String buildNumber;

    @SerializedName("Token")
    public String token;

    /**
     * Mirrors writeToParcel: flag byte, Location list, then six strings in declaration order.
     * Changing either side alone misreads every later field.
     */
    public LocationListResponse(Parcel in) {
        isSuccess = in.readByte() != 0;
        // Uses Location.CREATOR per element; a list written as null yields null here.
        data = in.createTypedArrayList(Location.CREATOR);
        permission = in.readString();
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    public static final Creator<LocationListResponse> CREATOR = new Creator<LocationListResponse>() {
        @Override
        public LocationListResponse createFromParcel(Parcel in) {
            return new LocationListResponse(in);
        }

        @Override
        public LocationListResponse[] newArray(int size) {
            return new LocationListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isSuccess becomes 1 or 0; any nonzero byte reads back as true.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        // writeTypedList stores a null list as -1 so the reader can restore null.
        dest.writeTypedList(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
