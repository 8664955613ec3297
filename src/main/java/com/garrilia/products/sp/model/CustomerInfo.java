/*
 * Gathers one customer's account data from the server, bound by Gson to the named JSON keys:
 * contact details, addresses, salesman, outstanding and PDC balances, aging slots and payment
 * terms. It moves this data between Android components as a Parcelable. Most amounts are kept as
 * strings exactly as sent, so no numeric parsing or rounding happens here. Parcelling writes the
 * fields in one fixed sequence that the Parcel constructor reads back step for step, and the
 * nested AgingSlot and PaymentTerm lists go through their own CREATOR objects. The getters for
 * name, email and phone never return null.
 */
package com.garrilia.products.sp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrilia.products.sp.aging.AgingSlot;
import com.garrilia.products.sp.aging.PaymentTerm;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfo implements Parcelable {
    @SerializedName("Name")
    private String name;
    @SerializedName("ProcID")
    private double procId;
    @SerializedName("AgingBal")
    private String agingBal;
    @SerializedName("CustCode")
    private String custCode;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Email")
    private String email;
    @SerializedName("BalanceAmount")
    private String balanceAmount;
    @SerializedName("GrossOutStanding")
    private String grossOutstanding;
    @SerializedName("PDCPaid")
    private String pdcPaid;

    /**
     * Parcelled as the final int of the sequence, after bcPeriod, not at this declared position.
     */
    @SerializedName("IsMiscellaneousCustomer")
    private boolean miscellaneousCustomer;

    @SerializedName("NetBalance")
    private String netBalance;

    /**
     * Nested lists are parcelled with writeTypedList and rebuilt with createTypedArrayList, so
     * each element type must be Parcelable with a CREATOR.
     */
    @SerializedName("AgingSlotList")
    private List<AgingSlot> agingSlotList;
    @SerializedName("CustName")
    private String custName;
    @SerializedName("CustAdd1")
    private String custAdd1;
    @SerializedName("CustAdd2")
    private String custAdd2;
    @SerializedName("MainAccountCode")
    private String mainAccountCode;
    @SerializedName("CurrencyCode")
    private String currencyCode;
    @SerializedName("SalesmanName")
    private String salesmanName;
    @SerializedName("SalesmanCode")
    private String salesmanCode;
    @SerializedName("TotalOutstanding")
    private String totalOutstanding;
    @SerializedName("AllocatedPDC")
    private String allocatedPdc;
    @SerializedName("AllocatedPDCHold")
    private String allocatedPdcHold;
    @SerializedName("UnAllocatedPDC")
    private String unAllocatedPdc;
    @SerializedName("UnAllocatedPDCHold")
    private String unAllocatedPdcHold;
    @SerializedName("BalanceNetofPDC")
    private String balanceNetOfPdc;
    @SerializedName("Fax")
    private String fax;
    @SerializedName("CompanyEmail")
    private String companyEmail;
    @SerializedName("AccountantEmail")
    private String accountantEmail;
    @SerializedName("TermCode")
    private ArrayList<PaymentTerm> termCodes;

    /**
     * statusCode and remarks carry no SerializedName, so Gson's default naming binds them to JSON
     * keys spelled exactly like the fields; both still travel through the parcel.
     */
    private int statusCode;

    private String remarks;

    @SerializedName("IsBCAllowed")
    private Boolean isBCAllowed;

    @SerializedName("BcPeriod")
    private String bcPeriod;

    /**
     * The no-arg constructor creates an empty instance, with every reference field null and every
     * number zero.
     */
    public CustomerInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; every field here is positional, so
     * inserting a field on one side only misaligns all later values.
     */
    protected CustomerInfo(Parcel in) {
        name = in.readString();
        procId = in.readDouble();
        agingBal = in.readString();
        custCode = in.readString();
        phone = in.readString();
        email = in.readString();
        balanceAmount = in.readString();
        grossOutstanding = in.readString();
        pdcPaid = in.readString();
        netBalance = in.readString();
        agingSlotList = in.createTypedArrayList(AgingSlot.CREATOR);
        custName = in.readString();
        custAdd1 = in.readString();
        custAdd2 = in.readString();
        mainAccountCode = in.readString();
        currencyCode = in.readString();
        salesmanName = in.readString();
        salesmanCode = in.readString();
        totalOutstanding = in.readString();
        allocatedPdc = in.readString();
        allocatedPdcHold = in.readString();
        unAllocatedPdc = in.readString();
        unAllocatedPdcHold = in.readString();
        balanceNetOfPdc = in.readString();
        fax = in.readString();
        companyEmail = in.readString();
        accountantEmail = in.readString();
        termCodes = in.createTypedArrayList(PaymentTerm.CREATOR);
        statusCode = in.readInt();
        remarks = in.readString();
        bcPeriod = in.readString();

        // The flag is the last value written; only an exact 1 gives true, and any other int gives
        // false.
        int imsc = in.readInt();
        if (imsc == 1) {
            miscellaneousCustomer = true;

        } else {
            miscellaneousCustomer = false;
        }

    }

    /**
     * Returns the boxed value, which is null when the JSON lacked "IsBCAllowed".
     */
    public Boolean getBCAllowed() {
        return isBCAllowed;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getBcPeriod() {
        return bcPeriod;
    }

    public String getCustCode() {
        return custCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null is mapped to an empty string so callers may use the result without a null check; email
     * and phone below do the same.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(procId);
        dest.writeString(agingBal);
        dest.writeString(custCode);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(balanceAmount);
        dest.writeString(grossOutstanding);
        dest.writeString(pdcPaid);
        dest.writeString(netBalance);
        // A null list is written as a marker that createTypedArrayList turns back into null, so an
        // absent list stays absent after the round trip.
        dest.writeTypedList(agingSlotList);
        dest.writeString(custName);
        dest.writeString(custAdd1);
        dest.writeString(custAdd2);
        dest.writeString(mainAccountCode);
        dest.writeString(currencyCode);
        dest.writeString(salesmanName);
        dest.writeString(salesmanCode);
        dest.writeString(totalOutstanding);
        dest.writeString(allocatedPdc);
        dest.writeString(allocatedPdcHold);
        dest.writeString(unAllocatedPdc);
        dest.writeString(unAllocatedPdcHold);
        dest.writeString(balanceNetOfPdc);
        dest.writeString(fax);
        dest.writeString(companyEmail);
        dest.writeString(accountantEmail);
        dest.writeTypedList(termCodes);
        dest.writeInt(statusCode);
        dest.writeString(remarks);
        dest.writeString(bcPeriod);
        // The boolean is sent as 1 or 0 at the tail, matching the final readInt in the Parcel
        // constructor.
        dest.writeInt(miscellaneousCustomer ? 1 : 0);

    }

    public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel in) {
            return new CustomerInfo(in);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };
}
