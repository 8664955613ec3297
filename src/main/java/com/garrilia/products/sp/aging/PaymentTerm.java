package com.garrilia.products.sp.aging;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentTerm implements Parcelable {

    @c.b.c.v.c_2("Term_Name")
    private String termName;


    @c.b.c.v.c_2("Term_Code")
    private String termCode;


    protected PaymentTerm(Parcel in) {
        termName = in.readString();
        termCode = in.readString();
    }

    public static final Creator<PaymentTerm> CREATOR = new Creator<PaymentTerm>() {
        @Override
        public PaymentTerm createFromParcel(Parcel in) {
            return new PaymentTerm(in);
        }

        @Override
        public PaymentTerm[] newArray(int size) {
            return new PaymentTerm[size];
        }
    };

    public String getTermCode() {
        return termCode;
    }

    public String getTermName() {
        return termName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(termName);
        parcel.writeString(termCode);
    }
}
