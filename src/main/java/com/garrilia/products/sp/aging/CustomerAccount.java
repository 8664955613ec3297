/*
 * Holds one customer's account data: identity and contact strings, balance figures kept as text, a
 * list of AgingSlot buckets and a list of PaymentTerm codes. Gson fills the annotated fields, and
 * the no-arg constructor together with the setters lets other code build or adjust an account. The
 * Parcel constructor and writeToParcel cover the same fields in one fixed order, with the nested
 * lists going through AgingSlot.CREATOR and PaymentTerm.CREATOR. Several getters turn a null
 * string into an empty one, and getNamedAgingSlot maps a position among the named slots back to a
 * slot.
 */
package com.garrilia.products.sp.aging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerAccount implements Parcelable {

    @SerializedName("Name")
    private String name;
    @SerializedName("ProcID") private double procId;
    @SerializedName("AgingBal") private String agingBal;
    @SerializedName("CustCode") private String custCode;
    @SerializedName("Phone") private String phone;
    @SerializedName("Email") private String email;
    @SerializedName("BalanceAmount") private String balanceAmount;
    @SerializedName("GrossOutStanding")  private String grossOutstanding;
    @SerializedName("PDCPaid") private String pdcPaid;
    @SerializedName("NetBalance") private String netBalance;
    /**
     * Starts as null and stays null unless Gson or setAgingSlotList sets it; getNamedAgingSlot
     * assumes it is set.
     */
    @SerializedName("AgingSlotList") private List<AgingSlot> agingSlotList = null;
    @SerializedName("CustName") private String custName;
    @SerializedName("CustAdd1") private String custAdd1;
    @SerializedName("CustAdd2") private String custAdd2;
    @SerializedName("MainAccountCode") private String mainAccountCode;
    @SerializedName("CurrencyCode") private String currencyCode;
    @SerializedName("SalesmanName") private String salesmanName;
    @SerializedName("SalesmanCode") private String salesmanCode;
    @SerializedName("TotalOutstanding") private String totalOutstanding;
    @SerializedName("AllocatedPDC") private String allocatedPdc;
    @SerializedName("AllocatedPDCHold") private String allocatedPdcHold;
    @SerializedName("UnAllocatedPDC") private String unAllocatedPdc;
    @SerializedName("UnAllocatedPDCHold") private String unAllocatedPdcHold;
    @SerializedName("BalanceNetofPDC") private String balanceNetOfPdc;
    @SerializedName("Fax") private String fax;
    @SerializedName("CompanyEmail") private String companyEmail;
    @SerializedName("AccountantEmail") private String accountantEmail;
    /**
     * Filled from the JSON array under "TermCode" and parceled right after accountantEmail through
     * PaymentTerm.CREATOR.
     */
    @SerializedName("TermCode") private ArrayList<PaymentTerm> termCodes;
    /**
     * termCount and remarks have no SerializedName key; setTermCount and setRemarks write them,
     * and both still travel in the parcel.
     */
    private int termCount;
    private String remarks;
    /**
     * Stored in the parcel as an int, 1 for true and 0 for false, and read back by comparing with
     * 1, so any other stored int reads as false.
     */
    @SerializedName("IsMiscellaneousCustomer")
    private boolean miscellaneousCustomer;

    /**
     * Leaves every field at its default (null, 0.0, 0, false), so any getter that does not
     * substitute "" returns null until a setter or Gson fills that field.
     */
    public CustomerAccount() {
    }

    /**
     * Reads all 31 values in writeToParcel's exact order; a new field must be added at the same
     * position in both methods, or every value after it lands in the wrong field.
     */
    protected CustomerAccount(Parcel in) {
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
        termCount = in.readInt();
        remarks = in.readString();
        miscellaneousCustomer = in.readInt() == 1;
    }

    public String getUnAllocatedPdcHold() {
        return unAllocatedPdcHold;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isMiscellaneousCustomer() {
        return miscellaneousCustomer;
    }

    /**
     * Only ten fields have setters; the rest have none and are set only when the object is built.
     */
    public void setAgingBal(String agingBal) {
        this.agingBal = agingBal;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGrossOutstanding(String grossOutstanding) {
        this.grossOutstanding = grossOutstanding;
    }

    public void setNetBalance(String netBalance) {
        this.netBalance = netBalance;
    }

    public void setPdcPaid(String pdcPaid) {
        this.pdcPaid = pdcPaid;
    }

    public void setProcId(double procId) {
        this.procId = procId;
    }

    public void setTermCount(int termCount) {
        this.termCount = termCount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setAgingSlotList(List<AgingSlot> agingSlotList) {
        this.agingSlotList = agingSlotList;
    }

    public String getBalanceNetOfPdc() {
        return balanceNetOfPdc;
    }

    public String getAccountantEmail() {
        return accountantEmail;
    }

    /**
     * Joins custAdd1 and custAdd2 directly, with no separator, and skips any part that is null or
     * empty. For example, "12 Main St" and "Block B" give "12 Main StBlock B", a null first part
     * gives "Block B", and two missing parts give "".
     */
    public String getAddress() {
        String address = "";
        if (custAdd1 != null && custAdd1.length() > 0) {
            address = address.concat(custAdd1);
        }
        if (custAdd2 != null && custAdd2.length() > 0) {
            address = address.concat(custAdd2);
        }
        return address;
    }

    public String getAgingBal() {
        return agingBal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<AgingSlot> getAgingSlotList() {
        return agingSlotList;
    }

    /**
     * The slot at a spinner position. The spinners list only the slots with a non-empty name, so
     * the position counts those slots alone.
     */
    public AgingSlot getNamedAgingSlot(int position) {
        // Builds a fresh filtered list on each call, so the cost grows with the slot count and
        // later edits to agingSlotList are reflected; a null agingSlotList throws
        // NullPointerException in the loop.
        List<AgingSlot> namedSlots = new ArrayList<>();
        for (AgingSlot agingSlot : agingSlotList) {
            // A name made only of spaces is not empty, so that slot counts as named.
            if (agingSlot.getAgeName() != null && !agingSlot.getAgeName().isEmpty()) {
                namedSlots.add(agingSlot);
            }
        }
        // With names "30 days", "" and "60 days", position 1 returns the "60 days" slot; a
        // position below 0, or not less than the number of named slots, throws
        // IndexOutOfBoundsException.
        return namedSlots.get(position);
    }

    public String getAllocatedPdc() {
        return allocatedPdc;
    }

    public String getAllocatedPdcHold() {
        return allocatedPdcHold;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getCustName() {
        // Substitutes "" for null, as getName, getEmail, getFax and getPhone also do; the other
        // String getters can return null.
        return custName != null ? custName : "";
    }

    public String getName() {
        return name != null ? name : "";
    }

    public String getEmail() {
        return email != null ? email : "";
    }

    public String getFax() {
        return fax != null ? fax : "";
    }

    public String getGrossOutstanding() {
        return grossOutstanding;
    }

    public String getMainAccountCode() {
        return mainAccountCode;
    }

    public String getNetBalance() {
        return netBalance;
    }

    public String getPdcPaid() {
        return pdcPaid;
    }

    public String getPhone() {
        return phone != null ? phone : "";
    }

    public double getProcId() {
        return procId;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public int getTermCount() {
        return termCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor reads them; null strings and a
        // null list are written as markers that read back as null.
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
        dest.writeInt(termCount);
        dest.writeString(remarks);
        dest.writeInt(miscellaneousCustomer ? 1 : 0);
    }

    /**
     * Android finds this public static field by name when it rebuilds an account, and newArray
     * returns an array whose elements are all null.
     */
    public static final Creator<CustomerAccount> CREATOR = new Creator<CustomerAccount>() {
        @Override
        public CustomerAccount createFromParcel(Parcel in) {
            return new CustomerAccount(in);
        }

        @Override
        public CustomerAccount[] newArray(int size) {
            return new CustomerAccount[size];
        }
    };

    /**
     * Returns the list object itself rather than a copy, so a caller's edits change this account.
     */
    public ArrayList<PaymentTerm> getTermCodes() {
        return termCodes;
    }

    public String getTotalOutstanding() {
        return totalOutstanding;
    }

    public String getUnAllocatedPdc() {
        return unAllocatedPdc;
    }
}
