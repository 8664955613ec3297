/*
 * Wraps the reply of a product scan call, with Gson mapping the success flag, message, status
 * code, token and the ScanResult found under the Data key. Only isSuccess, message, token and
 * statusCode are written to and read from a Parcel, in that order. An instance rebuilt from a
 * Parcel therefore has null scanResult, buildNumber and permission.
 */
package com.garrilia.products.sp.webservice.scan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductScanResponse implements Parcelable {

    @SerializedName("BuildNumber")
    private Object buildNumber;

    @SerializedName("IsSuccess")
    private boolean isSuccess;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private ScanResult scanResult;

    @SerializedName("Permission")
    private Object permission;

    @SerializedName("StatusCode")
    private String statusCode;

    @SerializedName("Token")
    private String token;

    protected ProductScanResponse(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isSuccess = in.readByte() != 0;
        message = in.readString();
        token = in.readString();
        statusCode = in.readString();
    }

    public static final Creator<ProductScanResponse> CREATOR = new Creator<ProductScanResponse>() {
        @Override
        public ProductScanResponse createFromParcel(Parcel in) {
            return new ProductScanResponse(in);
        }

        @Override
        public ProductScanResponse[] newArray(int size) {
            return new ProductScanResponse[size];
        }
    };

    public Object getBuildNumber() {
        return buildNumber;
    }

    public String getMessage() {
        return message;
    }

    public Object getPermission() {
        return permission;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getToken() {
        return token;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each write mirrors one of the constructor's reads, so a new field must be added at the
        // same position on both sides.
        parcel.writeByte((byte) (isSuccess ? 1 : 0));
        parcel.writeString(message);
        parcel.writeString(token);
        parcel.writeString(statusCode);
    }
}
