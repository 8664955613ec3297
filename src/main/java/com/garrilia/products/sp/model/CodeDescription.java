package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Code and description pair, e.g. an exchange rate whose description holds the rate.
 */
public class CodeDescription implements Parcelable {

    @SerializedName("Code")
    private String code;

    @SerializedName("Description")
    private String description;

    protected CodeDescription(Parcel in) {
        code = in.readString();
        description = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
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

    public static final Creator<CodeDescription> CREATOR = new Creator<CodeDescription>() {
        @Override
        public CodeDescription createFromParcel(Parcel in) {
            return new CodeDescription(in);
        }

        @Override
        public CodeDescription[] newArray(int size) {
            return new CodeDescription[size];
        }
    };
}
