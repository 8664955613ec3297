package com.garrilia.products.sp.model;

import com.google.gson.annotations.SerializedName;

/**
 * The RetrieveSurvey reply; its Data holds the survey URL.
 */
public class SurveyResponse {
    @SerializedName("Data")
    private SurveyInfo data;

    public SurveyInfo getData() {
        return data;
    }
}
