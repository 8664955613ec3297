/*
 * Wraps a server reply whose Data key holds a list of delivery orders, alongside the status fields
 * shared with the other response envelopes in this package. Unlike those, its Parcel constructor
 * is public. The list is flattened with writeTypedList, so each DeliveryOrder writes itself
 * through its own writeToParcel.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeliveryOrderResponse implements Parcelable {
    public static final Creator<DeliveryOrderResponse> CREATOR = new Creator<DeliveryOrderResponse>() {
        @Override
        public DeliveryOrderResponse createFromParcel(Parcel source) {
            return new DeliveryOrderResponse(source);
        }

        @Override
        public DeliveryOrderResponse[] newArray(int size) {
            return new DeliveryOrderResponse[size];
        }
    };
    @SerializedName("IsSuccess")
    public boolean success;
    @SerializedName("Data")
    public ArrayList<DeliveryOrder> data;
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

    public DeliveryOrderResponse(Parcel in) {
        success = in.readByte() != 0;
        // The list sits second in the parcel, so it must be read right after the success byte; a
        // list written as null comes back as null rather than empty, so callers still need a null
        // check.
        data = in.createTypedArrayList(DeliveryOrder.CREATOR);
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
        // The order here defines the parcel layout that the constructor above depends on.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeTypedList(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
