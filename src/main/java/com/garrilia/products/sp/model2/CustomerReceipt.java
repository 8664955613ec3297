/*
 * Holds one receipt record that Gson fills from upper- and mixed-case JSON keys and that travels
 * between Android components as a Parcel. The Parcel constructor and writeToParcel walk the same
 * 26 fields in the same order, so the byte layout is set by that order alone. Only some fields
 * have getters here; the rest are still parsed and carried through every Parcel round trip.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomerReceipt implements Parcelable
{
    @SerializedName("EMAIL")
    private String email;

    @SerializedName("BALANCE_AMOUNT")
    private String balanceAmount;

    @SerializedName("PHONE")
    private String phone;

    @SerializedName("TRANSACTION_CODE")
    private String transactionCode;

    @SerializedName("PDH_DOC_NO")
    private String pdhDocNo;

    @SerializedName("CUST_CODE")
    private String custCode;

    @SerializedName("RECEIPT_DATE")
    private String receiptDate;

    @SerializedName("STATUS")
    private String status;

    @SerializedName("CUST_NAME")
    private String custName;

    @SerializedName("CHEQUE_NUMBER")
    private String chequeNumber;

    @SerializedName("BANK_NAME")
    private String bankName;

    @SerializedName("RECEIPT_NUMBER")
    private String receiptNumber;

    @SerializedName("Cheque_Date")
    private String chequeDate;

    @SerializedName("Due_Date")
    private String dueDate;

    /**
     * A primitive double, so a missing Amount key leaves 0.0 rather than null, unlike the boxed
     * documentNumber.
     */
    @SerializedName("Amount")
    private double amount;

    @SerializedName("PDC_NAME")
    private String pdcName;

    @SerializedName("DOC_REF")
    private String docRef;

    @SerializedName("TH_DESC")
    private String thDesc;

    @SerializedName("TH_DOC_NO")
    private String thDocNo;

    @SerializedName("PDC_STATUS")
    private String pdcStatus;

    @SerializedName("Collection_Type")
    private String collectionType;

    @SerializedName("PDC_DESC")
    private String pdcDesc;

    @SerializedName("COLH_CASH_CHQ")
    private String colhCashChq;

    /**
     * Boxed so an absent DOCUMENT_NUMBER stays null; the Parcel code keeps that null with a
     * leading flag byte.
     */
    @SerializedName("DOCUMENT_NUMBER")
    private Long documentNumber;

    @SerializedName("Salesman_Code")
    private String salesmanCode;

    @SerializedName("Salesman_Name")
    private String salesmanName;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * one field in only one of the two methods shifts every later read onto the wrong value.
     */
    protected CustomerReceipt(Parcel in) {
        email = in.readString();
        balanceAmount = in.readString();
        phone = in.readString();
        transactionCode = in.readString();
        pdhDocNo = in.readString();
        custCode = in.readString();
        receiptDate = in.readString();
        status = in.readString();
        custName = in.readString();
        chequeNumber = in.readString();
        bankName = in.readString();
        receiptNumber = in.readString();
        chequeDate = in.readString();
        dueDate = in.readString();
        // Read with readDouble and no flag byte, because a primitive can never be null.
        amount = in.readDouble();
        pdcName = in.readString();
        docRef = in.readString();
        thDesc = in.readString();
        thDocNo = in.readString();
        pdcStatus = in.readString();
        collectionType = in.readString();
        pdcDesc = in.readString();
        colhCashChq = in.readString();
        // A 0 byte means writeToParcel saw null and wrote no long; otherwise the long follows. For
        // example, null is sent as the single byte 0, while 1234 is sent as byte 1 and then the
        // long 1234.
        if (in.readByte() == 0) {
            documentNumber = null;
        } else {
            documentNumber = in.readLong();
        }
        salesmanCode = in.readString();
        salesmanName = in.readString();
    }

    public double getAmount()
    {
        return amount;
    }

    public String getColhCashChq()
    {
        return colhCashChq;
    }

    public String getCollectionType()
    {
        return collectionType;
    }

    public String getCustCode()
    {
        return custCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCustName()
    {
        return custName;
    }

    public Long getDocumentNumber()
    {
        return documentNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getReceiptDate()
    {
        return receiptDate;
    }

    public String getReceiptNumber()
    {
        return receiptNumber;
    }

    public String getStatus()
    {
        return status;
    }

    public String getSalesmanCode()
    {
        return salesmanCode;
    }

    public String getSalesmanName()
    {
        return salesmanName;
    }

    public String getTransactionCode()
    {
        return transactionCode;
    }

    /**
     * This field order is the layout the Parcel constructor reads back. Strings may be null
     * because writeString accepts null, but the boxed documentNumber needs the flag byte below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(balanceAmount);
        dest.writeString(phone);
        dest.writeString(transactionCode);
        dest.writeString(pdhDocNo);
        dest.writeString(custCode);
        dest.writeString(receiptDate);
        dest.writeString(status);
        dest.writeString(custName);
        dest.writeString(chequeNumber);
        dest.writeString(bankName);
        dest.writeString(receiptNumber);
        dest.writeString(chequeDate);
        dest.writeString(dueDate);
        dest.writeDouble(amount);
        dest.writeString(pdcName);
        dest.writeString(docRef);
        dest.writeString(thDesc);
        dest.writeString(thDocNo);
        dest.writeString(pdcStatus);
        dest.writeString(collectionType);
        dest.writeString(pdcDesc);
        dest.writeString(colhCashChq);
        if (documentNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(documentNumber);
        }
        dest.writeString(salesmanCode);
        dest.writeString(salesmanName);
    }

    /**
     * CREATOR is the static field the Android framework looks up to rebuild CustomerReceipt
     * objects and arrays from a Parcel.
     */
    public static final Creator<CustomerReceipt> CREATOR = new Creator<CustomerReceipt>() {
        @Override
        public CustomerReceipt createFromParcel(Parcel in) {
            return new CustomerReceipt(in);
        }

        @Override
        public CustomerReceipt[] newArray(int size) {
            return new CustomerReceipt[size];
        }
    };
}
