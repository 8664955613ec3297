/*
 * Carries one price record from JSON: rate and minimum rate as doubles, plus the document number,
 * date, customer code and grade as strings. A local selected flag, which has no JSON name, and
 * setRate let callers mark and adjust a record, and both survive parceling.
 */
package com.garrilia.products.sp.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PriceDocument implements Parcelable
{

    public static final Parcelable.Creator<PriceDocument> CREATOR = new Parcelable.Creator<PriceDocument>()
    {
        @Override
        public PriceDocument createFromParcel(Parcel source)
        {
            return new PriceDocument(source);
        }

        @Override
        public PriceDocument[] newArray(int size)
        {
            return new PriceDocument[size];
        }
    };
    @SerializedName("Rate")
    private double rate;
    @SerializedName("MinRate")
    private double minRate;
    @SerializedName("DocumentNumber")
    private String documentNumber;
    @SerializedName("DocumentDate")
    private String documentDate;
    @SerializedName("CustomerCode")
    private String customerCode;
    @SerializedName("Grade")
    private String grade;
    /**
     * With no SerializedName, Gson matches it only under the key "selected"; otherwise it keeps
     * this false default, which the no-arg constructor leaves in place.
     */
    private boolean selected = false;

    /**
     * Reads in writeToParcel's order: two doubles, four strings, then one byte where any nonzero
     * value means selected.
     */
    protected PriceDocument(Parcel in)
    {
        rate = in.readDouble();
        minRate = in.readDouble();
        documentNumber = in.readString();
        // The date stays the raw string received; nothing here parses it.
        documentDate = in.readString();
        customerCode = in.readString();
        grade = in.readString();
        selected = in.readByte() != 0;
    }

    public PriceDocument()
    {

    }

    public String getCustomerCode()
    {
        return customerCode;
    }

    public String getDocumentDate()
    {
        return documentDate;
    }

    public String getDocumentNumber()
    {
        return documentNumber;
    }

    public String getGrade()
    {
        return grade;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public double getMinRate()
    {
        return minRate;
    }

    public double getRate()
    {
        return rate;
    }

    public boolean getSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /**
     * Only rate can be changed; minRate keeps its received value, and nothing here compares the
     * two.
     */
    public void setRate(double rate)
    {
        this.rate = rate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(rate);
        dest.writeDouble(minRate);
        dest.writeString(documentNumber);
        dest.writeString(documentDate);
        dest.writeString(customerCode);
        dest.writeString(grade);
        // The flag goes out as byte 1 or 0.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
