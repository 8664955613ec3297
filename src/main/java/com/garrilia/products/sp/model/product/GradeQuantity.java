/*
 * Describes one grade of an item with its rate, minimum rate and stock quantity, filled from JSON
 * or rebuilt from a parcel. SalesItem sorts a list of these with compareTo and copies each grade's
 * values into its string maps.
 */
package com.garrilia.products.sp.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GradeQuantity implements Parcelable, Comparable<GradeQuantity>
{

    public static final Parcelable.Creator<GradeQuantity> CREATOR = new Parcelable.Creator<GradeQuantity>()
    {
        @Override
        public GradeQuantity createFromParcel(Parcel source)
        {
            return new GradeQuantity(source);
        }

        @Override
        public GradeQuantity[] newArray(int size)
        {
            return new GradeQuantity[size];
        }
    };
    @SerializedName("Grade")
    private String grade;
    @SerializedName("Rate")
    private double rate;
    @SerializedName("MinRate")
    private double minRate;
    @SerializedName("Quantity")
    private double quantity;

    /**
     * Field order must match writeToParcel exactly: the grade string, then rate, minRate and
     * quantity as doubles.
     */
    protected GradeQuantity(Parcel in)
    {
        grade = in.readString();
        rate = in.readDouble();
        minRate = in.readDouble();
        quantity = in.readDouble();
    }

    /**
     * Leaves grade null and the three numbers at 0.0.
     */
    public GradeQuantity()
    {

    }

    public String getGrade()
    {
        return grade;
    }

    public double getRate()
    {
        return rate;
    }

    public double getMinRate()
    {
        return minRate;
    }

    public double getQuantity()
    {
        return quantity;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(grade);
        dest.writeDouble(rate);
        dest.writeDouble(minRate);
        dest.writeDouble(quantity);
    }

    // Orders by descending quantity
    @Override
    public int compareTo(GradeQuantity o)
    {
        // The arguments are swapped, so for quantities 10 and 5 the item holding 5 gets
        // Double.compare(10, 5) = 1 and sorts after 10; equal quantities give 0, and the stable
        // Collections.sort keeps their input order.
        return Double.compare(o.quantity, quantity);
    }
}
