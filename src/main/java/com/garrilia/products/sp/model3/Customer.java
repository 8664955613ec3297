/*
 * Holds one customer as a code and a name, filled by Gson from the JSON keys CustomerCode and
 * CustomerName or by the setters. The same two fields are written to and read back from an Android
 * Parcel. getTitle joins them into a single display string.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import e.a.a.h.f_2;

@SuppressWarnings("unused")
public class Customer implements Parcelable, f_2 {


    @SerializedName("CustomerCode")
    String customerCode;

    @SerializedName("CustomerName")
    String customerName;

    public Customer() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, code then name, because a Parcel
     * has no keys. Reordering one side without the other would swap code and name.
     */
    protected Customer(Parcel in) {
        customerCode = in.readString();
        customerName = in.readString();
    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Display title: code and name.
     */
    @Override
    public String getTitle() {
        // Plain string concatenation, so code "C01" and name "Main Store" give "C01 - Main Store",
        // and a null part prints as "null".
        return getCustomerCode() + " - " + getCustomerName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: code first, then name.
        dest.writeString(customerCode);
        dest.writeString(customerName);
    }
}
