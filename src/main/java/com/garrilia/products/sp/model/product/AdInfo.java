/*
 * Holds an ad code and name read from the JSON keys ADCode and ADName, and carries them between
 * Android components as a Parcelable whose creator rebuilds it from a parcel.
 */
package com.garrilia.products.sp.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdInfo implements Parcelable
{
    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>()
    {
        @Override
        public AdInfo createFromParcel(Parcel source)
        {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size)
        {
            return new AdInfo[size];
        }
    };

    @SerializedName("ADCode")
    private String adCode;
    @SerializedName("ADName")
    private String adName;

    /**
     * Reads the two strings in the order writeToParcel writes them, code then name; swapping
     * either side would swap the fields on the receiving end.
     */
    protected AdInfo(Parcel in)
    {
        adCode = in.readString();
        adName = in.readString();
    }

    public String getAdCode()
    {
        return adCode;
    }

    public String getAdName()
    {
        return adName;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(adCode);
        dest.writeString(adName);
    }
}
