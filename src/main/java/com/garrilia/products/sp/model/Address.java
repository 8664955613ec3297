package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ship or bill address of the company; the app reads none of its fields.
 */
public class Address implements Parcelable {

    protected Address(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
