/*
 * Holds one collection receipt header: its transaction ids, customer, amounts, approval and void
 * data, and an optional nested ChequeDetail with the cheque and its matched invoices. Gson fills
 * it from JSON by the @SerializedName keys. A Parcel carries it between Android components through
 * writeToParcel and the protected constructor, which must read in the same order the fields were
 * written. Unlike ChequeDetail and InvoiceMatch, the numbers here go into the Parcel as bare
 * primitives with no presence byte. The cheque goes in as a self-describing Parcelable that names
 * its own class.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReceiptHeader implements Parcelable {

    /**
     * Parcel uses createFromParcel to rebuild a header; newArray backs typed arrays of headers.
     */
    public static final Creator<ReceiptHeader> CREATOR = new Creator<ReceiptHeader>() {
        @Override
        public ReceiptHeader createFromParcel(Parcel in) {
            return new ReceiptHeader(in);
        }

        @Override
        public ReceiptHeader[] newArray(int size) {
            return new ReceiptHeader[size];
        }
    };

    @SerializedName("COLH_SYS_ID")
    private Long sysId;
    @SerializedName("COLH_COMP_CODE")
    private String compCode;
    @SerializedName("COLH_LOCN_CODE")
    private String locnCode;
    @SerializedName("COLH_TXN_CODE")
    private String txnCode;
    @SerializedName("COLH_TXN_NO")
    private Long txnNo;
    @SerializedName("COLH_DT")
    private String date;
    @SerializedName("COLH_CUST_CODE")
    private String custCode;
    @SerializedName("COLH_SM_CODE")
    private String smCode;
    @SerializedName("COLH_CASH_CHQ")
    private String cashChq;
    @SerializedName("COLH_CURR_CODE")
    private String currCode;
    @SerializedName("COLH_EXCG_RATE")
    private Double exchRate;
    @SerializedName("COLH_AMOUNT")
    private Double amount;
    @SerializedName("COLH_REMARKS")
    private String remarks;
    @SerializedName("COLH_CR_UID")
    private String crUid;
    @SerializedName("COLH_CR_DT")
    private String crDt;
    @SerializedName("COLH_RTXN_CODE")
    private String rtxnCode;
    @SerializedName("COLH_RDOC_NO")
    private String rdocNo;
    @SerializedName("COLH_PAY_TYPE")
    private String payType;
    @SerializedName("COLH_BAL_AMT")
    private Double balAmt;
    @SerializedName("COLH_CUST_NAME")
    private String custName;
    /**
     * Boxed, so Gson leaves it null when the key is absent; it is still parceled with writeInt, so
     * it needs a value before parceling.
     */
    @SerializedName("COLH_APPR_FLAG_NUM")
    private Integer apprFlagNum;
    @SerializedName("COLH_APPR_UID")
    private String apprUid;
    @SerializedName("COLH_APPR_DT")
    private String apprDt;
    @SerializedName("COLH_UPD_NOTES")
    private String updNotes;
    @SerializedName("COLH_VOID_REASON")
    private String voidReason;
    /**
     * The nested cheque record may be null; writeParcelable and readParcelable carry a null
     * through as null.
     */
    @SerializedName("MatchDetails")
    private ChequeDetail matchDetails;

    /**
     * Left empty for Gson and for building a header through the setters.
     */
    public ReceiptHeader() {
    }

    /**
     * Reads back in writeToParcel's order. The numeric reads always produce values, so a header
     * read from a Parcel never has a null sysId, txnNo, exchRate, amount, balAmt or apprFlagNum.
     */
    protected ReceiptHeader(Parcel in) {
        sysId = in.readLong();
        compCode = in.readString();
        locnCode = in.readString();
        txnCode = in.readString();
        txnNo = in.readLong();
        date = in.readString();
        custCode = in.readString();
        smCode = in.readString();
        cashChq = in.readString();
        currCode = in.readString();
        exchRate = in.readDouble();
        amount = in.readDouble();
        remarks = in.readString();
        crUid = in.readString();
        crDt = in.readString();
        rtxnCode = in.readString();
        rdocNo = in.readString();
        payType = in.readString();
        balAmt = in.readDouble();
        custName = in.readString();
        apprFlagNum = in.readInt();
        apprUid = in.readString();
        apprDt = in.readString();
        updNotes = in.readString();
        voidReason = in.readString();
        // Uses ChequeDetail's class loader to resolve the class name that writeParcelable wrote.
        // It then calls ChequeDetail.CREATOR, which in turn reads the nested InvoiceMatch list.
        matchDetails = in.readParcelable(ChequeDetail.class.getClassLoader());
    }

    public void setBalAmt(Double balAmt) {
        this.balAmt = balAmt;
    }

    public void setCashChq(String cashChq) {
        this.cashChq = cashChq;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setCrDt(String crDt) {
        this.crDt = crDt;
    }

    public void setCrUid(String crUid) {
        this.crUid = crUid;
    }

    public void setCurrCode(String currCode) {
        this.currCode = currCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExchRate(Double exchRate) {
        this.exchRate = exchRate;
    }

    public void setLocnCode(String locnCode) {
        this.locnCode = locnCode;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSmCode(String smCode) {
        this.smCode = smCode;
    }

    public void setSysId(Long sysId) {
        this.sysId = sysId;
    }

    public void setTxnCode(String txnCode) {
        this.txnCode = txnCode;
    }

    public void setTxnNo(Long txnNo) {
        this.txnNo = txnNo;
    }

    public void setMatchDetails(ChequeDetail matchDetails) {
        this.matchDetails = matchDetails;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getApprFlagNum() {
        return apprFlagNum;
    }

    public Double getBalAmt() {
        return balAmt;
    }

    public String getCashChq() {
        return cashChq;
    }

    /**
     * Returns 0 because neither the fields nor the nested cheque hold a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCompCode() {
        return compCode;
    }

    public String getCrDt() {
        return crDt;
    }

    public String getCrUid() {
        return crUid;
    }

    public String getCurrCode() {
        return currCode;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getCustName() {
        return custName;
    }

    public String getDate() {
        return date;
    }

    public Double getExchRate() {
        return exchRate;
    }

    public String getLocnCode() {
        return locnCode;
    }

    public String getPayType() {
        return payType;
    }

    public String getRdocNo() {
        return rdocNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRtxnCode() {
        return rtxnCode;
    }

    public String getSmCode() {
        return smCode;
    }

    public Long getSysId() {
        return sysId;
    }

    public String getTxnCode() {
        return txnCode;
    }

    public Long getTxnNo() {
        return txnNo;
    }

    public String getUpdNotes() {
        return updNotes;
    }

    public String getVoidReason() {
        return voidReason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong, writeDouble and writeInt take primitives, so each boxed field is unboxed here
        // and must be non-null at this point. For example, a header built with the no-argument
        // constructor and only setCustCode throws NullPointerException on this line.
        dest.writeLong(sysId);
        dest.writeString(compCode);
        dest.writeString(locnCode);
        dest.writeString(txnCode);
        dest.writeLong(txnNo);
        dest.writeString(date);
        dest.writeString(custCode);
        dest.writeString(smCode);
        dest.writeString(cashChq);
        dest.writeString(currCode);
        dest.writeDouble(exchRate);
        // amount and exchRate are written as separate doubles; nothing here combines or checks
        // them against each other.
        dest.writeDouble(amount);
        dest.writeString(remarks);
        dest.writeString(crUid);
        dest.writeString(crDt);
        dest.writeString(rtxnCode);
        dest.writeString(rdocNo);
        dest.writeString(payType);
        dest.writeDouble(balAmt);
        dest.writeString(custName);
        dest.writeInt(apprFlagNum);
        dest.writeString(apprUid);
        dest.writeString(apprDt);
        dest.writeString(updNotes);
        dest.writeString(voidReason);
        // Writes the ChequeDetail class name before its fields, which lets the reader pick the
        // right CREATOR; flags are passed on unchanged to the nested write.
        dest.writeParcelable(matchDetails, flags);
    }

    public ChequeDetail getMatchDetails() {
        return matchDetails;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setApprFlagNum(Integer apprFlagNum) {
        this.apprFlagNum = apprFlagNum;
    }
}
