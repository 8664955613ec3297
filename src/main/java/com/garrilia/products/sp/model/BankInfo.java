/*
 * Pairs a bank's code with its name, as Gson fills them from the "BANK_CODE" and "BANK_NAME" keys,
 * and lets that pair travel between Android components as a Parcelable.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankInfo implements Parcelable {

    @SerializedName("BANK_CODE")
    private String bankCode;

    @SerializedName("BANK_NAME")
    private String bankName;

    protected BankInfo(Parcel in) {
        bankCode = in.readString();
        bankName = in.readString();
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Code is written before name, and the Parcel constructor reads them back in that order;
        // changing one side alone swaps the two values.
        dest.writeString(bankCode);
        dest.writeString(bankName);
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
