/*
 * Holds a receipt number and a document number, parsed from JSON as nullable Longs, and passes
 * them through a Parcel. Each value is sent as a presence byte, followed by the long only when it
 * is not null, and the constructor reads them in the same order.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReceiptReference implements Parcelable
{
    @SerializedName("ReceiptNumber")
    private Long receiptNumber;

    @SerializedName("DocumentNumber")
    private Long documentNumber;

    /**
     * The only constructor reads receiptNumber first, then documentNumber, to match writeToParcel;
     * reading them in the other order would swap the two numbers.
     */
    protected ReceiptReference(Parcel in)
    {
        if (in.readByte() == 0) {
            receiptNumber = null;
        } else {
            receiptNumber = in.readLong();
        }
        if (in.readByte() == 0) {
            documentNumber = null;
        } else {
            documentNumber = in.readLong();
        }
    }

    public Long getDocumentNumber()
    {
        return documentNumber;
    }

    public Long getReceiptNumber()
    {
        return receiptNumber;
    }

    public static final Creator<ReceiptReference> CREATOR = new Creator<ReceiptReference>() {
        @Override
        public ReceiptReference createFromParcel(Parcel in) {
            return new ReceiptReference(in);
        }

        @Override
        public ReceiptReference[] newArray(int size) {
            return new ReceiptReference[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a null receiptNumber and a documentNumber of 88 produce byte 0, byte 1,
        // then the long 88.
        if (receiptNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(receiptNumber);
        }
        if (documentNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(documentNumber);
        }
    }
}
