/*
 * Wraps a server reply whose Data key is a single MaterialDocHeader, together with the status
 * fields. Unlike the sibling envelopes it has no Permission field, so its parcel holds seven
 * entries.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegionalStockResponse implements Parcelable {
    public static final Creator<RegionalStockResponse> CREATOR = new Creator<RegionalStockResponse>() {
        @Override
        public RegionalStockResponse createFromParcel(Parcel source) {
            return new RegionalStockResponse(source);
        }

        @Override
        public RegionalStockResponse[] newArray(int size) {
            return new RegionalStockResponse[size];
        }
    };
    /**
     * Gson maps IsSuccess to this boolean, which stays false when the key is absent.
     */
    @SerializedName("IsSuccess")
    public boolean success;
    @SerializedName("Data")
    public MaterialDocHeader data;
    @SerializedName("TotalRegionalStock")
    public String totalRegionalStock;
    @SerializedName("Message")
    public String message;
    @SerializedName("StatusCode")
    public String statusCode;
    @SerializedName("BuildNumber")
    public String buildNumber;
    @SerializedName("Token")
    public String token;
    protected RegionalStockResponse(Parcel in) {
        success = in.readByte() != 0;
        // readParcelable uses the class loader of MaterialDocHeader to find the class whose name
        // writeParcelable recorded; a null header is written and read back as null.
        data = in.readParcelable(MaterialDocHeader.class.getClassLoader());
        totalRegionalStock = in.readString();
        message = in.readString();
        statusCode = in.readString();
        buildNumber = in.readString();
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        // The flags are passed through so that the nested header sees the same write context as
        // this object.
        dest.writeParcelable(data, flags);
        dest.writeString(totalRegionalStock);
        dest.writeString(message);
        dest.writeString(statusCode);
        dest.writeString(buildNumber);
        dest.writeString(token);
    }
}
