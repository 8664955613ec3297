/*
 * Holds two ints, first and second, as a value whose fields are set only by its constructors, and
 * can be handed between Android components as a Parcelable.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntPair implements Parcelable {
    private int first;
    private int second;

    /**
     * Values are stored as given; no ordering or range rule links the two.
     */
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    protected IntPair(Parcel in) {
        first = in.readInt();
        second = in.readInt();
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // first precedes second in the parcel, matching the Parcel constructor's reads.
        dest.writeInt(first);
        dest.writeInt(second);
    }

    public static final Creator<IntPair> CREATOR = new Creator<IntPair>() {
        @Override
        public IntPair createFromParcel(Parcel in) {
            return new IntPair(in);
        }

        @Override
        public IntPair[] newArray(int size) {
            return new IntPair[size];
        }
    };
}
