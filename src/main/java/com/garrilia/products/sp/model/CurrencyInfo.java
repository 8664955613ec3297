/*
 * Holds a currency's code, full name and short name as Gson reads them from the "CurrencyCode",
 * "CurrencyName" and "CurrencyShortName" keys, and makes them parcelable for passing between
 * Android components.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CurrencyInfo implements Parcelable {

    @SerializedName("CurrencyCode")
    private String currencyCode;

    @SerializedName("CurrencyName")
    private String currencyName;

    @SerializedName("CurrencyShortName")
    private String currencyShortName;

    protected CurrencyInfo(Parcel in) {
        currencyCode = in.readString();
        currencyName = in.readString();
        currencyShortName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of code, name and short name matches the read order in the Parcel
        // constructor; because all three are strings, a mismatch would not fail but would silently
        // swap values.
        dest.writeString(currencyCode);
        dest.writeString(currencyName);
        dest.writeString(currencyShortName);
    }

    public static final Creator<CurrencyInfo> CREATOR = new Creator<CurrencyInfo>() {
        @Override
        public CurrencyInfo createFromParcel(Parcel in) {
            return new CurrencyInfo(in);
        }

        @Override
        public CurrencyInfo[] newArray(int size) {
            return new CurrencyInfo[size];
        }
    };
}
