/*
 * Wraps the single "SurveyUrl" string the server returns so Gson can bind it and Android
 * components can pass it as a Parcelable.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SurveyInfo implements Parcelable {
    @SerializedName("SurveyUrl")
    private String surveyUrl;

    protected SurveyInfo(Parcel in) {
        surveyUrl = in.readString();
    }

    /**
     * Returns the address exactly as received; it is not parsed or checked here.
     */
    public String getSurveyUrl() {
        return surveyUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lone string is the whole parcel payload.
        dest.writeString(surveyUrl);
    }

    public static final Creator<SurveyInfo> CREATOR = new Creator<SurveyInfo>() {
        @Override
        public SurveyInfo createFromParcel(Parcel in) {
            return new SurveyInfo(in);
        }

        @Override
        public SurveyInfo[] newArray(int size) {
            return new SurveyInfo[size];
        }
    };
}
