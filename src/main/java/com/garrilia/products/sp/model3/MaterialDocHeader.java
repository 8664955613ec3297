/*
 * Holds one material document header. Gson maps it from MDH_-prefixed JSON keys, with its lines
 * read from the MDOItemList array as DispatchItem objects, and it travels between Android
 * components as a Parcelable. Numeric fields that may be absent are boxed Long, so they stay null.
 * The Parcel constructor and writeToParcel carry these Longs behind a one-byte presence flag, and
 * the primitive no, refNo and refSysId fields without one. Both methods walk the fields in
 * alphabetical order, not declaration order, and the two sequences must match exactly.
 * getLookupKey joins four of the reference fields into one string key.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * All fields are private, and only some have accessors. flex08 to flex10, locnName and postStatus
 * have neither a getter nor a setter, so they are set only by Gson or the Parcel constructor.
 */
public class MaterialDocHeader implements Parcelable{

    @SerializedName("MDH_TXN_CODE")
    private String txnCode;

    @SerializedName("MDH_REF_TXN_CODE")
    private String refTxnCode;

    @SerializedName("MDH_REF_SYS_ID")
    private int refSysId;

    /**
     * Primitive long: when the JSON key is missing, Gson leaves it at 0, so it is never null.
     * Contrast the boxed Long fields, which stay null.
     */
    @SerializedName("MDH_REF_NO")
    private long refNo;

    /**
     * Also primitive, so an absent MDH_NO reads back as 0 rather than null, both from JSON and
     * after a parcel round trip.
     */
    @SerializedName("MDH_NO")
    private long no;

    @SerializedName("MDH_DT")
    private String dt;

    /**
     * Boxed, so a missing key stays null. Like the other Long fields, it crosses the parcel as a
     * presence byte followed by the long only when set.
     */
    @SerializedName("MDH_ENTRY_STATUS")
    private Long entryStatus;

    @SerializedName("MDH_REF_FROM")
    private String refFrom;

    @SerializedName("MDH_REF_FROM_NUM")
    private Long refFromNum;

    @SerializedName("MDH_CUST_CODE")
    private String custCode;

    @SerializedName("MDH_CUST_NAME")
    private String custName;

    @SerializedName("MDH_ACCOUNTANT_EMAIL")
    private String accountantEmail;

    @SerializedName("MDH_ADDR_CODE")
    private String addrCode;

    @SerializedName("MDH_LOCN_CODE")
    private String locnCode;

    @SerializedName("MDH_LOCN_NAME")
    private String locnName;

    @SerializedName("MDH_SHORT_CLO_STATUS")
    private Long shortCloStatus;

    @SerializedName("MDH_SHORT_CLO_DT")
    private String shortCloDt;

    @SerializedName("MDH_SHORT_CLO_UID")
    private String shortCloUid;

    @SerializedName("MDH_SHORT_CLO_RES_CODE")
    private String shortCloResCode;

    @SerializedName("MDH_STATUS")
    private Long status;

    @SerializedName("MDH_APPR_STATUS")
    private Long apprStatus ;

    @SerializedName("MDH_APPR_UID")
    private String apprUid;

    @SerializedName("MDH_APPR_DT")
    private String apprDt;

    @SerializedName("MDH_POST_STATUS")
    private String postStatus;

    @SerializedName("MDH_AMD_NO")
    private Long amdNo;

    @SerializedName("MDH_AMD_DT")
    private String amdDt;

    @SerializedName("MDH_AMD_RES_CODE")
    private String amdResCode;

    @SerializedName("MDH_AMD_USER_ID")
    private String amdUserId;

    @SerializedName("MDH_PRINT_STATUS")
    private Long printStatus;

    @SerializedName("MDH_ANNOTATION")
    private String annotation;

    @SerializedName("MDH_FLEX_01")
    private String flex01;

    @SerializedName("MDH_FLEX_02")
    private String flex02;

    @SerializedName("MDH_FLEX_03")
    private String flex03;

    @SerializedName("MDH_FLEX_04")
    private String flex04;

