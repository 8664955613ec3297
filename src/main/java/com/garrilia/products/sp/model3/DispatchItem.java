/*
 * Represents one line of a dispatch document. Gson fills it through the MDI_ keys and the
 * MDOBatchList array, while the StockItem constructor builds a fresh line from a stock entry; the
 * DispatchLine methods then expose the same data under neutral names such as amount, comment and
 * grade. The batch list feeds two summing helpers, and the Parcelable methods carry all 39 values,
 * including the untagged state fields, in one fixed order.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garrilia.products.sp.model.UnitOfMeasure;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DispatchItem implements Parcelable, DispatchLine {

    /**
     * Android looks up this static field by name when it rebuilds a DispatchItem from a parcel.
     */
    public static final Creator<DispatchItem> CREATOR = new Creator<DispatchItem>() {
        @Override
        public DispatchItem createFromParcel(Parcel source) {
            return new DispatchItem(source);
        }

        @Override
        public DispatchItem[] newArray(int size) {
            return new DispatchItem[size];
        }
    };
    @SerializedName("MDI_BATCH_ITEM_YN_NUM")
    private long batchItemNumber;
    @SerializedName("MDI_COMP_CODE")
    private String companyCode;
    @SerializedName("MDI_CR_DT")
    private String createdDate;
    @SerializedName("MDI_CR_UID")
    private String createdBy;
    @SerializedName("MDI_FLEX_01")
    private String flexField01;
    @SerializedName("MDI_FLEX_02")
    private String flexField02;
    @SerializedName("MDI_FLEX_03")
    private String flexField03;
    @SerializedName("MDI_FLEX_04")
    private String flexField04;
    @SerializedName("MDI_FLEX_05")
    private String flexField05;
    @SerializedName("MDI_FLEX_06")
    private String flexField06;
    @SerializedName("MDI_FLEX_07")
    private String flexField07;
    @SerializedName("MDI_FLEX_08")
    private String flexField08;
    @SerializedName("MDI_FLEX_09")
    private String flexField09;
    @SerializedName("MDI_FLEX_10")
    private String flexField10;
    @SerializedName("MDI_GRADE_CODE_1")
    private String gradeCode1;
    @SerializedName("MDI_GRADE_CODE_2")
    private String gradeCode2;
    @SerializedName("MDI_ITEM_CODE")
    private String itemCode;
    @SerializedName("MDI_ITEM_DESC")
    private String itemDesc;
    @SerializedName("MDI_ITEM_STK_YN_NUM")
    private long itemStockNumber;
    @SerializedName("MDI_LOCN_CODE")
    private String locationCode;
    @SerializedName("MDI_MDH_SYS_ID")
    private long mdhSysId;
    @SerializedName("MDI_PIECES")
    private double pieces;
    @SerializedName("MDI_QTY")
    private double quantity;
    @SerializedName("MDI_QTY_BU")
    private double quantityBu;
    @SerializedName("MDI_QTY_LS")
    private double quantityLs;
    @SerializedName("MDI_REFH_SYS_ID")
    private long refHeaderSysId;
    @SerializedName("MDI_REFI_SYS_ID")
    private long refItemSysId;
    @SerializedName("MDI_REMARKS")
    private String remarks;
    @SerializedName("MDI_SYS_ID")
    private long sysId;
    @SerializedName("MDI_UOM_CODE")
    private String uomCode;
    @SerializedName("MDI_UOM_NAME")
    private String uomName;
    @SerializedName("MDI_UPD_DT")
    private String updatedDate;
    @SerializedName("MDI_UPD_UID")
    private String updatedBy;
    @SerializedName("MDI_REFI_PREV_QTY")
    private String prevQuantity;
    /**
     * The MDOBatchList key yields MaterialDocBatch entries; the totals below read getQty and
     * getPieces from them.
     */
    @SerializedName("MDOBatchList")
    private List<MaterialDocBatch> batchList;
    /**
     * These four fields carry no SerializedName key and hold state set through setters; enabled is
     * public, so code can also write it directly.
     */
    public boolean enabled;
    private boolean selected = false;
    private int position = 0;
    private int itemType;

    /**
     * Leaves every field at its default, so all values come from deserialization or from later
     * setter calls.
     */
    public DispatchItem() {
        // empty
    }

    /**
     * Reads the 39 values in the exact order writeToParcel writes them; adding a field means
     * adding it at the same position in both methods, or every value after it shifts.
     */
    protected DispatchItem(Parcel in) {
        batchItemNumber = in.readLong();
        companyCode = in.readString();
        createdDate = in.readString();
        createdBy = in.readString();
        flexField01 = in.readString();
        flexField02 = in.readString();
        flexField03 = in.readString();
        flexField04 = in.readString();
        flexField05 = in.readString();
        flexField06 = in.readString();
        flexField07 = in.readString();
        flexField08 = in.readString();
        flexField09 = in.readString();
        flexField10 = in.readString();
        gradeCode1 = in.readString();
        gradeCode2 = in.readString();
        itemCode = in.readString();
        itemDesc = in.readString();
        itemStockNumber = in.readLong();
        locationCode = in.readString();
        mdhSysId = in.readLong();
        pieces = in.readDouble();
        quantity = in.readDouble();
        quantityBu = in.readDouble();
        quantityLs = in.readDouble();
        refHeaderSysId = in.readLong();
        refItemSysId = in.readLong();
        remarks = in.readString();
        sysId = in.readLong();
        uomCode = in.readString();
        uomName = in.readString();
        updatedDate = in.readString();
        updatedBy = in.readString();
        prevQuantity = in.readString();
        batchList = in.createTypedArrayList(MaterialDocBatch.CREATOR);
        // Each boolean was written as a single byte, 1 for true and 0 for false.
        enabled = in.readByte() != 0;
        selected = in.readByte() != 0;
        position = in.readInt();
        itemType = in.readInt();
    }

    /**
     * Copies a stock entry into a new, enabled line at position 0. The grade fills both grade
     * codes. The batch list starts as an empty list rather than null, so hasBatches is false and
     * both totals return "0". The starting quantity is also saved as text in prevQuantity, so 12.5
     * becomes "12.5", which getPrevQuantity parses back. Fields with no setter here, such as
     * sysId, stay at zero or null.
     */
    public DispatchItem(StockItem item, String company) {
        initEnabled(true);
        setPosition(0);
        setItemCode(item.getItemCode());
        setItemDesc(item.getItemName());
        setBatchList(new ArrayList<MaterialDocBatch>());
        setQuantity(item.getItemQuantity());
        setGradeCode1(item.getGrade());
        setGradeCode2(item.getGrade());
        setUomCode(item.getUomCodeDisplay());
        setUomName(item.getUomNameDisplay());
        setCompanyCode(company);
        setRemarks(item.getComment());
        setRefHeaderSysId(item.getItemHeadSysId());
        setRefItemSysId(item.getItemSysId());
        setPrevQuantity(String.valueOf(item.getItemQuantity()));
        setItemType(item.getItemType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getComment() {
        return getRemarks();
    }

    /**
     * Amount is the raw quantity, not the batch totals, so batches added later do not change it.
     */
    @Override
    public double getAmount() {
        return getQuantity();
    }

    @Override
    public String getDescription() {
        return getItemDesc();
    }

    /**
     * Only the first grade code is exposed; gradeCode2 has no getter in this class.
     */
    @Override
    public String getGrade() {
        return getGradeCode1();
    }

    /**
     * Null or empty text yields 0. Other text goes through Double.parseDouble, so "7" gives 7.0
     * and non-numeric text throws NumberFormatException.
     */
    @Override
    public double getPrevQuantity() {
        if (TextUtils.isEmpty(prevQuantity)) {
            return 0;
        } else {
            return Double.parseDouble(prevQuantity);
        }
    }

    /**
     * A null item code becomes the text "null" here rather than an exception.
     */
    @Override
    public String getItemCodeText() {
        return String.valueOf(getItemCode());
    }

    /**
     * Builds a new UnitOfMeasure from the stored code and name on every call.
     */
    @Override
    public UnitOfMeasure getUom() {
        return new UnitOfMeasure(uomCode, uomName);
    }

    /**
     * Joins code and name with a spaced hyphen, so "KG" and "Kilogram" give "KG - Kilogram"; a
     * missing part shows as "null".
     */
    @Override
    public String getUomLabel() {
        return getUomCodeLabel() + " - " + getUomNameLabel();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True only when the stored item type equals the value ServerConfig.getProductIsBatch returns
     * at the moment of the call.
     */
    @Override
    public boolean isMatchingType() {
        return itemType == ServerConfig.getProductIsBatch();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Guards against both a null and an empty list, matching the checks in the two total methods.
     */
    public boolean hasBatches() {
        return getBatchList() != null && !getBatchList().isEmpty();
    }

    public List<MaterialDocBatch> getBatchList() {
        return batchList;
    }

    /**
     * Sums getQty over all batches and returns the sum as text. A null or empty list returns "0",
     * while batches of 2.5 and 1.5 return "4.0", because the text form of a double carries a
     * decimal point.
     */
    public String getTotalBatchQuantity() {
        if (getBatchList() == null || getBatchList().isEmpty()) {
            return "0";
        }

        double total = 0;
        for (MaterialDocBatch batch : getBatchList()) {
            total += batch.getQty();
        }
        return String.valueOf(total);
    }

    public String getItemLabel() {
        return getItemCodeText() + " - " + getDescription();
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Has the same effect as setEnabled; the constructor uses this one, which is not part of
     * DispatchLine.
     */
    public void initEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUomCodeLabel() {
        return getUomCode();
    }

    public String getUomNameLabel() {
        return getUomName();
    }

    /**
     * Follows the same rules as getTotalBatchQuantity but sums getPieces: pieces of 3 and 4 give
     * "7.0", and an empty list gives "0".
     */
    public String getTotalBatchAmount() {
        if (getBatchList() == null || getBatchList().isEmpty()) {
            return "0";
        }

        double total = 0;
        for (MaterialDocBatch batch : getBatchList()) {
            total += batch.getPieces();
        }
        return String.valueOf(total);
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setGradeCode1(String gradeCode1) {
        this.gradeCode1 = gradeCode1;
    }

    public void setGradeCode2(String gradeCode2) {
        this.gradeCode2 = gradeCode2;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRefHeaderSysId(long refHeaderSysId) {
        this.refHeaderSysId = refHeaderSysId;
    }

    public void setPrevQuantity(String prevQuantity) {
        this.prevQuantity = prevQuantity;
    }

    public void setRefItemSysId(long refItemSysId) {
        this.refItemSysId = refItemSysId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUomCode(String uomCode) {
        this.uomCode = uomCode;
    }

    public void setUomName(String uomName) {
        this.uomName = uomName;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in hasBatches and in
     * both totals.
     */
    public void setBatchList(List<MaterialDocBatch> batchList) {
        this.batchList = batchList;
    }

    public String getGradeCode1() {
        return gradeCode1;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getSysId() {
        return sysId;
    }

    public String getUomCode() {
        return uomCode;
    }

    public String getUomName() {
        return uomName;
    }

    /**
     * Writes the layout the Parcel constructor reads; writeTypedList lets each batch write itself,
     * and a null list is marked so that it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(batchItemNumber);
        dest.writeString(companyCode);
        dest.writeString(createdDate);
        dest.writeString(createdBy);
        dest.writeString(flexField01);
        dest.writeString(flexField02);
        dest.writeString(flexField03);
        dest.writeString(flexField04);
        dest.writeString(flexField05);
        dest.writeString(flexField06);
        dest.writeString(flexField07);
        dest.writeString(flexField08);
        dest.writeString(flexField09);
        dest.writeString(flexField10);
        dest.writeString(gradeCode1);
        dest.writeString(gradeCode2);
        dest.writeString(itemCode);
        dest.writeString(itemDesc);
        dest.writeLong(itemStockNumber);
        dest.writeString(locationCode);
        dest.writeLong(mdhSysId);
        dest.writeDouble(pieces);
        dest.writeDouble(quantity);
        dest.writeDouble(quantityBu);
        dest.writeDouble(quantityLs);
        dest.writeLong(refHeaderSysId);
        dest.writeLong(refItemSysId);
        dest.writeString(remarks);
        dest.writeLong(sysId);
        dest.writeString(uomCode);
        dest.writeString(uomName);
        dest.writeString(updatedDate);
        dest.writeString(updatedBy);
        dest.writeString(prevQuantity);
        dest.writeTypedList(batchList);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(position);
        dest.writeInt(itemType);
    }
}
