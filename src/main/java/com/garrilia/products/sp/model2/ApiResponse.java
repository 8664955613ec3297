/*
 * Holds the success flag and message parsed from the JSON keys IsSuccess and Message, and passes
 * them between Android components as a Parcel.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApiResponse implements Parcelable
{
    @SerializedName("IsSuccess")
    private Boolean success;

    @SerializedName("Message")
    private String message;

    protected ApiResponse(Parcel in)
    {
        success = in.readInt() != 0;
        message = in.readString();
    }

    public String getMessage()
    {
        return message;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public static final Creator<ApiResponse> CREATOR = new Creator<ApiResponse>()
    {
        @Override
        public ApiResponse createFromParcel(Parcel in)
        {
            return new ApiResponse(in);
        }

        @Override
        public ApiResponse[] newArray(int size)
        {
            return new ApiResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The flag goes out as an int, 1 or 0, and the Parcel constructor reads it back in the
        // same order: the int first, then the message string.
        dest.writeInt(success ? 1 : 0);
        dest.writeString(message);
    }
}
