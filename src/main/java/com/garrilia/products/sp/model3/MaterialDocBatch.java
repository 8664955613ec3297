/*
 * Holds one batch row of a material document. Gson fills it from the MDB_-prefixed JSON keys, and
 * Android components pass it along as a Parcelable. The Parcel constructor and writeToParcel must
 * read and write the fields in the same order, and CREATOR is the hook Android calls to rebuild an
 * instance from that stream.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The fields are public, so callers may read or set them directly. The accessors cover only part
 * of them: for example, there is no getter for clientId and no setter for qtyLs or qtyBu.
 */
public class MaterialDocBatch implements Parcelable{

    @SerializedName("MDB_SYS_ID")
    public int sysId;

    @SerializedName("MDB_MDI_SYS_ID")
    public int mdiSysId;

    @SerializedName("MDB_MDH_SYS_ID")
    public int mdhSysId;

    @SerializedName("MDB_BATCH_NO")
    public String batchNo;

    @SerializedName("MDB_QTY")
    public int qty;

    @SerializedName("MDB_QTY_LS")
    public int qtyLs;

    @SerializedName("MDB_QTY_BU")
    public int qtyBu;

    @SerializedName("MDB_PIECES")
    public int pieces;

    @SerializedName("MDB_SIZE")
    public String size;

    @SerializedName("MDB_EXP_DT")
    public String expDt;

    @SerializedName("MDB_MANF_DT")
    public String manfDt;

    @SerializedName("MDB_CR_DT")
    public String crDt;

    @SerializedName("MDB_CR_UID")
    public String crUid;

    @SerializedName("MDB_UPD_DT")
    public String updDt;

    @SerializedName("MDB_UPD_UID")
    public String updUid;

    @SerializedName("MDB_CLIENT_ID")
    public String clientId;

    /**
     * Has no SerializedName, so Gson maps it under its own field name. writeToParcel does not
     * write it, so a copy rebuilt through CREATOR starts with sequence 0 whatever the source held.
     */
    private int sequence;

    public int getSequence() {
        return sequence;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCrDt() {
        return crDt;
    }

    public String getExpDt() {
        return expDt;
    }

    public String getManfDt() {
        return manfDt;
    }

    public int getPieces() {
        return pieces;
    }

    public int getQty() {
        return qty;
    }

    public String getSize() {
        return size;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCrDt(String crDt) {
        this.crDt = crDt;
    }

    public void setExpDt(String expDt) {
        this.expDt = expDt;
    }

    public void setManfDt(String manfDt) {
        this.manfDt = manfDt;
    }

    public void setMdhSysId(int mdhSysId) {
        this.mdhSysId = mdhSysId;
    }

    public void setMdiSysId(int mdiSysId) {
        this.mdiSysId = mdiSysId;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSysId(int sysId) {
        this.sysId = sysId;
    }

    public void setUpdDt(String updDt) {
        this.updDt = updDt;
    }

    public MaterialDocBatch() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: three ints, batchNo, four ints, then eight
     * strings from size to clientId. Adding, moving or dropping one read without the matching
     * write shifts every later value into the wrong field.
     */
    protected MaterialDocBatch(Parcel in) {
        sysId = in.readInt();
        mdiSysId = in.readInt();
        mdhSysId = in.readInt();
        batchNo = in.readString();
        qty = in.readInt();
        qtyLs = in.readInt();
        qtyBu = in.readInt();
        pieces = in.readInt();
        size = in.readString();
        expDt = in.readString();
        manfDt = in.readString();
        crDt = in.readString();
        crUid = in.readString();
        updDt = in.readString();
        updUid = in.readString();
        clientId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so any string field may be null here and comes back
        // null on the reading side. The int fields always travel as plain values.
        dest.writeInt(sysId);
        dest.writeInt(mdiSysId);
        dest.writeInt(mdhSysId);
        dest.writeString(batchNo);
        dest.writeInt(qty);
        dest.writeInt(qtyLs);
        dest.writeInt(qtyBu);
        dest.writeInt(pieces);
        dest.writeString(size);
        dest.writeString(expDt);
        dest.writeString(manfDt);
        dest.writeString(crDt);
        dest.writeString(crUid);
        dest.writeString(updDt);
        dest.writeString(updUid);
        dest.writeString(clientId);
    }

    /**
     * Android calls createFromParcel to rebuild a single batch and newArray to size arrays of
     * batches, for example when a list of them is unparcelled.
     */
    public static final Creator<MaterialDocBatch> CREATOR = new Creator<MaterialDocBatch>() {
        @Override
        public MaterialDocBatch createFromParcel(Parcel in) {
            return new MaterialDocBatch(in);
        }

        @Override
        public MaterialDocBatch[] newArray(int size) {
            return new MaterialDocBatch[size];
        }
    };
}
