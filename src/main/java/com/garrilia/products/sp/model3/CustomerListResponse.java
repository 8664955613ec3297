/*
 * Maps a server reply whose Data field is a list of Customer objects, plus status fields that Gson
 * fills from the named JSON keys. The reply can be written to a Parcel and rebuilt from one. The
 * Parcel constructor and writeToParcel must handle the same eight fields in the same order.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class CustomerListResponse implements Parcelable {
    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Data")
    public ArrayList<Customer> data;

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
     * Field order here must mirror writeToParcel exactly: flag, list, then the six strings from
     * permission to token. A mismatch shifts every later string into the wrong field.
     */
    public CustomerListResponse(Parcel in) {
        // The boolean travels as one byte, and any nonzero value reads back as true.
        isSuccess = in.readByte() != 0;
        // Each element is rebuilt through Customer.CREATOR; a list written as null comes back as
        // null rather than empty.
        data = in.createTypedArrayList(Customer.CREATOR);
        permission = in.readString();
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    public static final Creator<CustomerListResponse> CREATOR = new Creator<CustomerListResponse>() {
        @Override
        public CustomerListResponse createFromParcel(Parcel in) {
            return new CustomerListResponse(in);
        }

        @Override
        public CustomerListResponse[] newArray(int size) {
            return new CustomerListResponse[size];
        }
    };

    public ArrayList<Customer> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes isSuccess as 1 or 0 so the constructor's nonzero test restores it.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        // writeTypedList records a null list as a length of -1, which createTypedArrayList turns
        // back into null.
        dest.writeTypedList(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
