/*
 * Holds the common reply envelope the server sends, filled by Gson through the SerializedName
 * keys, with Data kept as one plain string. The Parcelable half lets the same object cross Android
 * component boundaries: writeToParcel flattens the eight fields, and the Parcel constructor,
 * reached through CREATOR, reads them back in the identical order.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApiStatusResponse implements Parcelable {
    /**
     * Android finds this static CREATOR field by name to rebuild instances from a parcel; newArray
     * only sizes an empty array.
     */
    public static final Creator<ApiStatusResponse> CREATOR = new Creator<ApiStatusResponse>() {
        @Override
        public ApiStatusResponse createFromParcel(Parcel source) {
            return new ApiStatusResponse(source);
        }

        @Override
        public ApiStatusResponse[] newArray(int size) {
            return new ApiStatusResponse[size];
        }
    };
    @SerializedName("IsSuccess")
    public boolean success;
    @SerializedName("Data")
    public String data;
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

    protected ApiStatusResponse(Parcel in) {
        // The boolean travels as one byte written as 1 or 0, so any nonzero byte reads back as
        // true.
        success = in.readByte() != 0;
        data = in.readString();
        permission = in.readString();
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
