/*
 * Wraps a single stage code read from the WFUD_STAGE_CODE JSON key and carries it as a Parcelable
 * whose only content is that string.
 */
package com.garrilia.products.sp.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkflowStage  implements Parcelable {

    @SerializedName("WFUD_STAGE_CODE")
    @Expose
    private String stageCode;

    /**
     * Reads back the one string written by writeToParcel. A null stage code round-trips as null.
     */
    protected WorkflowStage(Parcel in) {
        stageCode = in.readString();
    }

    public static final Creator<WorkflowStage> CREATOR = new Creator<WorkflowStage>() {
        @Override
        public WorkflowStage createFromParcel(Parcel in) {
            return new WorkflowStage(in);
        }

        @Override
        public WorkflowStage[] newArray(int size) {
            return new WorkflowStage[size];
        }
    };

    public String getStageCode() {
        return stageCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stageCode);
    }
}
