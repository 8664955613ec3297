/*
 * Holds one stock line (item, unit, batch flag, quantity, grade, remarks, checked flag and two
 * system ids), filled by Gson from the named JSON keys. The DispatchLine methods map onto these
 * fields: getAmount and getPrevQuantity both return the quantity, getComment the remarks, and
 * isEnabled/setEnabled the checked flag. The quantity may be absent, so it is held as a nullable
 * Double, carried through the Parcel with a presence byte, and read as 0 by getItemQuantity.
 */
package com.garrilia.products.sp.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrilia.products.sp.model.UnitOfMeasure;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.google.gson.annotations.SerializedName;

public class StockItem implements Parcelable, DispatchLine {

    @SerializedName("ItemCode") String itemCode;

    @SerializedName("ItemName") String itemName;

    @SerializedName("UomCode") String uomCode;

    @SerializedName("UomName") String uomName;

    /**
     * Integer flag compared in isMatchingType with ServerConfig.getProductIsBatch().
     */
    @SerializedName("IsBatch") int isBatch;

    /**
     * Boxed so a missing JSON value stays null instead of turning into 0.0.
     */
    @SerializedName("ItemQuantity") Double itemQuantity;

    @SerializedName("GradeCode") String gradeCode;

    @SerializedName("Remarks") String remarks;

    @SerializedName("IsChecked") boolean isChecked;

    @SerializedName("ItemSysId") long itemSysId;

    @SerializedName("ItemHeadSysId") long itemHeadSysId;

    /**
     * Reads in the same order writeToParcel writes. The quantity is preceded by a presence byte,
     * so dropping that byte on either side would shift gradeCode and every later field.
     */
    protected StockItem(Parcel in) {
        itemCode = in.readString();
        itemName = in.readString();
        uomCode = in.readString();
        uomName = in.readString();
        isBatch = in.readInt();
        // A 0 byte means the quantity was null and no double follows; otherwise the next eight
        // bytes are the double.
        itemQuantity = in.readByte() == 0 ? null : in.readDouble();
        gradeCode = in.readString();
        remarks = in.readString();
        isChecked = in.readByte() != 0;
        itemSysId = in.readLong();
        itemHeadSysId = in.readLong();
    }

    @Override
    public String getDescription() {
        return getItemName();
    }

    @Override
    public void setPosition(int position) {

    }

    @Override
    public String getComment() {
        return remarks;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling and checking share one field, so isEnabled reflects whatever setEnabled last
        // stored.
        this.isChecked = enabled;
    }

    public static final Creator<StockItem> CREATOR = new Creator<StockItem>() {
        @Override
        public StockItem createFromParcel(Parcel in) {
            return new StockItem(in);
        }

        @Override
        public StockItem[] newArray(int size) {
            return new StockItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getUomLabel() {
        // For uomCode "KG" and uomName "Kilogram" this returns "KG - Kilogram".
        return getUomCodeDisplay() + " - " + getUomNameDisplay();
    }


    @Override
    public boolean isEnabled() {
        return isChecked;
    }

    @Override
    public boolean isMatchingType() {
        // True only when isBatch equals the value from ServerConfig.getProductIsBatch(). For
        // example, 1 against 1 gives true, and 0 against 1 gives false.
        return getItemType() == ServerConfig.getProductIsBatch();
    }

    @Override
    public UnitOfMeasure getUom() {
        // Builds a new UnitOfMeasure on every call rather than keeping one.
        return new UnitOfMeasure(getUomCode(), getUomName());
    }

    @Override
    public double getAmount() {
        // Goes through getItemQuantity, so a null quantity is reported as 0.
        return getItemQuantity();
    }

    @Override
    public String getGrade() {
        return gradeCode;
    }

    @Override
    public double getPrevQuantity() {
        // Returns the same value as getAmount; this object keeps no separate earlier quantity.
        return getItemQuantity();
    }

    @Override
    public String getItemCodeText() {
        return getItemCode();
    }

    @Override
    public int getItemType() {
        return isBatch;
    }

    public String getItemLabel() {
        return getItemCode() + " - " + getItemName();
    }

    public String getItemCode() {
        return itemCode;
    }

    public long getItemHeadSysId() {
        return itemHeadSysId;
    }

    public String getItemName() {
        return itemName;
    }

    public long getItemSysId() {
        return itemSysId;
    }

    public String getUomCodeDisplay() {
        return getUomCode();
    }

    public String getUomNameDisplay() {
        return getUomName();
    }

    public double getItemQuantity() {
        // Unboxes with a null guard. A missing quantity yields 0.0 instead of a
        // NullPointerException.
        return itemQuantity == null ? 0 : itemQuantity;
    }

    public String getUomCode() {
        return uomCode;
    }

    public String getUomName() {
        return uomName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemCode);
        dest.writeString(itemName);
        dest.writeString(uomCode);
        dest.writeString(uomName);
        dest.writeInt(isBatch);
        // Writes a presence flag first so the reader knows whether a double follows; 1 followed by
        // the value, or just 0 for null.
        if (itemQuantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(itemQuantity);
        }
        dest.writeString(gradeCode);
        dest.writeString(remarks);
        // The checked flag is stored as 1 or 0.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeLong(itemSysId);
        dest.writeLong(itemHeadSysId);
    }
}
