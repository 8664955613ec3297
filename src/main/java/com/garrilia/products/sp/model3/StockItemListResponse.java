/*
 * Maps a server reply whose Data field is a list of StockItem objects, with the common status
 * fields that Gson fills from the named keys. It moves through a Parcel via writeToParcel and the
 * Parcel constructor, which must agree on the field order, and each StockItem is written and read
 * by its own CREATOR.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class StockItemListResponse implements Parcelable {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Data")
    public ArrayList<StockItem> data;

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
     * Must mirror writeToParcel: flag byte, StockItem list, then permission through token in
     * declaration order. A mismatch scrambles the strings that follow.
     */
    public StockItemListResponse(Parcel in) {
        isSuccess = in.readByte() != 0;
        // Each element is rebuilt by StockItem.CREATOR, including its quantity presence byte; a
        // null list comes back null.
        data = in.createTypedArrayList(StockItem.CREATOR);
        permission = in.readString();
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    public static final Creator<StockItemListResponse> CREATOR = new Creator<StockItemListResponse>() {
        @Override
        public StockItemListResponse createFromParcel(Parcel in) {
            return new StockItemListResponse(in);
        }

        @Override
        public StockItemListResponse[] newArray(int size) {
            return new StockItemListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the flag as 1 or 0 for the nonzero test on read.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        // A null list is written with length -1, which the reader turns back into null.
        dest.writeTypedList(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
