package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the company's city list; the app reads none of its fields.
 */
public class City implements Parcelable {

    protected City(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
