/*
 * Holds a vehicle id and name, filled by Gson from the JSON keys spelled VechicleId and
 * VechicleName or rebuilt from a Parcel. getTitle builds the display string from both fields. The
 * name has a setter but the id does not, so only Gson or a Parcel sets the id.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import e.a.a.h.f_2;

@SuppressWarnings("unused")
public class Vehicle implements Parcelable, f_2 {

    /**
     * The JSON key is matched exactly as spelled here, so changing it would leave the id unset.
     */
    @SerializedName("VechicleId")
    private String vehicleId;

    @SerializedName("VechicleName")
    private String vehicleName;

    public Vehicle() {
    }

    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * Reads id then name, in the order writeToParcel writes them.
     */
    protected Vehicle(Parcel in) {
        vehicleId = in.readString();
        vehicleName = in.readString();
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Display title: id and name, or the name alone when there is no id.
     */
    @Override
    public String getTitle() {
        // TextUtils.isEmpty treats null and "" alike. Id "" with name "Van" gives "Van", while id
        // "V7" gives "V7 - Van".
        if (TextUtils.isEmpty(getVehicleId())) {
            return getVehicleName();
        }
        return getVehicleId() + " - " + getVehicleName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay id, then name, to match the Parcel constructor.
        dest.writeString(vehicleId);
        dest.writeString(vehicleName);
    }
}
