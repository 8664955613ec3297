/*
 * Holds a low and a high int as a parcelable value whose fields are set only by its constructors,
 * so it can be passed between Android components unchanged.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntTuple implements Parcelable {
    private int low;
    private int high;

    /**
     * Stores both values as given without comparing them, so new IntTuple(5, 2) reports getLow() 5
     * and getHigh() 2.
     */
    public IntTuple(int low, int high) {
        this.low = low;
        this.high = high;
    }

    protected IntTuple(Parcel in) {
        low = in.readInt();
        high = in.readInt();
    }

    public int getHigh() {
        return high;
    }
    public int getLow() {
        return low;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(low);
        dest.writeInt(high);
    }

    public static final Creator<IntTuple> CREATOR = new Creator<IntTuple>() {
        @Override
        public IntTuple createFromParcel(Parcel in) {
            return new IntTuple(in);
        }

        @Override
        public IntTuple[] newArray(int size) {
            return new IntTuple[size];
        }
    };
}
