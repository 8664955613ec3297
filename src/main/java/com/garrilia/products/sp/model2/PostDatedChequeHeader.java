/*
 * Holds one post-dated cheque header record: Gson fills the fields from JSON keys named in
 * @SerializedName, and Android's Parcelable support lets the object be written to a Parcel and
 * rebuilt from it. The parcel constructor and writeToParcel form a single format and must stay in
 * step. Both walk the fields in the same order. Nullable Long and Integer fields are preceded by a
 * presence byte. The nested customer record and cheque list come last, and each is handed to its
 * own type's parcel code.
 */
package com.garrilia.products.sp.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrilia.products.sp.aging.CustomerAccount;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Most members are plain field accessors; the only logic is the hand-written parcel format shared
 * by the Parcel constructor and writeToParcel.
 */
public class PostDatedChequeHeader implements Parcelable
{
    /**
     * Boxed Long so that a missing JSON value stays null instead of becoming 0; in the parcel it
     * is preceded by a 0/1 presence byte.
     */
    @SerializedName("PDH_SYS_ID")
    private Long sysId;
    @SerializedName("PDH_COMP_CODE")
    private String compCode;
    @SerializedName("PDH_ACNT_YEAR")
    private String acntYear;
    @SerializedName("PDH_TRAN_CODE")
    private String tranCode;
    @SerializedName("PDH_PDC_TYPE_FLAG")
    private String pdcTypeFlag;
    @SerializedName("PDH_DOC_NO")
    private Long docNo;
    @SerializedName("PDH_DOC_DT")
    private String docDate;
    @SerializedName("PDH_MAIN_ACNT_CODE")
    private String mainAcntCode;
    @SerializedName("PDH_SUB_ACNT_CODE")
    private String subAcntCode;
    @SerializedName("PDH_DIVN_CODE")
    private String divnCode;
    @SerializedName("PDH_DEPT_CODE")
    private String deptCode;
    @SerializedName("PDH_CURR_CODE")
    private String currCode;
    @SerializedName("PDH_DESC")
    private String desc;
    @SerializedName("PDH_CR_UID")
    private String crUid;
    @SerializedName("PDH_CR_DT")
    private String crDate;
    /**
     * Boxed Integer so that an absent status is kept as null rather than 0, both after Gson and
     * after a parcel round trip.
     */
    @SerializedName("PDH_APPR_STATUS")
    private Integer apprStatus;
    @SerializedName("PDH_APPR_UID")
    private String apprUid;
    @SerializedName("PDH_APPR_DT")
    private String apprDate;
    @SerializedName("PDH_ANLY_CODE_2")
    private String anlyCode2;
    @SerializedName("PDH_FLEX_01")
    private String flex01;
    @SerializedName("PDH_FLEX_44")
    private String flex44;
    @SerializedName("PDH_ANLY_HEAD_NO_1")
    private String anlyHeadNo1;
    @SerializedName("PDH_ANLY_HEAD_NO_2")
    private String anlyHeadNo2;
    @SerializedName("PDH_CLIENT_ID")
    private String clientId;
    @SerializedName("PDH_BANK_DIVN_CODE")
    private String bankDivnCode;
    @SerializedName("PDH_BANK_DEPT_CODE")
    private String bankDeptCode;
    @SerializedName("PDH_BANK_CURR_CODE")
    private String bankCurrCode;
    /**
     * Filled from the nested JSON object "CustomerDetails"; no setter is shown, so only Gson or
     * the Parcel constructor set it. It goes through writeParcelable and readParcelable, so
     * CustomerAccount must itself be Parcelable.
     */
    @SerializedName("CustomerDetails")
    private CustomerAccount customerDetails;
    /**
     * Filled from the JSON array "ChequeDetails"; it is parcelled as a typed list through
     * PostDatedCheque.CREATOR, so every element must be a PostDatedCheque.
     */
    @SerializedName("ChequeDetails")
    private ArrayList<PostDatedCheque> chequeDetails;

