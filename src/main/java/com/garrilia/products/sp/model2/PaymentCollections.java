/*
 * Pairs a cheque collection header and a cash collection header, each under its JSON name, with a
 * local confirmed flag. Both headers are written as nested Parcelables and read back with their
 * own class loaders. clone makes an independent copy by serializing the whole object to JSON and
 * parsing it again.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PaymentCollections implements Parcelable
{
    @SerializedName("ChequeCollection")
    private PostDatedChequeHeader chequeCollection;

    @SerializedName("CashCollection")
    private TransactionHeader cashCollection;

    /**
     * Has no SerializedName, so Gson uses the field name confirmed for it, and that is how clone
     * carries it into the copy.
     */
    private boolean confirmed = false;

    public PaymentCollections()
    {

    }

    protected PaymentCollections(Parcel in)
    {
        // The class loaders let readParcelable find the header classes. The order cheque, cash,
        // flag mirrors writeToParcel.
        chequeCollection = in.readParcelable(PostDatedChequeHeader.class.getClassLoader());
        cashCollection = in.readParcelable(TransactionHeader.class.getClassLoader());
        confirmed = in.readByte() != 0;
    }

    // Deep copy through a JSON round trip.
    @Override
    public PaymentCollections clone()
    {
        // A null header is left out of the JSON and comes back null. Because the copy is parsed
        // fresh, editing its headers leaves the original's untouched.
        String currentCloneData = new Gson().toJson(this, PaymentCollections.class);
        return new Gson().fromJson(currentCloneData, PaymentCollections.class);
    }

    public TransactionHeader getCashCollection()
    {
        return cashCollection;
    }

    public PostDatedChequeHeader getChequeCollection()
    {
        return chequeCollection;
    }

    public boolean isConfirmed()
    {
        return confirmed;
    }

    public static final Creator<PaymentCollections> CREATOR = new Creator<PaymentCollections>() {
        @Override
        public PaymentCollections createFromParcel(Parcel in) {
            return new PaymentCollections(in);
        }

        @Override
        public PaymentCollections[] newArray(int size) {
            return new PaymentCollections[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCashCollection(TransactionHeader cashCollection)
    {
        this.cashCollection = cashCollection;
    }

    public void setChequeCollection(PostDatedChequeHeader chequeCollection)
    {
        this.chequeCollection = chequeCollection;
    }

    public void setConfirmed(boolean confirmed)
    {
        this.confirmed = confirmed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(chequeCollection, flags);
        dest.writeParcelable(cashCollection, flags);
        dest.writeByte((byte) (confirmed ? 1 : 0));
    }
}
