/*
 * Describes one delivery order row returned by the server, with Gson mapping the MDONumber,
 * CreatedBy, CreatedDate, VechicleNumber, Route and Status keys onto six string fields. The class
 * offers only getters and the Parcel constructor, so values come from deserialization or from a
 * parcel. DeliveryOrderResponse carries a list of these through DeliveryOrder.CREATOR.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeliveryOrder implements Parcelable {
    public static final Creator<DeliveryOrder> CREATOR = new Creator<DeliveryOrder>() {
        @Override
        public DeliveryOrder createFromParcel(Parcel source) {
            return new DeliveryOrder(source);
        }

        @Override
        public DeliveryOrder[] newArray(int size) {
            return new DeliveryOrder[size];
        }
    };
    @SerializedName("MDONumber")
    String number;
    @SerializedName("CreatedBy")
    String createdBy;
    @SerializedName("CreatedDate")
    String createdDate;
    @SerializedName("VechicleNumber")
    String vehicleNumber;
    @SerializedName("Route")
    String route;
    @SerializedName("Status")
    String status;

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; swapping two lines on
     * either side would silently shift values into the wrong fields.
     */
    protected DeliveryOrder(Parcel in) {
        number = in.readString();
        createdBy = in.readString();
        createdDate = in.readString();
        vehicleNumber = in.readString();
        route = in.readString();
        status = in.readString();
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getNumber() {
        return number;
    }

    public String getRoute() {
        return route;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(createdBy);
        dest.writeString(createdDate);
        dest.writeString(vehicleNumber);
        dest.writeString(route);
        dest.writeString(status);
    }
}
