package com.garrilia.products.sp.stock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One batch of a grade's stock at a location. Quantities stay as the strings received.
 */
public class BatchItem implements Parcelable {

    @SerializedName("BATCH_NO")
    @Expose
    private String batchNo;
    @SerializedName("BATCH_SIZE")
    @Expose
    private String batchSize;
    @SerializedName("FREE_STK")
    @Expose
    private String freeStock;
    @SerializedName("FREE_PCS")
    @Expose
    private String freePcs;

    protected BatchItem(Parcel in) {
        batchNo = in.readString();
        batchSize = in.readString();
        freeStock = in.readString();
        freePcs = in.readString();
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getBatchSize() {
        return batchSize;
    }

    public String getFreeStock() {
        return freeStock;
    }

    public String getFreePcs() {
        return freePcs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batchNo);
        dest.writeString(batchSize);
        dest.writeString(freeStock);
        dest.writeString(freePcs);
    }

    public static final Creator<BatchItem> CREATOR = new Creator<BatchItem>() {
        @Override
        public BatchItem createFromParcel(Parcel in) {
            return new BatchItem(in);
        }

        @Override
        public BatchItem[] newArray(int size) {
            return new BatchItem[size];
        }
    };
}
