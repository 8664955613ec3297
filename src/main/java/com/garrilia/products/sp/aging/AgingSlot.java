/*
 * Holds one aging bucket as four strings, which Gson fills from JSON under the SerializedName
 * keys, and carries it between Android components as a Parcelable. The Parcel constructor reads
 * the fields in the same order that writeToParcel writes them. CREATOR is what AgingSummary and
 * CustomerAccount use to rebuild their slot lists from a Parcel.
 */
package com.garrilia.products.sp.aging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AgingSlot implements Parcelable {

    @SerializedName("AGE_SLOT")
    private String ageSlot;
    @SerializedName("AGE_NAME")
    private String ageName;
    @SerializedName("AGE_SLOT_BAL")
    private String ageSlotBal;
    @SerializedName("SAS_TAX_OUT_BAL")
    private String sasTaxOutBal;

    /**
     * The read order must match writeToParcel exactly, because reading one field out of place
     * shifts every later value in the parcel.
     */
    protected AgingSlot(Parcel in) {
        ageSlot = in.readString();
        ageName = in.readString();
        ageSlotBal = in.readString();
        sasTaxOutBal = in.readString();
    }

    public String getAgeName() {
        return ageName;
    }

    public String getAgeSlot() {
        return ageSlot;
    }

    public String getAgeSlotBal() {
        return ageSlotBal;
    }

    public String getSasTaxOutBal() {
        return sasTaxOutBal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ageSlot);
        dest.writeString(ageName);
        dest.writeString(ageSlotBal);
        dest.writeString(sasTaxOutBal);
    }

    public static final Creator<AgingSlot> CREATOR = new Creator<AgingSlot>() {
        @Override
        public AgingSlot createFromParcel(Parcel in) {
            return new AgingSlot(in);
        }

        @Override
        public AgingSlot[] newArray(int size) {
            return new AgingSlot[size];
        }
    };
}
