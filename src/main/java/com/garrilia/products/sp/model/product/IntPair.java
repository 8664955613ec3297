/*
 * Holds two mutable ints, both starting at 0, that SalesItem keeps as its primary and secondary
 * pairs, fills from its setters and reads for its rounding computations.
 */
package com.garrilia.products.sp.model.product;

import android.os.Parcel;
import android.os.Parcelable;

public class IntPair implements Parcelable
{

    public static final Parcelable.Creator<IntPair> CREATOR = new Parcelable.Creator<IntPair>()
    {
        @Override
        public IntPair createFromParcel(Parcel source)
        {
            return new IntPair(source);
        }

        @Override
        public IntPair[] newArray(int size)
        {
            return new IntPair[size];
        }
    };
    private int first = 0;
    private int second = 0;

    /**
     * Reads first then second, matching writeToParcel; reversing either order would swap the
     * values.
     */
    protected IntPair(Parcel in)
    {
        first = in.readInt();
        second = in.readInt();
    }

    public IntPair()
    {
        super();
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    /**
     * No range checks: any int, negatives included, is stored as given.
     */
    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(first);
        dest.writeInt(second);
    }


}