    /**
     * Gson uses this no-arg constructor when it is present and then sets the fields by reflection.
     * Every field starts null until JSON or a setter fills it.
     */
    public PostDatedChequeHeader()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Parcel data carries no field
     * names, so adding, removing or reordering a read here without the matching write shifts every
     * later value into the wrong field.
     */
    protected PostDatedChequeHeader(Parcel in) {
        // A 0 byte means writeToParcel found sysId null and wrote no long after it; reading a long
        // anyway would consume the next string's bytes.
        if (in.readByte() == 0) {
            sysId = null;
        } else {
            sysId = in.readLong();
        }
        // Parcel.readString returns null when null was written, so null strings survive the round
        // trip without a marker byte.
        compCode = in.readString();
        acntYear = in.readString();
        tranCode = in.readString();
        pdcTypeFlag = in.readString();
        if (in.readByte() == 0) {
            docNo = null;
        } else {
            docNo = in.readLong();
        }
        docDate = in.readString();
        mainAcntCode = in.readString();
        subAcntCode = in.readString();
        divnCode = in.readString();
        deptCode = in.readString();
        currCode = in.readString();
        desc = in.readString();
        crUid = in.readString();
        crDate = in.readString();
        // The same presence-byte scheme as sysId, but an int follows instead of a long. For
        // example, status 2 is written as byte 1 then int 2.
        if (in.readByte() == 0) {
            apprStatus = null;
        } else {
            apprStatus = in.readInt();
        }
        apprUid = in.readString();
        apprDate = in.readString();
        anlyCode2 = in.readString();
        flex01 = in.readString();
        flex44 = in.readString();
        anlyHeadNo1 = in.readString();
        anlyHeadNo2 = in.readString();
        clientId = in.readString();
        bankDivnCode = in.readString();
        bankDeptCode = in.readString();
        bankCurrCode = in.readString();
        // The CustomerAccount class loader lets the framework instantiate that type by name from
        // the parcel; a null customerDetails written by writeParcelable comes back as null.
        customerDetails = in.readParcelable(CustomerAccount.class.getClassLoader());
        // Pairs with writeTypedList: the list length is read first, then each element is built
        // with PostDatedCheque.CREATOR. A list that was written as null comes back as null, not as
        // an empty list.
        chequeDetails = in.createTypedArrayList(PostDatedCheque.CREATOR);
    }

    public Long getSysId() {
        return sysId;
    }

