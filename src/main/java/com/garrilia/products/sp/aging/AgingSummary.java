/*
 * Holds a net balance, an on-account figure and a tax amount as strings, plus a list of AgingSlot
 * entries. Gson fills it from JSON, and it travels between Android components as a Parcelable.
 * writeToParcel writes the three strings and then the list, with each slot written by AgingSlot's
 * own writeToParcel. The Parcel constructor reads them back in that order through
 * AgingSlot.CREATOR.
 */
package com.garrilia.products.sp.aging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AgingSummary implements Parcelable {

    @SerializedName("NET_BALANCE")
    private String netBalance;
    @SerializedName("ON_ACC")
    private String onAcc;
    @SerializedName("SAS_TAX_AMT")
    private String sasTaxAmt;
    @SerializedName("slotsWisDetailsDTO")
    private ArrayList<AgingSlot> slotWiseDetails = null;

    protected AgingSummary(Parcel in) {
        netBalance = in.readString();
        onAcc = in.readString();
        sasTaxAmt = in.readString();
        // writeTypedList writes a null list as a null marker, so a null list comes back as null
        // here rather than as an empty list.
        slotWiseDetails = in.createTypedArrayList(AgingSlot.CREATOR);
    }

    public String getNetBalance() {
        return netBalance;
    }

    public String getOnAcc() {
        return onAcc;
    }

    public ArrayList<AgingSlot> getSlotWiseDetails() {
        return slotWiseDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(netBalance);
        dest.writeString(onAcc);
        dest.writeString(sasTaxAmt);
        dest.writeTypedList(slotWiseDetails);
    }

    public static final Creator<AgingSummary> CREATOR = new Creator<AgingSummary>() {
        @Override
        public AgingSummary createFromParcel(Parcel in) {
            return new AgingSummary(in);
        }

        @Override
        public AgingSummary[] newArray(int size) {
            return new AgingSummary[size];
        }
    };
}
