/*
 * Maps a server reply whose Data field is a list of Vehicle objects, with the common status fields
 * that Gson fills by key. The object is flattened by writeToParcel and rebuilt by the Parcel
 * constructor through CREATOR, and the two must process the same fields in the same order. getData
 * returns the stored list itself.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class VehicleListResponse implements Parcelable {

    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Data")
    public ArrayList<Vehicle> data;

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
     * Mirrors writeToParcel: flag byte, Vehicle list, then six strings in declaration order.
     * Changing one order without the other misreads the remaining fields.
     */
    public VehicleListResponse(Parcel in) {
        isSuccess = in.readByte() != 0;
        // Each element goes through Vehicle.CREATOR; a list written as null reads back as null.
        data = in.createTypedArrayList(Vehicle.CREATOR);
        permission = in.readString();
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    public static final Creator<VehicleListResponse> CREATOR = new Creator<VehicleListResponse>() {
        @Override
        public VehicleListResponse createFromParcel(Parcel in) {
            return new VehicleListResponse(in);
        }

        @Override
        public VehicleListResponse[] newArray(int size) {
            return new VehicleListResponse[size];
        }
    };

    /**
     * Returns the same list object, so changes made by a caller alter this response's data.
     */
    public ArrayList<Vehicle> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 or 0.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        // writeTypedList writes -1 for a null list so createTypedArrayList can return null.
        dest.writeTypedList(data);
        dest.writeString(permission);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