    public String getTranCode() {
        return tranCode;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list are seen by
     * getChequeDetails and by writeToParcel.
     */
    public void setChequeDetails(ArrayList<PostDatedCheque> chequeDetails) {
        this.chequeDetails = chequeDetails;
    }

    public void setAcntYear(String acntYear) {
        this.acntYear = acntYear;
    }

    public void setAnlyCode2(String anlyCode2) {
        this.anlyCode2 = anlyCode2;
    }

    public void setAnlyHeadNo1(String anlyHeadNo1) {
        this.anlyHeadNo1 = anlyHeadNo1;
    }

    public void setAnlyHeadNo2(String anlyHeadNo2) {
        this.anlyHeadNo2 = anlyHeadNo2;
    }

    public void setApprDate(String apprDate) {
        this.apprDate = apprDate;
    }

    public void setApprStatus(Integer apprStatus) {
        this.apprStatus = apprStatus;
    }

    public void setApprUid(String apprUid) {
        this.apprUid = apprUid;
    }

    public void setBankCurrCode(String bankCurrCode) {
        this.bankCurrCode = bankCurrCode;
    }

    public void setBankDeptCode(String bankDeptCode) {
        this.bankDeptCode = bankDeptCode;
    }

    public void setBankDivnCode(String bankDivnCode) {
        this.bankDivnCode = bankDivnCode;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public void setCrUid(String crUid) {
        this.crUid = crUid;
    }

    public void setCurrCode(String currCode) {
        this.currCode = currCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDivnCode(String divnCode) {
        this.divnCode = divnCode;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public void setDocNo(Long docNo) {
        this.docNo = docNo;
    }

    public void setFlex01(String flex01) {
        this.flex01 = flex01;
    }

    public void setMainAcntCode(String mainAcntCode) {
        this.mainAcntCode = mainAcntCode;
    }

    public void setPdcTypeFlag(String pdcTypeFlag) {
        this.pdcTypeFlag = pdcTypeFlag;
    }

    /**
     * Returns the stored list itself, which may be null; changes made through it alter this
     * header's cheque details.
     */
    public ArrayList<PostDatedCheque> getChequeDetails() {
        return chequeDetails;
    }

    public void setSubAcntCode(String subAcntCode) {
        this.subAcntCode = subAcntCode;
    }

    public CustomerAccount getCustomerDetails() {
        return customerDetails;
    }

    public void setSysId(Long sysId) {
        this.sysId = sysId;
    }

    public String getAcntYear() {
        return acntYear;
    }

    public void setTranCode(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getAnlyCode2() {
        return anlyCode2;
    }

    public String getAnlyHeadNo1() {
        return anlyHeadNo1;
    }

    public String getAnlyHeadNo2() {
        return anlyHeadNo2;
    }

    public String getApprDate() {
        return apprDate;
    }

    public Integer getApprStatus() {
        return apprStatus;
    }

    public String getApprUid() {
        return apprUid;
    }

    public String getBankCurrCode() {
        return bankCurrCode;
    }

    public String getBankDeptCode() {
        return bankDeptCode;
    }

    public String getBankDivnCode() {
        return bankDivnCode;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCompCode() {
        return compCode;
    }

    public String getCrDate() {
        return crDate;
    }

    public String getCrUid() {
        return crUid;
    }

    public String getCurrCode() {
        return currCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getDivnCode() {
        return divnCode;
    }

    public String getDocDate() {
        return docDate;
    }

    public Long getDocNo() {
        return docNo;
    }

    public String getFlex01() {
        return flex01;
    }

    public String getMainAcntCode() {
        return mainAcntCode;
    }

    public String getPdcTypeFlag() {
        return pdcTypeFlag;
    }

    public String getSubAcntCode() {
        return subAcntCode;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel. Other models can also pass it to createTypedArrayList, as this class does with
     * PostDatedCheque.CREATOR.
     */
    public static final Creator<PostDatedChequeHeader> CREATOR = new Creator<PostDatedChequeHeader>() {
        @Override
        public PostDatedChequeHeader createFromParcel(Parcel in) {
            return new PostDatedChequeHeader(in);
        }

        @Override
        public PostDatedChequeHeader[] newArray(int size) {
            // Returns an array with every slot null; the framework fills the slots when it
            // unparcels an array of headers.
            return new PostDatedChequeHeader[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sysId);
        }
        dest.writeString(compCode);
        dest.writeString(acntYear);
        dest.writeString(tranCode);
        dest.writeString(pdcTypeFlag);
        if (docNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(docNo);
        }
        dest.writeString(docDate);
        dest.writeString(mainAcntCode);
        dest.writeString(subAcntCode);
        dest.writeString(divnCode);
        dest.writeString(deptCode);
        dest.writeString(currCode);
        dest.writeString(desc);
        dest.writeString(crUid);
        dest.writeString(crDate);
        if (apprStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(apprStatus);
        }
        dest.writeString(apprUid);
        dest.writeString(apprDate);
        dest.writeString(anlyCode2);
        dest.writeString(flex01);
        dest.writeString(flex44);
        dest.writeString(anlyHeadNo1);
        dest.writeString(anlyHeadNo2);
        dest.writeString(clientId);
        dest.writeString(bankDivnCode);
        dest.writeString(bankDeptCode);
        dest.writeString(bankCurrCode);
        // The caller's flags are passed through, so the nested customer record is written under
        // the same parcel context as this header.
        dest.writeParcelable(customerDetails, flags);
        // Writes the element count and then each cheque through its own writeToParcel; a null list
        // is written as the length -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(chequeDetails);
    }
}