    @SerializedName("MDH_FLEX_05")
    private String flex05;

    @SerializedName("MDH_FLEX_06")
    private String flex06;

    @SerializedName("MDH_FLEX_07")
    private String flex07;

    @SerializedName("MDH_FLEX_08")
    private String flex08;

    @SerializedName("MDH_FLEX_09")
    private String flex09;

    @SerializedName("MDH_FLEX_10")
    private String flex10;

    @SerializedName("MDH_CR_UID")
    private String crUid;

    @SerializedName("MDH_CR_DT")
    private String crDt;

    @SerializedName("MDH_UPD_UID")
    private String updUid;

    @SerializedName("MDH_UPD_DT")
    private String updDt;

    @SerializedName("MDH_CAL_PERIOD")
    private Long calPeriod;

    @SerializedName("MDH_CAL_YEAR")
    private Long calYear;

    @SerializedName("MDH_ACNT_YEAR")
    private Long acntYear;

    @SerializedName("MDH_COMP_CODE")
    private String compCode;

    /**
     * Filled from the JSON array under MDOItemList. It can be null when that key is absent; the
     * parcel code writes and restores that null state through the typed-list calls.
     */
    @SerializedName("MDOItemList")
    private ArrayList<DispatchItem> itemList;

    /**
     * Boxed, so it is null when MDH_SYS_ID is missing and getSysId can return null. Unboxing it
     * into a long in that case throws.
     */
    @SerializedName("MDH_SYS_ID")
    private Long sysId;

    @SerializedName("MDH_SUBMIT_STATUS")
    private Long submitStatus;

    @SerializedName("MDH_CLIENT_ID")
    private String clientId;

    @SerializedName("MDH_DOC_SRC_LOCN_CODE")
    private String docSrcLocnCode;

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setApprStatus(Long apprStatus) {
        this.apprStatus = apprStatus;
    }

    public void setAmdDt(String amdDt) {
        this.amdDt = amdDt;
    }

