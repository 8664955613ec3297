/*
 * Models a sellable item: catalog fields come from JSON, while the unannotated fields hold
 * per-order working state such as amounts, chosen batches, grade rate caches and computed results.
 * The amount setters truncate into primaryPair, and computeBaseResult and computeLooseResult pass
 * the primary and secondary pairs, with the unit matching uomCode, to NumberUtils.roundValue.
 * getSortedGrades fills the rate, minimum-rate and quantity maps that the getFor lookups read. The
 * whole object, working state included, is parceled in one fixed field order, and reset clears
 * most working state while keeping catalog data.
 */
package com.garrilia.products.sp.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SalesItem implements Parcelable, Cloneable
{

    public static final Parcelable.Creator<SalesItem> CREATOR = new Parcelable.Creator<SalesItem>()
    {
        @Override
        public SalesItem createFromParcel(Parcel source)
        {
            return new SalesItem(source);
        }

        @Override
        public SalesItem[] newArray(int size)
        {
            return new SalesItem[size];
        }
    };
    /**
     * Both pairs start as zeroed IntPair objects, so the getPrimary and getSecondary accessors can
     * read them before any setter runs.
     */
    private IntPair primaryPair = new IntPair();
    private IntPair secondaryPair = new IntPair();
    private double primaryAmount;
    private double secondaryAmount;
    /**
     * Nullable; writeToParcel writes a presence byte before it so that null survives the round
     * trip.
     */
    private Integer unitCount;
    private ArrayList<UomPrice> uoms = new ArrayList<>();
    private ArrayList<ItemBatchDetail> selections = new ArrayList<>();
    private double discount;
    private double limitAmount;
    private double maxRate;
    private double minimumRate;
    private String remark;
    private double threshold;
    private int looseResult;
    private int baseResult;
    private double baseRate;
    /**
     * Keyed by grade; the values are numbers as strings formed with "" + double in
     * getSortedGrades, e.g. 12.5 becomes "12.5" and 10 becomes "10.0".
     */
    private HashMap<String, String> rateMap = new HashMap<>();
    private HashMap<String, String> minRateMap = new HashMap<>();
    private HashMap<String, String> quantityMap = new HashMap<>();
    private boolean enabled = false;
    private ArrayList<String> selectedGrades = new ArrayList<>();
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("ItemCode")
    private String itemCode;
    @SerializedName("ADCode")
    private String adCode;
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("CompanyCode")
    private String companyCode;
    @SerializedName("CurrencyCode")
    private String currencyCode;
    @SerializedName("PLCode")
    private String plCode;
    @SerializedName("UOMCode")
    private String uomCode;
    @SerializedName("Rate")
    private String rate;
    @SerializedName("MinRate")
    private String minRate;
    @SerializedName("Grade1")
    private String grade1;
    @SerializedName("Grade2")
    private String grade2;
    @SerializedName("Status")
    private String status;
    /**
     * Compared against ServerConfig's batch and non-batch values to decide whether findUom or
     * getDefaultUom may return a unit.
     */
    @SerializedName("IsBatch")
    private int batchFlag;
    @SerializedName("TotalStock")
    private double totalStock;
    @SerializedName("GradeList")
    private ArrayList<String> gradeList;
    /**
     * Null when the JSON lacks the key; getSortedGrades then returns only "R".
     */
    @SerializedName("QuantityWithGradeList")
    private ArrayList<GradeQuantity> quantityWithGrades;

    /**
     * Every read must stay in writeToParcel's order, since parcel data has no field names; a new
     * field has to go at the same position in both methods.
     */
    protected SalesItem(Parcel in)
    {
        itemName = in.readString();
        itemCode = in.readString();
        adCode = in.readString();
        createdDate = in.readString();
        companyCode = in.readString();
        currencyCode = in.readString();
        plCode = in.readString();
        uomCode = in.readString();
        rate = in.readString();
        minRate = in.readString();
        grade1 = in.readString();
        grade2 = in.readString();
        status = in.readString();
        batchFlag = in.readInt();
        totalStock = in.readDouble();
        primaryPair = in.readParcelable(IntPair.class.getClassLoader());
        secondaryPair = in.readParcelable(IntPair.class.getClassLoader());
        // A leading 0 byte means unitCount was null; otherwise the int follows.
        unitCount = in.readByte() == 0 ? null : in.readInt();
        // A list that was written as null comes back null here, e.g. quantityWithGrades when the
        // JSON had none.
        uoms = in.createTypedArrayList(UomPrice.CREATOR);
        selections = in.createTypedArrayList(ItemBatchDetail.CREATOR);
        selectedGrades = in.createStringArrayList();
        this.quantityWithGrades = in.createTypedArrayList(GradeQuantity.CREATOR);
        primaryAmount = in.readDouble();
        secondaryAmount = in.readDouble();
        remark = in.readString();
        discount = in.readDouble();
        limitAmount = in.readDouble();
        baseRate = in.readDouble();
        maxRate = in.readDouble();
        minimumRate = in.readDouble();
        threshold = in.readDouble();
        looseResult = in.readInt();
        baseResult = in.readInt();
        enabled = in.readByte() != 0;
    }

    public SalesItem()
    {

    }

    public int getSecondarySecond()
    {
        return secondaryPair.getSecond();
    }

    public int getSecondaryFirst()
    {
        return secondaryPair.getFirst();
    }

    public int getPrimarySecond()
    {
        return primaryPair.getSecond();
    }

    public int getPrimaryFirst()
    {
        return primaryPair.getFirst();
    }

    public double getTotalStock()
    {
        return totalStock;
    }

    public String getUomCode()
    {
        return uomCode;
    }

    public ArrayList<UomPrice> getUoms()
    {
        return uoms;
    }

    /**
     * Returns the first unit whose code equals the batch detail's code, but only for batch items;
     * non-batch items, or no match, give null.
     */
    public UomPrice findUom(ItemBatchDetail detail)
    {
        if (getBatchFlag() == ServerConfig.getProductIsBatch())
        {
            for (UomPrice uomPrice : getUoms())
            {
                if (detail.getUomCode().equals(uomPrice.getUomCode()))
                    return uomPrice;
            }
        }
        return null;
    }

    /**
     * Non-batch items use the unit named by uomCode; batch items get null here and resolve units
     * per batch detail through findUom.
     */
    public UomPrice getDefaultUom()
    {
        if (getBatchFlag() == ServerConfig.getProductIsNonBatch())
            return findSelectedUom();

        return null;
    }

    /**
     * Linear search for the first unit whose code equals uomCode; returns null when the list is
     * null or empty or has no match, which includes a null uomCode.
     */
    public UomPrice findSelectedUom()
    {
        ArrayList<UomPrice> uoms = getUoms();
        if (uoms != null && uoms.size() > 0)
        {
            for (UomPrice uomPrice : uoms)
            {
                if (uomPrice.getUomCode().equals(getUomCode()))
                    return uomPrice;
            }
        }
        return null;
    }

    public ArrayList<String> getSelectedGrades()
    {
        return selectedGrades;
    }

    public double getBaseRate()
    {
        return baseRate;
    }

    /**
     * Returns a new list, so callers can change it without touching gradeList; with no grade list
     * it returns the one-element list ["R"].
     */
    public ArrayList<String> getGradeList()
    {
        ArrayList<String> grids = new ArrayList<>();
        if (gradeList != null)
        {
            for (String g : gradeList)
                grids.add(g);
        }
        else
            grids.add("R");
        return grids;
    }

    // Sorts grades by descending quantity and caches their rates and quantities
    public ArrayList<String> getSortedGrades()
    {
        ArrayList<String> grids = new ArrayList<>();
        if (quantityWithGrades != null)
        {
            // Sorts the stored list in place, so getQuantityWithGrades sees the new order
            // afterwards; for a duplicated grade the later put wins, leaving the values of the
            // entry with the smaller quantity.
            Collections.sort(quantityWithGrades);
            for (GradeQuantity g : quantityWithGrades)
            {
                grids.add(g.getGrade());
                putRates(g.getGrade(), "" + g.getRate(), "" + g.getMinRate());
                putQuantity(g.getGrade(), "" + g.getQuantity());
            }
        }
        else
            grids.add("R");
        return grids;
    }

    /**
     * Copies into the existing list instead of keeping the caller's, so later changes to the
     * argument do not reach this item.
     */
    public void setSelections(ArrayList<ItemBatchDetail> selections)
    {
        this.selections.clear();
        this.selections.addAll(selections);
    }

    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    public void setMaxRate(double maxRate)
    {
        this.maxRate = maxRate;
    }

    public void setMinimumRate(double minimumRate)
    {
        this.minimumRate = minimumRate;
    }

    public void setEnabled(boolean b)
    {
        this.enabled = b;
    }

    public void setGrade1(String grade1)
    {
        this.grade1 = grade1;
    }

    public void setQuantityWithGrades(ArrayList<GradeQuantity> quantityWithGrades)
    {
        this.quantityWithGrades = quantityWithGrades;
    }

    public void setGradeList(ArrayList<String> gradeList)
    {
        this.gradeList = gradeList;
    }

    public void setDiscount(double discount)
    {
        this.discount = discount;
    }

    public void setItemCode(String itemCode)
    {
        this.itemCode = itemCode;
    }

    /**
     * Clears amounts, pairs, units, selections, remark, limits and results and replaces the rate
     * and quantity maps, setting unitCount to 0 rather than null. Catalog fields, minimumRate,
     * baseRate, minRateMap, selectedGrades and enabled keep their values.
     */
    public void reset()
    {

        primaryPair = new IntPair();
        secondaryPair = new IntPair();
        unitCount = 0;
        // Fresh lists replace the old ones, so lists returned earlier by getUoms or getSelections
        // keep their contents and no longer belong to this item.
        uoms = new ArrayList<>();
        selections = new ArrayList<>();
        primaryAmount = 0.0;
        secondaryAmount = 0.0;
        remark = null;
        discount = 0.0;
        limitAmount = 0.0;
        maxRate = 0.0;
        threshold = 0.0;
        looseResult = 0;
        baseResult = 0;
        rateMap = new HashMap<>();
        quantityMap = new HashMap<>();
    }

    public int getBatchFlag()
    {
        return batchFlag;
    }

    public void setThreshold(double threshold)
    {
        this.threshold = threshold;
    }

    public void setLimitAmount(double limitAmount)
    {
        this.limitAmount = limitAmount;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the pairs, lists and maps with this
     * item; a call such as setSecondaryFirst or setSelections on one changes both.
     */
    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            return null;
        }
        return obj;
    }

    public ArrayList<ItemBatchDetail> getSelections()
    {
        return selections;
    }

    public void setPlCode(String PLCode)
    {
        this.plCode = PLCode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getCurrencyCode()
    {
        return currencyCode;
    }

    public void setSecondarySecond(int secondarySecond)
    {
        this.secondaryPair.setSecond(secondarySecond);
    }

    public void setSecondaryFirst(int secondaryFirst)
    {
        this.secondaryPair.setFirst(secondaryFirst);
    }

    public double getMaxRate()
    {
        return maxRate;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public double getMinimumRate()
    {
        return minimumRate;
    }

    /**
     * Stores the amount and also its truncated int as primaryPair's second value: 3.9 becomes 3,
     * and -3.9 becomes -3.
     */
    public void setSecondaryAmount(double secondaryAmount)
    {
        this.secondaryAmount = secondaryAmount;
        primaryPair.setSecond((int) (this.secondaryAmount));
    }

    public String getGrade1()
    {
        return grade1;
    }

    public String getGrade2()
    {
        return grade2;
    }

    /**
     * The truncated amount becomes primaryPair's first value, which computeBaseResult later reads;
     * 12.75 stores 12.
     */
    public void setPrimaryAmount(double primaryAmount)
    {
        this.primaryAmount = primaryAmount;
        primaryPair.setFirst((int) (this.primaryAmount));
    }

    public ArrayList<GradeQuantity> getQuantityWithGrades()
    {
        return quantityWithGrades;
    }

    public double getDiscount()
    {
        return discount;
    }

    public void setUomCode(String uomCode)
    {
        this.uomCode = uomCode;
    }

    /**
     * Like setSelections, copies the given units into the existing list that findSelectedUom and
     * findUom search.
     */
    public void setUoms(ArrayList<UomPrice> uoms)
    {
        this.uoms.clear();
        this.uoms.addAll(uoms);
    }

    public void setSelectedGrades(ArrayList<String> selectedGrades)
    {
        this.selectedGrades = selectedGrades;
    }

    public String getItemCode()
    {
        return itemCode;
    }

    public void setBaseRate(double baseRate)
    {
        this.baseRate = baseRate;
    }

    /**
     * Runs only when a unit matches uomCode, otherwise baseResult keeps its previous value; it
     * passes the primary pair with that unit's loose quantity and conversion factor to
     * NumberUtils.roundValue.
     */
    public void computeBaseResult()
    {
        UomPrice uomPrice = findSelectedUom();
        if (uomPrice != null)
            baseResult = NumberUtils.roundValue(getPrimaryFirst(), getPrimarySecond(), uomPrice.getLooseQty(), uomPrice.getConversionFactor());
    }

    public String getItemName()
    {
        return itemName;
    }

    /**
     * Rate and minimum rate share the grade key, so one call overwrites both values for a repeated
     * grade.
     */
    public void putRates(String grade, String rate, String minRate)
    {
        rateMap.put(grade, rate);
        minRateMap.put(grade, minRate);
    }

    /**
     * Returns null for grades never stored through putRates, e.g. before getSortedGrades has run.
     */
    public String getMinRateFor(String grade)
    {
        return minRateMap.get(grade);
    }

    public void putQuantity(String grade, String quantity)
    {
        quantityMap.put(grade, quantity);
    }

    public double getThreshold()
    {
        return threshold;
    }

    public double getLimitAmount()
    {
        return limitAmount;
    }

    public String getPlCode()
    {
        return plCode;
    }

    /**
     * Works like computeBaseResult, but with the secondary pair set through setSecondaryFirst and
     * setSecondarySecond, and stores the result in looseResult.
     */
    public void computeLooseResult()
    {
        UomPrice uomPrice = findSelectedUom();
        if (uomPrice != null)
            looseResult = NumberUtils.roundValue(secondaryPair.getFirst(), secondaryPair.getSecond(), uomPrice.getLooseQty(), uomPrice.getConversionFactor());
    }

    /**
     * Returns null for unknown grades and after reset, which replaces rateMap and quantityMap with
     * empty maps.
     */
    public String getRateFor(String grade)
    {
        return rateMap.get(grade);
    }

    public String getQuantityFor(String grade)
    {
        return quantityMap.get(grade);
    }

    public String getRate()
    {
        return rate;
    }

    public int getLooseResult()
    {
        return looseResult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(itemName);
        dest.writeString(itemCode);
        dest.writeString(adCode);
        dest.writeString(createdDate);
        dest.writeString(companyCode);
        dest.writeString(currencyCode);
        dest.writeString(plCode);
        dest.writeString(uomCode);
        dest.writeString(rate);
        dest.writeString(minRate);
        dest.writeString(grade1);
        dest.writeString(grade2);
        dest.writeString(status);
        dest.writeInt(batchFlag);
        dest.writeDouble(totalStock);
        dest.writeParcelable(primaryPair, flags);
        dest.writeParcelable(secondaryPair, flags);
        // Writes a presence byte, 0 for null, else 1 followed by the int, matching the read in the
        // parcel constructor.
        if (unitCount == null)
            dest.writeByte((byte) 0);
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(unitCount);
        }
        dest.writeTypedList(uoms);
        dest.writeTypedList(selections);
        // The three grade maps and gradeList are not written, so on a copy rebuilt from a parcel
        // the getFor lookups return null until getSortedGrades runs.
        dest.writeStringList(selectedGrades);
        dest.writeTypedList(quantityWithGrades);
        dest.writeDouble(primaryAmount);
        dest.writeDouble(secondaryAmount);
        dest.writeString(remark);
        dest.writeDouble(discount);
        dest.writeDouble(limitAmount);
        dest.writeDouble(baseRate);
        dest.writeDouble(maxRate);
        dest.writeDouble(minimumRate);
        dest.writeDouble(threshold);
        dest.writeInt(looseResult);
        dest.writeInt(baseResult);
        // The boolean goes out as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }
}
