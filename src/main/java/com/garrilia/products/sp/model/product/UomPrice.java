/*
 * Describes one unit of measure for an item: its code, its price and minimum price as strings, and
 * the loose quantity and conversion factor that SalesItem passes to NumberUtils.roundValue.
 * SalesItem finds a unit by comparing uomCode, and the object is built from JSON or a parcel.
 */
package com.garrilia.products.sp.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UomPrice implements Parcelable
{

    public static final Parcelable.Creator<UomPrice> CREATOR = new Parcelable.Creator<UomPrice>()
    {
        @Override
        public UomPrice createFromParcel(Parcel source)
        {
            return new UomPrice(source);
        }

        @Override
        public UomPrice[] newArray(int size)
        {
            return new UomPrice[size];
        }
    };

    @SerializedName("UOMCode")
    private String uomCode;
    /**
     * Prices stay as the received strings; nothing here parses them, so a caller converting one
     * must handle text that is not a number.
     */
    @SerializedName("Price")
    private String price;
    @SerializedName("MinPrice")
    private String minPrice;
    @SerializedName("LooseQty")
    private int looseQty;
    @SerializedName("ConversionFactor")
    private double conversionFactor;

    /**
     * Reads in writeToParcel's order: three strings, an int, then a double; any mismatch would
     * shift every later value.
     */
    protected UomPrice(Parcel in)
    {
        uomCode = in.readString();
        price = in.readString();
        minPrice = in.readString();
        looseQty = in.readInt();
        conversionFactor = in.readDouble();
    }

    public double getConversionFactor()
    {
        return conversionFactor;
    }

    public int getLooseQty()
    {
        return looseQty;
    }

    public String getMinPrice()
    {
        return minPrice;
    }

    public String getPrice()
    {
        return price;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getUomCode()
    {
        return uomCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(uomCode);
        dest.writeString(price);
        dest.writeString(minPrice);
        dest.writeInt(looseQty);
        dest.writeDouble(conversionFactor);
    }
}
