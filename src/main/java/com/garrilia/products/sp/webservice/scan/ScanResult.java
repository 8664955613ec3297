/*
 * Groups one scan response's product block, regional totals and division-level list, as mapped by
 * Gson. These are parcelled as nested values. Each nested type's own writeToParcel and CREATOR
 * decide how its part is stored. The constructor here must read the parts in the same sequence
 * that writeToParcel writes them.
 */
package com.garrilia.products.sp.webservice.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The product block, the regional totals and the division list are parcelled, in that order.
 */
public class ScanResult implements Parcelable {
    @SerializedName("Productinformation")
    private Productinformation productinformation;
    @SerializedName("TotalRegionalStock")
    private TotalRegionalStock totalRegionalStock;
    @SerializedName("DivisonLevelStock")
    private List<DivisonLevelStockItem> divisonLevelStock;

    protected ScanResult(Parcel in) {
        // readParcelable needs a class loader that can find the nested class, so the nested
        // class's own loader is passed.
        productinformation = in.readParcelable(Productinformation.class.getClassLoader());
        totalRegionalStock = in.readParcelable(TotalRegionalStock.class.getClassLoader());
        // createTypedArrayList builds items with the item type's CREATOR and pairs with
        // writeTypedList below. A list written as null comes back as null.
        divisonLevelStock = in.createTypedArrayList(DivisonLevelStockItem.CREATOR);
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    public List<DivisonLevelStockItem> getDivisonLevelStock() {
        return divisonLevelStock;
    }

    public Productinformation getProductinformation() {
        return productinformation;
    }

    public TotalRegionalStock getTotalRegionalStock() {
        return totalRegionalStock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(productinformation, flags);
        dest.writeParcelable(totalRegionalStock, flags);
        dest.writeTypedList(divisonLevelStock);
    }
}
