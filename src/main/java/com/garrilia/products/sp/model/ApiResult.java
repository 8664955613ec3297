/*
 * Carries a server reply's success flag and message, filled by Gson from the "IsSuccess" and
 * "Message" keys and sent between Android components as a Parcelable.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApiResult implements Parcelable {
    @SerializedName("IsSuccess")
    private Boolean isSuccess;
    @SerializedName("Message")
    private String message;

    protected ApiResult(Parcel in) {
        isSuccess = in.readInt()!=0;
        message = in.readString();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as 1 or 0 ahead of the message; the Parcel constructor reads in the
        // same order and treats any nonzero int as true.
        dest.writeInt(isSuccess? 1:0);
        dest.writeString(message);
    }

    public static final Creator<ApiResult> CREATOR = new Creator<ApiResult>() {
        @Override
        public ApiResult createFromParcel(Parcel in) {
            return new ApiResult(in);
        }

        @Override
        public ApiResult[] newArray(int size) {
            return new ApiResult[size];
        }
    };
}
