/*
 * Describes one company as the server sends it: code, name, a default-company value and a currency
 * code, bound by Gson to the matching JSON keys and parcelable so it can pass between Android
 * components. The values stay as strings; defaultCompany is returned exactly as received, with no
 * conversion to a flag.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CompanyInfo implements Parcelable {

    @SerializedName("CompanyCode")
    private String companyCode;

    @SerializedName("CompanyName")
    private String companyName;

    @SerializedName("DefaultCompany")
    private String defaultCompany;

    @SerializedName("CurrencyCode")
    private String currencyCode;

    protected CompanyInfo(Parcel in) {
        companyCode = in.readString();
        companyName = in.readString();
        defaultCompany = in.readString();
        currencyCode = in.readString();
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDefaultCompany() {
        return defaultCompany;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings go out in declaration order, matching the read order in the Parcel
        // constructor; reordering either side alone shifts every later value.
        dest.writeString(companyCode);
        dest.writeString(companyName);
        dest.writeString(defaultCompany);
        dest.writeString(currencyCode);
    }

    public static final Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
        @Override
        public CompanyInfo createFromParcel(Parcel in) {
            return new CompanyInfo(in);
        }

        @Override
        public CompanyInfo[] newArray(int size) {
            return new CompanyInfo[size];
        }
    };
}
