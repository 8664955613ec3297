/*
 * Wraps a server reply whose Data key holds a list of strings, next to the status, message, build
 * and token fields the other envelopes here share. Gson fills it from JSON. The Parcelable methods
 * move it between Android components by writing each field in a fixed order and reading it back
 * through CREATOR.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PermissionListResponse implements Parcelable {
    public static final Creator<PermissionListResponse> CREATOR = new Creator<PermissionListResponse>() {
        @Override
        public PermissionListResponse createFromParcel(Parcel source) {
            return new PermissionListResponse(source);
        }

        @Override
        public PermissionListResponse[] newArray(int size) {
            return new PermissionListResponse[size];
        }
    };
    @SerializedName("IsSuccess")
    public boolean success;
    @SerializedName("Data")
    public ArrayList<String> data;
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

    protected PermissionListResponse(Parcel in) {
        success = in.readByte() != 0;
        // createStringArrayList pairs with writeStringList below and must stay second, right after
        // the success byte; a list written as null reads back as null.
        data = in.createStringArrayList();
        permission = in.readString();
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    /**
     * Zero signals that no file descriptors are inside the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeStringList(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
