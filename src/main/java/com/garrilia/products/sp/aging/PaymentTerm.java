/*
 * A payment term's name and code, filled by Gson from the Term_Name and Term_Code keys and passed
 * between Android components as a Parcelable.
 */
package com.garrilia.products.sp.aging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentTerm implements Parcelable {

    @SerializedName("Term_Name")
    private String termName;


    @SerializedName("Term_Code")
    private String termCode;


    /**
     * Reads name then code, the same order writeToParcel uses; swapping either side would swap the
     * two values.
     */
    protected PaymentTerm(Parcel in) {
        termName = in.readString();
        termCode = in.readString();
    }

    public static final Creator<PaymentTerm> CREATOR = new Creator<PaymentTerm>() {
        @Override
        public PaymentTerm createFromParcel(Parcel in) {
            return new PaymentTerm(in);
        }

        @Override
        public PaymentTerm[] newArray(int size) {
            return new PaymentTerm[size];
        }
    };

    public String getTermCode() {
        return termCode;
    }

    public String getTermName() {
        return termName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(termName);
        parcel.writeString(termCode);
    }
}
