/*
 * Maps a server reply whose Data field is a list of BatchSuggestion objects, with the same status
 * fields (success flag, permission, stock total, message, status code, build number, token) that
 * Gson fills by key. It also round-trips through a Parcel, so the write order in writeToParcel and
 * the read order in the Parcel constructor must stay in step.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ItemListResponse implements Parcelable {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Data")
    public List<BatchSuggestion> data;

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
     * Reads in exactly the order writeToParcel writes: flag byte, typed list, then permission,
     * totalRegionalStock, message, statusCode, buildNumber and token.
     */
    public ItemListResponse(Parcel in) {
        isSuccess = in.readByte() != 0;
        // Elements are rebuilt with BatchSuggestion.CREATOR, so they must have been written as
        // that type.
        data = in.createTypedArrayList(BatchSuggestion.CREATOR);
        permission = in.readString();
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    public static final Creator<ItemListResponse> CREATOR = new Creator<ItemListResponse>() {
        @Override
        public ItemListResponse createFromParcel(Parcel in) {
            return new ItemListResponse(in);
        }

        @Override
        public ItemListResponse[] newArray(int size) {
            return new ItemListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        // A null list is written as length -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
