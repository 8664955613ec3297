/*
 * Holds one void reason as a code and description pair. Gson fills it from JSON, and a Parcel
 * carries it as two strings, written and read in the same order.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoidReason implements Parcelable {

    public static final Creator<VoidReason> CREATOR = new Creator<VoidReason>() {
        @Override
        public VoidReason createFromParcel(Parcel in) {
            return new VoidReason(in);
        }

        @Override
        public VoidReason[] newArray(int size) {
            return new VoidReason[size];
        }
    };

    /**
     * Either string may be null; writeString and readString carry a null through unchanged.
     */
    @SerializedName("VOID_REASON_CODE")
    private String code;
    @SerializedName("VOID_REASON_DESCRIPTION")
    private String description;

    /**
     * The only constructor; it reads code and then description, matching the write order below.
     */
    protected VoidReason(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
    }
}
