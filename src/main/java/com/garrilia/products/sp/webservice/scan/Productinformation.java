/*
 * Holds one product's pricing, stock and naming fields, filled by Gson from the JSON keys in the
 * SerializedName annotations, and passes them between Android components as a Parcelable. The
 * Parcel constructor reads values in exactly the order writeToParcel writes them: a string, four
 * doubles, two strings, three doubles, two strings, a double, two strings, and a final double.
 * Parcel values carry no names, so the two methods must change together; a read that is one step
 * out of line would fill fields from the wrong values.
 */
package com.garrilia.products.sp.webservice.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Productinformation implements Parcelable {
    @SerializedName("ItemCode")
    private String itemCode;
    @SerializedName("NetPriceAfterDiscountWithoutVat")
    private double netPriceAfterDiscountWithoutVat;
    @SerializedName("MinPrice")
    private double minPrice;
    @SerializedName("NetPriceAfterDiscountWithVat")
    private double netPriceAfterDiscountWithVat;
    @SerializedName("TotalStock")
    private double totalStock;
    @SerializedName("CurrencyCode")
    private String currencyCode;
    @SerializedName("SaleMessage")
    private String saleMessage;
    @SerializedName("DiscountPercentage")
    private double discountPercentage;
    @SerializedName("Price")
    private double price;
    @SerializedName("DiscountPrice")
    private double discountPrice;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("PLCode")
    private String pLCode;
    @SerializedName("PriceWithVat")
    private double priceWithVat;
    @SerializedName("UOMCode")
    private String uOMCode;
    @SerializedName("CompanyCode")
    private String companyCode;
    @SerializedName("DiscountPriceWithVAT")
    private Double disCountPriceWithVat;

    /**
     * Reached through CREATOR when the platform unparcels an instance; each read takes the next
     * value in write order.
     */
    protected Productinformation(Parcel in) {
        itemCode = in.readString();
        netPriceAfterDiscountWithoutVat = in.readDouble();
        minPrice = in.readDouble();
        netPriceAfterDiscountWithVat = in.readDouble();
        totalStock = in.readDouble();
        currencyCode = in.readString();
        saleMessage = in.readString();
        discountPercentage = in.readDouble();
        price = in.readDouble();
        discountPrice = in.readDouble();
        itemName = in.readString();
        pLCode = in.readString();
        priceWithVat = in.readDouble();
        uOMCode = in.readString();
        companyCode = in.readString();
        // readDouble returns a primitive, which autoboxing turns into the Double this field
        // declares.
        disCountPriceWithVat = in.readDouble();
    }

    /**
     * Parcel finds this public static field by the name CREATOR and uses it to rebuild single
     * instances and arrays.
     */
    public static final Creator<Productinformation> CREATOR = new Creator<Productinformation>() {
        @Override
        public Productinformation createFromParcel(Parcel in) {
            return new Productinformation(in);
        }

        @Override
        public Productinformation[] newArray(int size) {
            return new Productinformation[size];
        }
    };

    /**
     * The class has no setters, so its fields are set only by the parcel constructor or by
     * reflection, as Gson does.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Double getDisCountPriceWithVat() {
        return disCountPriceWithVat;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getNetPriceAfterDiscountWithVat() {
        return netPriceAfterDiscountWithVat;
    }

    public double getNetPriceAfterDiscountWithoutVat() {
        return netPriceAfterDiscountWithoutVat;
    }

    public String getPLCode() {
        return pLCode;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceWithVat() {
        return priceWithVat;
    }

    public String getSaleMessage() {
        return saleMessage;
    }

    public double getTotalStock() {
        return totalStock;
    }

    public String getUOMCode() {
        return uOMCode;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; every field is written as a plain string or double.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemCode);
        dest.writeDouble(netPriceAfterDiscountWithoutVat);
        dest.writeDouble(minPrice);
        dest.writeDouble(netPriceAfterDiscountWithVat);
        dest.writeDouble(totalStock);
        dest.writeString(currencyCode);
        dest.writeString(saleMessage);
        dest.writeDouble(discountPercentage);
        dest.writeDouble(price);
        dest.writeDouble(discountPrice);
        dest.writeString(itemName);
        dest.writeString(pLCode);
        dest.writeDouble(priceWithVat);
        dest.writeString(uOMCode);
        dest.writeString(companyCode);
        dest.writeDouble(disCountPriceWithVat);
    }
}