    public void setAmdUserId(String amdUserId) {
        this.amdUserId = amdUserId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setFlex01(String flex01) {
        this.flex01 = flex01;
    }

    public void setFlex02(String flex02) {
        this.flex02 = flex02;
    }

    public void setFlex03(String flex03) {
        this.flex03 = flex03;
    }

    public void setFlex04(String flex04) {
        this.flex04 = flex04;
    }

    public void setFlex05(String flex05) {
        this.flex05 = flex05;
    }

    public void setFlex06(String flex06) {
        this.flex06 = flex06;
    }

    public void setFlex07(String flex07) {
        this.flex07 = flex07;
    }

    public void setLocnCode(String locnCode) {
        this.locnCode = locnCode;
    }

    public void setRefFrom(String refFrom) {
        this.refFrom = refFrom;
    }

    public void setRefFromNum(Long refFromNum) {
        this.refFromNum = refFromNum;
    }

    public void setRefNo(long refNo) {
        this.refNo = refNo;
    }

    public void setRefSysId(int refSysId) {
        this.refSysId = refSysId;
    }

    public void setRefTxnCode(String refTxnCode) {
        this.refTxnCode = refTxnCode;
    }

    public void setShortCloDt(String shortCloDt) {
        this.shortCloDt = shortCloDt;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setSubmitStatus(Long submitStatus) {
        this.submitStatus = submitStatus;
    }

    public void setTxnCode(String txnCode) {
        this.txnCode = txnCode;
    }

    public void setUpdDt(String updDt) {
        this.updDt = updDt;
    }

    public void setUpdUid(String updUid) {
        this.updUid = updUid;
    }

    /**
     * Stores the caller's list object itself. Later changes to that list show up in this header
     * and in what writeToParcel sends.
     */
    public void setItemList(ArrayList<DispatchItem> itemList) {
        this.itemList = itemList;
    }

    public String getAnnotation() {
        return annotation;
    }

    public Long getApprStatus() {
        return apprStatus;
    }

    public String getCompCode() {
        return compCode;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getCustName() {
        return custName;
    }

    public String getFlex01() {
        return flex01;
    }

    public String getFlex02() {
        return flex02;
    }

    public String getFlex03() {
        return flex03;
    }

    public String getFlex04() {
        return flex04;
    }

    public String getFlex05() {
        return flex05;
    }

    public String getFlex06() {
        return flex06;
    }

    public String getFlex07() {
        return flex07;
    }

    public String getLocnCode() {
        return locnCode;
    }

    public long getNo() {
        return no;
    }

    public String getRefFrom() {
        return refFrom;
    }

    public Long getRefFromNum() {
        return refFromNum;
    }

    public long getRefNo() {
        return refNo;
    }

    public int getRefSysId() {
        return refSysId;
    }

    public String getRefTxnCode() {
        return refTxnCode;
    }

    public Long getStatus() {
        return status;
    }

    public Long getSubmitStatus() {
        return submitStatus;
    }

    public Long getSysId() {
        return sysId;
    }

    /**
     * Returns the stored list object, not a copy, so a caller that adds or removes items changes
     * this header's contents.
     */
    public ArrayList<DispatchItem> getItemList() {
        return itemList;
    }

    public MaterialDocHeader() {
    }

    /**
     * Fields are read alphabetically by name, matching writeToParcel field for field. Each boxed
     * Long is preceded by one byte: 0 means null and no long follows, any other value means a long
     * follows.
     */
    protected MaterialDocHeader(Parcel in) {
        accountantEmail = in.readString();
        // Example: if the writer had acntYear = 2024L, the stream holds byte 1, then 2024. Here
        // the byte is non-zero, so readLong consumes it. A null acntYear leaves only byte 0, and
        // readLong is skipped so the next read lines up with addrCode.
        if (in.readByte() == 0) {
            acntYear = null;
        } else {
            acntYear = in.readLong();
        }
        addrCode = in.readString();
        amdDt = in.readString();
        if (in.readByte() == 0) {
            amdNo = null;
        } else {
            amdNo = in.readLong();
        }
        amdResCode = in.readString();
        amdUserId = in.readString();
        annotation = in.readString();
        apprDt = in.readString();
        if (in.readByte() == 0) {
            apprStatus = null;
        } else {
            apprStatus = in.readLong();
        }
        apprUid = in.readString();
        if (in.readByte() == 0) {
            calPeriod = null;
        } else {
            calPeriod = in.readLong();
        }
        if (in.readByte() == 0) {
            calYear = null;
        } else {
            calYear = in.readLong();
        }
        clientId = in.readString();
        compCode = in.readString();
        crDt = in.readString();
        crUid = in.readString();
        custCode = in.readString();
        custName = in.readString();
        docSrcLocnCode = in.readString();
        dt = in.readString();
        if (in.readByte() == 0) {
            entryStatus = null;
        } else {
            entryStatus = in.readLong();
        }
        flex01 = in.readString();
        flex02 = in.readString();
        flex03 = in.readString();
        flex04 = in.readString();
        flex05 = in.readString();
        flex06 = in.readString();
        flex07 = in.readString();
        flex08 = in.readString();
        flex09 = in.readString();
        flex10 = in.readString();
        locnCode = in.readString();
        locnName = in.readString();
        // no has no presence byte because it is a primitive long, written as a bare readLong.
        no = in.readLong();
        postStatus = in.readString();
        if (in.readByte() == 0) {
            printStatus = null;
        } else {
            printStatus = in.readLong();
        }
        refFrom = in.readString();
        if (in.readByte() == 0) {
            refFromNum = null;
        } else {
            refFromNum = in.readLong();
        }
        // refNo and refSysId are primitives, so they are read straight, without a flag byte.
        // refSysId is an int, so it takes readInt, not readLong.
        refNo = in.readLong();
        refSysId = in.readInt();
        refTxnCode = in.readString();
        shortCloDt = in.readString();
        shortCloResCode = in.readString();
        if (in.readByte() == 0) {
            shortCloStatus = null;
        } else {
            shortCloStatus = in.readLong();
        }
        shortCloUid = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readLong();
        }
        if (in.readByte() == 0) {
            submitStatus = null;
        } else {
            submitStatus = in.readLong();
        }
        if (in.readByte() == 0) {
            sysId = null;
        } else {
            sysId = in.readLong();
        }
        txnCode = in.readString();
        updDt = in.readString();
        updUid = in.readString();
        // Reads last because writeToParcel writes the list last. It rebuilds each element through
        // DispatchItem.CREATOR and returns null when the writer passed a null list.
        itemList = in.createTypedArrayList(DispatchItem.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written alphabetically by field name. Any field added or reordered here needs the same
        // change in the Parcel constructor, or every later value is read into the wrong field.
        dest.writeString(accountantEmail);
        // Writes a flag byte before each boxed Long, because writeLong cannot carry null. The flag
        // is 0 for null with nothing after it, and 1 followed by the value otherwise.
        if (acntYear == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(acntYear);
        }
        dest.writeString(addrCode);
        dest.writeString(amdDt);
        if (amdNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(amdNo);
        }
        dest.writeString(amdResCode);
        dest.writeString(amdUserId);
        dest.writeString(annotation);
        dest.writeString(apprDt);
        if (apprStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(apprStatus);
        }
        dest.writeString(apprUid);
        if (calPeriod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(calPeriod);
        }
        if (calYear == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(calYear);
        }
        dest.writeString(clientId);
        dest.writeString(compCode);
        dest.writeString(crDt);
        dest.writeString(crUid);
        dest.writeString(custCode);
        dest.writeString(custName);
        dest.writeString(docSrcLocnCode);
        dest.writeString(dt);
        if (entryStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(entryStatus);
        }
        dest.writeString(flex01);
        dest.writeString(flex02);
        dest.writeString(flex03);
        dest.writeString(flex04);
        dest.writeString(flex05);
        dest.writeString(flex06);
        dest.writeString(flex07);
        dest.writeString(flex08);
        dest.writeString(flex09);
        dest.writeString(flex10);
        dest.writeString(locnCode);
        dest.writeString(locnName);
        // Primitive fields such as no, refNo and refSysId go out directly, without a flag.
        dest.writeLong(no);
        dest.writeString(postStatus);
        if (printStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(printStatus);
        }
        dest.writeString(refFrom);
        if (refFromNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(refFromNum);
        }
        dest.writeLong(refNo);
        dest.writeInt(refSysId);
        dest.writeString(refTxnCode);
        dest.writeString(shortCloDt);
        dest.writeString(shortCloResCode);
        if (shortCloStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(shortCloStatus);
        }
        dest.writeString(shortCloUid);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(status);
        }
        if (submitStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(submitStatus);
        }
        if (sysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sysId);
        }
        dest.writeString(txnCode);
        dest.writeString(updDt);
        dest.writeString(updUid);
        // writeTypedList handles a null list by writing a marker that createTypedArrayList turns
        // back into null. Otherwise it writes each DispatchItem in list order.
        dest.writeTypedList(itemList);
    }

    /**
     * Android calls createFromParcel to rebuild a header from a parcel, including its nested item
     * list, and newArray when it needs an array of headers.
     */
    public static final Creator<MaterialDocHeader> CREATOR = new Creator<MaterialDocHeader>() {
        @Override
        public MaterialDocHeader createFromParcel(Parcel in) {
            return new MaterialDocHeader(in);
        }

        @Override
        public MaterialDocHeader[] newArray(int size) {
            return new MaterialDocHeader[size];
        }
    };

    // Key made of the referenced transaction code, number, system id and the company code.
    public String getLookupKey() {
        // Joins the four values with underscores. Example: refTxnCode "RCV", refNo 45, refSysId 7
        // and compCode "C1" give "RCV_45_7_C1". A null refTxnCode or compCode appears as the text
        // "null", because Java string concatenation renders null that way. refNo and refSysId show
        // 0 when unset.
        return getRefTxnCode() + "_" + getRefNo() + "_" + getRefSysId() + "_" + getCompCode();
    }
}
