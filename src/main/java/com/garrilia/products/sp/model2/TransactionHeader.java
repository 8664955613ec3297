/*
 * Holds one transaction header, filled by Gson from the TH_-prefixed and named JSON keys. It keeps
 * numeric identifiers and calendar fields as nullable Longs, document and audit fields as strings,
 * and a nested TransactionDetail and CustomerAccount. An instance is built empty through the
 * public constructor and filled through setters, filled by Gson, or rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor must process the fields in the same order, because the
 * Parcel carries only values, and each nullable Long is preceded by a presence byte.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrilia.products.sp.aging.CustomerAccount;
import com.google.gson.annotations.SerializedName;

public class TransactionHeader implements Parcelable {


    /**
     * Android needs this static CREATOR for Parcelable; createFromParcel passes the Parcel to the
     * protected constructor, and newArray only allocates an array of the given length.
     */
    public static final Parcelable.Creator<TransactionHeader> CREATOR = new Parcelable.Creator<TransactionHeader>() {
        @Override
        public TransactionHeader createFromParcel(Parcel in) {
            return new TransactionHeader(in);
        }

        @Override
        public TransactionHeader[] newArray(int size) {
            return new TransactionHeader[size];
        }
    };
    /**
     * Boxed Long so that a missing JSON value stays null rather than 0; the Parcel code keeps that
     * null through a presence byte.
     */
    @SerializedName("TH_SYS_ID")
    private Long sysId;
    @SerializedName("TH_COMP_CODE")
    private String compCode;
    @SerializedName("TH_ACNT_YEAR")
    private Long acntYear;
    @SerializedName("TH_DOC_CAL_YEAR")
    private Long docCalYear;
    @SerializedName("TH_DOC_CAL_MONTH")
    private Long docCalMonth;

    @SerializedName("TH_TRAN_CODE")
    private String tranCode;
    @SerializedName("TH_DOC_NO")
    private Long docNo;
    @SerializedName("TH_DOC_DT")
    private String docDate;
    @SerializedName("TH_DOC_DUE_DT")
    private String docDueDate;
    @SerializedName("TH_DOC_REF")
    private String docRef;
    @SerializedName("TH_DESC")
    private String description;
    @SerializedName("TH_CR_UID")
    private String createdBy;
    @SerializedName("TH_CR_DT")
    private String createdDate;
    @SerializedName("TH_CLIENT_ID")
    private String clientId;
    /**
     * Nested Parcelable, written with writeParcelable and read back with readParcelable using
     * TransactionDetail's class loader.
     */
    @SerializedName("CashDetails")
    private TransactionDetail cashDetails;

    @SerializedName("TH_DIVN_CODE")
    private String divisionCode;

    @SerializedName("TH_DEPT_CODE")
    private String deptCode;

    @SerializedName("TH_ANLY_CODE_2")
    private String analysisCode2;

    @SerializedName("TH_FLEX_01")
    private String flex01;

    @SerializedName("TH_FLEX_03")
    private String flex03;

    @SerializedName("TH_APPR_STATUS")
    private String apprStatus;

    @SerializedName("CustomerDetails")
    private CustomerAccount customerDetails;


    /**
     * Leaves every field null so callers can fill a new header field by field through the setters.
     */
    public TransactionHeader() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them; any mismatch shifts all later
     * values onto the wrong fields.
     */
    protected TransactionHeader(Parcel in) {
        // Each optional Long is encoded as a presence byte and then the value: 0 means null with
        // no long following, otherwise a long follows. For example, docNo 42 is written as byte 1
        // and then long 42, while a null docNo is the single byte 0, so the next read goes
        // straight to docDate.
        if (in.readByte() == 0) {
            sysId = null;
        } else {
            sysId = in.readLong();
        }
        compCode = in.readString();
        if (in.readByte() == 0) {
            acntYear = null;
        } else {
            acntYear = in.readLong();
        }
        if (in.readByte() == 0) {
            docCalYear = null;
        } else {
            docCalYear = in.readLong();
        }
        if (in.readByte() == 0) {
            docCalMonth = null;
        } else {
            docCalMonth = in.readLong();
        }
        tranCode = in.readString();
        if (in.readByte() == 0) {
            docNo = null;
        } else {
            docNo = in.readLong();
        }
        docDate = in.readString();
        docDueDate = in.readString();
        docRef = in.readString();
        description = in.readString();
        createdBy = in.readString();
        createdDate = in.readString();
        clientId = in.readString();
        // readParcelable needs the nested type's class loader to find its CREATOR; a null
        // cashDetails written by writeParcelable comes back as null.
        cashDetails = in.readParcelable(TransactionDetail.class.getClassLoader());

        // The fields from divisionCode onward follow cashDetails on both sides, so a new parceled
        // field must go at the same position here and in writeToParcel.
        divisionCode = in.readString();
        deptCode = in.readString();
        analysisCode2 = in.readString();
        flex01 = in.readString();
        flex03 = in.readString();
        apprStatus = in.readString();

        // customerDetails is the last value in the Parcel, matching the final write.
        customerDetails = in.readParcelable(CustomerAccount.class.getClassLoader());
    }

    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;
    }

    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    public void setDeptCode(String deptCode)
    {
        this.deptCode = deptCode;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setDivisionCode(String divisionCode)
    {
        this.divisionCode = divisionCode;
    }

    public void setDocCalMonth(Long docCalMonth)
    {
        this.docCalMonth = docCalMonth;
    }

    public void setDocCalYear(Long docCalYear)
    {
        this.docCalYear = docCalYear;
    }

    public void setDocDate(String docDate)
    {
        this.docDate = docDate;
    }

    public void setDocDueDate(String docDueDate)
    {
        this.docDueDate = docDueDate;
    }

    public void setDocNo(Long docNo)
    {
        this.docNo = docNo;
    }

    public void setDocRef(String docRef)
    {
        this.docRef = docRef;
    }

    public void setFlex01(String flex01)
    {
        this.flex01 = flex01;
    }

    public void setFlex03(String flex03)
    {
        this.flex03 = flex03;
    }

    public void setSysId(Long sysId)
    {
        this.sysId = sysId;
    }

    public void setTranCode(String tranCode)
    {
        this.tranCode = tranCode;
    }


    public TransactionDetail getCashDetails() {
        return cashDetails;
    }

    public CustomerAccount getCustomerDetails() {
        return customerDetails;
    }


    public Long getAcntYear() {
        return acntYear;
    }

    public String getAnalysisCode2() {
        return analysisCode2;
    }


    /**
     * 0 declares that the parceled data holds no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCompCode() {
        return compCode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDescription() {
        return description;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public Long getDocCalMonth() {
        return docCalMonth;
    }

    public Long getDocCalYear() {
        return docCalYear;
    }

    public String getDocDate() {
        return docDate;
    }

    public String getDocDueDate() {
        return docDueDate;
    }

    public Long getDocNo() {
        return docNo;
    }

    public String getDocRef() {
        return docRef;
    }

    public String getFlex01() {
        return flex01;
    }

    public String getFlex03() {
        return flex03;
    }


    public Long getSysId() {
        return sysId;
    }

    public String getTranCode() {
        return tranCode;
    }

    public void setCashDetails(TransactionDetail cashDetails) {
        this.cashDetails = cashDetails;
    }

    public void setAcntYear(Long acntYear) {
        this.acntYear = acntYear;
    }

    public void setAnalysisCode2(String analysisCode2) {
        this.analysisCode2 = analysisCode2;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }


    /**
     * Mirrors the Parcel constructor field for field; flags is forwarded to the two nested
     * parcelables.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Writes presence byte 0 for null, or 1 followed by the long; the same pattern repeats for
        // acntYear, docCalYear, docCalMonth and docNo.
        if (sysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sysId);
        }
        dest.writeString(compCode);
        if (acntYear == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(acntYear);
        }
        if (docCalYear == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(docCalYear);
        }
        if (docCalMonth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(docCalMonth);
        }
        dest.writeString(tranCode);
        if (docNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(docNo);
        }
        dest.writeString(docDate);
        dest.writeString(docDueDate);
        dest.writeString(docRef);
        dest.writeString(description);
        dest.writeString(createdBy);
        dest.writeString(createdDate);
        dest.writeString(clientId);
        dest.writeParcelable(cashDetails, flags);

        dest.writeString(divisionCode);
        dest.writeString(deptCode);
        dest.writeString(analysisCode2);
        dest.writeString(flex01);
        dest.writeString(flex03);
        dest.writeString(apprStatus);

        dest.writeParcelable(customerDetails, flags);

    }

}
