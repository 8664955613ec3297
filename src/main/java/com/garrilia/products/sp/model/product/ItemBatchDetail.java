package com.garrilia.products.sp.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One batch of an item (Data.BatchList of the item details), sent back with the quotation line.
 * Its UOM price is linked by the caller and not sent.
 */
public class ItemBatchDetail implements Parcelable {

    @SerializedName("BatchNo")
    private String batchNo;
    @SerializedName("UOMCode")
    private String uomCode;
    @SerializedName("TaxCode")
    private String taxCode;
    @SerializedName("ConversionFactor")
    private double conversionFactor;
    @SerializedName("LooseQty")
    private int looseQty;

    private transient UomPrice uomPrice;

    protected ItemBatchDetail(Parcel in) {
        batchNo = in.readString();
        uomCode = in.readString();
        taxCode = in.readString();
        conversionFactor = in.readDouble();
        looseQty = in.readInt();
        uomPrice = in.readParcelable(UomPrice.class.getClassLoader());
    }

    public String getUomCode() {
        return uomCode;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setUomPrice(UomPrice uomPrice) {
        this.uomPrice = uomPrice;
    }

    /**
     * Takes the conversion factor and loose quantity of the linked UOM; without one nothing changes.
     */
    public void refresh() {
        if (uomPrice != null) {
            conversionFactor = uomPrice.getConversionFactor();
            looseQty = uomPrice.getLooseQty();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batchNo);
        dest.writeString(uomCode);
        dest.writeString(taxCode);
        dest.writeDouble(conversionFactor);
        dest.writeInt(looseQty);
        dest.writeParcelable(uomPrice, flags);
    }

    public static final Creator<ItemBatchDetail> CREATOR = new Creator<ItemBatchDetail>() {
        @Override
        public ItemBatchDetail createFromParcel(Parcel in) {
            return new ItemBatchDetail(in);
        }

        @Override
        public ItemBatchDetail[] newArray(int size) {
            return new ItemBatchDetail[size];
        }
    };
}
