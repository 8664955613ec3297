/*
 * Carries one post-dated cheque record as eight strings. Its dates and amount stay text, so no
 * parsing or formatting happens here. Gson fills the fields under the SerializedName keys, and the
 * record moves between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the fields in one fixed order, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.garrilia.products.sp.aging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostDatedCheque implements Parcelable {

    @SerializedName("RefDocNo")
    private String refDocNo;
    @SerializedName("ReceiptDate")
    private String receiptDate;
    @SerializedName("ChequeDate")
    private String chequeDate;
    @SerializedName("RevisedDueDate")
    private String revisedDueDate;
    @SerializedName("Status")
    private String status;
    @SerializedName("PDCChqNo")
    private String pdcChqNo;
    @SerializedName("BankName")
    private String bankName;
    @SerializedName("PDCAmt")
    private String pdcAmt;

    /**
     * Reads the fields in writeToParcel's order, from refDocNo first to pdcAmt last; a null string
     * written there comes back as null.
     */
    protected PostDatedCheque(Parcel in) {
        refDocNo = in.readString();
        receiptDate = in.readString();
        chequeDate = in.readString();
        revisedDueDate = in.readString();
        status = in.readString();
        pdcChqNo = in.readString();
        bankName = in.readString();
        pdcAmt = in.readString();
    }

    public String getBankName() {
        return bankName;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public String getPdcAmt() {
        return pdcAmt;
    }

    public String getPdcChqNo() {
        return pdcChqNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getRefDocNo() {
        return refDocNo;
    }

    public String getRevisedDueDate() {
        return revisedDueDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Keep this order identical to the constructor's reads, because a Parcel carries no field
     * names and position is the only link.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refDocNo);
        dest.writeString(receiptDate);
        dest.writeString(chequeDate);
        dest.writeString(revisedDueDate);
        dest.writeString(status);
        dest.writeString(pdcChqNo);
        dest.writeString(bankName);
        dest.writeString(pdcAmt);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild cheques, and newArray
     * only allocates, leaving every element null.
     */
    public static final Creator<PostDatedCheque> CREATOR = new Creator<PostDatedCheque>() {
        @Override
        public PostDatedCheque createFromParcel(Parcel in) {
            return new PostDatedCheque(in);
        }

        @Override
        public PostDatedCheque[] newArray(int size) {
            return new PostDatedCheque[size];
        }
    };
}
