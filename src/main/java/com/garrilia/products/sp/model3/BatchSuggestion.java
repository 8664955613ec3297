package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A batch number offered by the batch search; "NEW" stands for one typed by hand.
 */
public class BatchSuggestion implements Parcelable {

    @SerializedName("BatchNo")
    public String batchNo;

    protected BatchSuggestion(Parcel in) {
        batchNo = in.readString();
    }

    public String getBatchNo() {
        return batchNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batchNo);
    }

    public static final Creator<BatchSuggestion> CREATOR = new Creator<BatchSuggestion>() {
        @Override
        public BatchSuggestion createFromParcel(Parcel in) {
            return new BatchSuggestion(in);
        }

        @Override
        public BatchSuggestion[] newArray(int size) {
            return new BatchSuggestion[size];
        }
    };
}
