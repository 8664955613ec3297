/*
 * Maps a login reply whose Data field is a plain list of strings, alongside the success flag,
 * message, status code, build number and token that Gson fills by key. It is rebuilt from a Parcel
 * through CREATOR, in the same field order that writeToParcel uses.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class LoginResponse implements Parcelable {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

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

    /**
     * Reads the flag byte, the string list, then six strings, exactly as writeToParcel writes
     * them. Any change to one order must be made in the other.
     */
    protected LoginResponse(Parcel in) {
        isSuccess = in.readByte() != 0;
        // createStringArrayList pairs with writeStringList; a null list written there reads back
        // as null.
        data = in.createStringArrayList();
        permission = in.readString();
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel in) {
            return new LoginResponse(in);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the flag as 1 or 0.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        // Must stay writeStringList, since the constructor reads with createStringArrayList.
        dest.writeStringList(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
