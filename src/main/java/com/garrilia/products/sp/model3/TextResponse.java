/*
 * Maps a server reply whose Data field is a single string rather than a list, with the shared
 * status fields Gson fills by key. writeToParcel and the Parcel constructor carry the same eight
 * fields in the same order, so CREATOR can rebuild the object.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TextResponse implements Parcelable {


    @SerializedName("IsSuccess")
    public boolean isSuccess;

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

    /**
     * Reads the flag byte and then seven strings, data first, matching writeToParcel. Reordering
     * one side shifts every value into the wrong field.
     */
    protected TextResponse(Parcel in) {
        // Any nonzero byte restores true.
        isSuccess = in.readByte() != 0;
        // Data is a plain string here, so it uses readString instead of a typed list.
        data = in.readString();
        permission = in.readString();
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    public static final Creator<TextResponse> CREATOR = new Creator<TextResponse>() {
        @Override
        public TextResponse createFromParcel(Parcel in) {
            return new TextResponse(in);
        }

        @Override
        public TextResponse[] newArray(int size) {
            return new TextResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 or 0 for isSuccess.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        // The data string comes right after the flag, where the constructor expects it.
        dest.writeString(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
