/*
 * Pairs a transaction type with its header values string, which Gson reads from the keys TXN_TYPE
 * and TXNH_VALUES. Objects are created by the public two-argument constructor or rebuilt from a
 * Parcel. getLabel shows only the type.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrilia.products.sp.base.Labeled;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TxnParam implements Parcelable, Labeled {

    @SerializedName("TXN_TYPE")
    private String txnType;

    @SerializedName("TXNH_VALUES")
    private String txnhValues;

    /**
     * Reads the values first and the type second. This is the reverse of the field declaration
     * order, and it must match writeToParcel, which writes them the same way.
     */
    protected TxnParam(Parcel in) {
        txnhValues = in.readString();
        txnType = in.readString();
    }

    public static final Creator<TxnParam> CREATOR = new Creator<TxnParam>() {
        @Override
        public TxnParam createFromParcel(Parcel in) {
            return new TxnParam(in);
        }

        @Override
        public TxnParam[] newArray(int size) {
            return new TxnParam[size];
        }
    };

    /**
     * Stores both strings as given with no checks, so either can be null.
     */
    public TxnParam(String txnType, String txnhValues) {
        this.txnType = txnType;
        this.txnhValues = txnhValues;
    }

    @Override
    public String getLabel() {
        // The label is the transaction type alone; the values string is not shown.
        return getTxnType();
    }

    public String getTxnType() {
        return txnType;
    }

    public String getTxnhValues() {
        return txnhValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them
        dest.writeString(txnhValues);
        dest.writeString(txnType);
    }
}
