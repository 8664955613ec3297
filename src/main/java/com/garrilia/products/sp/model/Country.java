package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country of the company's country list; the app reads none of its fields.
 */
public class Country implements Parcelable {

    protected Country(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
