/*
 * Holds one line item as exchanged with a server in JSON, each field bound to its key by
 * @SerializedName, and carries it between Android components as a Parcelable. Nearly every method
 * is a plain accessor. The one calculation, calculateQuantityBu, derives quantityBu from quantity
 * and quantityLs through NumberUtils.roundValue. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, and each nullable boxed number is preceded by a
 * one-byte presence flag. lineValue, productDetail, totalWeight and selected carry no JSON
 * annotations, and updateUserId, fcTaxAmount and lineValue are not written to the parcel.
 */
package com.garrilia.products.sp.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrilia.products.sp.model.product.GradeQuantity;
import com.garrilia.products.sp.model.product.ItemBatchDetail;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.utils.NumberUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InvoiceLineItem implements Parcelable {

    /**
     * Primitive long. Gson leaves a primitive field untouched when the key is missing or its value
     * is null, so 0 here cannot be told apart from an absent id.
     */
    @Expose
    @SerializedName("CQI_SYS_ID")
    private long sysId;

    @Expose
    @SerializedName("CQI_CQH_SYS_ID")
    private long headerSysId;

    /**
     * Boxed Integer, unlike the primitive ids above, so a null or missing JSON value stays null.
     * The parcel code keeps that null with its presence byte.
     */
    @Expose
    @SerializedName("CQI_QI_SYS_ID")
    private Integer qiSysId;

    @Expose
    @SerializedName("CQI_CEI_SYS_ID")
    private Integer ceiSysId;

    @Expose
    @SerializedName("CQI_LOCN_CODE")
    private String locationCode;

    @Expose
    @SerializedName("INVI_DEL_LOCN_CODE")
    private String deliveryLocationCode;

    @Expose
    @SerializedName("CQI_ITEM_CODE")
    private String itemCode;

    @Expose
    @SerializedName("CQI_ITEM_STK_YN_NUM")
    private String stockYnNum;

    @Expose
    @SerializedName("CQI_ITEM_DESC")
    private String itemDescription;

    @Expose
    @SerializedName("CQI_UOM_CODE")
    private String uomCode;

    @Expose
    @SerializedName("CQI_SM_CODE")
    private String smCode;

    @Expose
    @SerializedName("CQI_PL_CODE")
    private String plCode;

    @Expose
    @SerializedName("INVI_UPD_STK_YN")
    private String updateStockYn;

    /**
     * The raw quantity pair quantity and quantityLs is what calculateQuantityBu reads. Both are
     * plain ints, so they default to 0 when JSON omits them.
     */
    @Expose
    @SerializedName("CQI_QTY")
    private int quantity;

    @Expose
    @SerializedName("CQI_QTY_LS")
    private int quantityLs;

    /**
     * There is no setter for this field. getQuantityBu returns whatever JSON, the parcel or the
     * last calculateQuantityBu call left here.
     */
    @Expose
    @SerializedName("CQI_QTY_BU")
    private int quantityBu;

    @Expose
    @SerializedName("CQI_SOI_QTY_BU")
    private int soiQuantityBu;

    @Expose
    @SerializedName("INVI_RESV_QTY")
    private int reservedQuantity;

    @Expose
    @SerializedName("INVI_RESV_QTY_LS")
    private int reservedQuantityLs;

    /**
     * reservedQuantity and reservedQuantityLs are primitive ints, but this and the other INVI_*_BU
     * counts below are Integer, so only these can hold null.
     */
    @Expose
    @SerializedName("INVI_RESV_QTY_BU")
    private Integer reservedQuantityBu;

    @Expose
    @SerializedName("INVI_PII_QTY_BU")
    private Integer piiQuantityBu;

    @Expose
    @SerializedName("INVI_PAI_QTY_BU")
    private Integer paiQuantityBu;

    @Expose
    @SerializedName("INVI_DNI_QTY_BU")
    private Integer dniQuantityBu;

    @Expose
    @SerializedName("INVI_CSRI_QTY_BU")
    private Integer csriQuantityBu;

    @Expose
    @SerializedName("INVI_LOCN_GRP_RESV_UTIL_BU")
    private Integer locnGroupReservedUtilBu;

    @Expose
    @SerializedName("INVI_LOCN_RESV_UTIL_BU")
    private Integer locnReservedUtilBu;

    @Expose
    @SerializedName("CQI_RATE")
    private double rate;

    @Expose
    @SerializedName("CQI_DISC_PERC")
    private double discountPercent;

    @Expose
    @SerializedName("CQI_FC_VAL")
    private double fcValue;

    @Expose
    @SerializedName("CQI_FC_VAL_AFT_H_DISC")
    private double fcValueAfterHeaderDiscount;

    /**
     * CQI_FOC_YN arrives as a number in this Integer, while INVI_FOC_YN below is a separate String
     * field. Neither setter touches the other.
     */
    @Expose
    @SerializedName("CQI_FOC_YN")
    private Integer focYn;

    @Expose
    @SerializedName("INVI_FOC_YN")
    private String invFocYn;

    @Expose
    @SerializedName("INVI_DUTY_PAID_YN")
    private String dutyPaidYn;

    @Expose
    @SerializedName("CQI_ASSESS_RATE")
    private Double assessRate;

    @Expose
    @SerializedName("CQI_ASSESS_VAL")
    private Double assessValue;

    @Expose
    @SerializedName("CQI_GRADE_CODE_1")
    private String gradeCode1;

    @Expose
    @SerializedName("CQI_GRADE_CODE_2")
    private String gradeCode2;

    @Expose
    @SerializedName("INVI_CENVAT_IND")
    private String cenvatIndicator;

    @Expose
    @SerializedName("CQI_FC_DISC_VAL")
    private double fcDiscountValue;

    @Expose
    @SerializedName("CQI_CR_UID")
    private String createUserId;

    @Expose
    @SerializedName("CQI_CR_DT")
    private String createDate;

    /**
     * Declared as Object, so Gson's default handling stores whatever the JSON token is: a String,
     * a Double, a list, a map or null. This field is not parcelled, so a copy rebuilt from a
     * Parcel has null here.
     */
    @Expose
    @SerializedName("CQI_UPD_UID")
    private Object updateUserId;


    @Expose
    @SerializedName("CQI_FC_ACT_VAL")
    private double fcActualValue;

    @Expose
    @SerializedName("CQI_REMARKS")
    private String remarks;

    @Expose
    @SerializedName("INVI_SUPP_INV_GEN_YN_NUM")
    private Integer suppInvGenYnNum;

    @Expose
    @SerializedName("INVI_WH_INS_YN")
    private String whInsertYn;

    @Expose
    @SerializedName("INVI_WH_UPD_YN")
    private String whUpdateYn;

    @Expose
    @SerializedName("CQI_CLIENT_ID")
    private String clientId;

    /**
     * These four are doubles, so fractional JSON numbers such as 5.5 for these keys are kept.
     */
    @Expose
    @SerializedName("CQI_EXP_PERC")
    private double expPercent;

    @Expose
    @SerializedName("CQI_FC_EXP_VAL")
    private double fcExpValue;

    @Expose
    @SerializedName("CQI_TAX_PERC")
    private double taxPercent;

    @Expose
    @SerializedName("CQI_FC_TAX_VAL")
    private double fcTaxValue;

    /**
     * Nullable Double. Both parcel methods guard it with a presence byte, so null survives a round
     * trip.
     */
    @Expose
    @SerializedName("CQI_NET_UNIT_PRICE")
    private Double netUnitPrice;

    @Expose
    @SerializedName("INVI_PIECES")
    private int pieces;


    /**
     * Typed as Object, and only readable through getFcTaxAmount. It is not parcelled, so it comes
     * back null after unparcelling.
     */
    @Expose
    @SerializedName("CQI_FC_TAX_AMT")
    private Object fcTaxAmount;


    /**
     * Has no JSON annotations and is not parcelled. setLineValue is its only writer, and any copy
     * made through a Parcel starts again at 0.0.
     */
    private double lineValue;

    /**
     * Starts as an empty list. Gson runs the no-arg constructor, so a missing key keeps it empty.
     * An explicit JSON null, setBatchDetails(null), or a parcel written from a null list leaves it
     * null, so callers cannot rely on it being non-null.
     */
    @Expose
    @SerializedName("ItemBatchDetails")
    private ArrayList<ItemBatchDetail> batchDetails = new ArrayList<>();


    /**
     * Set only through setProductDetail and parcelled with writeParcelable. It carries no JSON
     * annotations.
     */
    private SalesItem productDetail;

    /**
     * totalWeight and selected are app-side values without JSON keys, yet both are parcelled so
     * they survive a Parcel copy.
     */
    private double totalWeight;

    private boolean selected = false;


    /**
     * Has no initializer and no setter. It stays null unless the JSON has the key or the parcel
     * carried a non-null list.
     */
    @Expose
    @SerializedName("QuantityWithGradeList")
    private ArrayList<GradeQuantity> quantityGradeList;

    /**
     * Gson calls this constructor, so the field initializers run before the JSON values are
     * applied: batchDetails starts empty and selected starts false.
     */
    public InvoiceLineItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data has no field names,
     * so any mismatch in order or type shifts every later read.
     */
    protected InvoiceLineItem(Parcel in) {
        sysId = in.readLong();
        headerSysId = in.readLong();
        // A flag byte of 0 means the boxed value was null and nothing follows. Any other byte
        // means the value follows. The same pattern repeats for each Integer and Double field.
        if (in.readByte() == 0) {
            qiSysId = null;
        } else {
            qiSysId = in.readInt();
        }
        if (in.readByte() == 0) {
            ceiSysId = null;
        } else {
            ceiSysId = in.readInt();
        }
        locationCode = in.readString();
        deliveryLocationCode = in.readString();
        itemCode = in.readString();
        stockYnNum = in.readString();
        itemDescription = in.readString();
        uomCode = in.readString();
        smCode = in.readString();
        plCode = in.readString();
        updateStockYn = in.readString();
        quantity = in.readInt();
        quantityLs = in.readInt();
        quantityBu = in.readInt();
        soiQuantityBu = in.readInt();
        reservedQuantity = in.readInt();
        reservedQuantityLs = in.readInt();
        if (in.readByte() == 0) {
            reservedQuantityBu = null;
        } else {
            reservedQuantityBu = in.readInt();
        }
        if (in.readByte() == 0) {
            piiQuantityBu = null;
        } else {
            piiQuantityBu = in.readInt();
        }
        if (in.readByte() == 0) {
            paiQuantityBu = null;
        } else {
            paiQuantityBu = in.readInt();
        }
        if (in.readByte() == 0) {
            dniQuantityBu = null;
        } else {
            dniQuantityBu = in.readInt();
        }
        if (in.readByte() == 0) {
            csriQuantityBu = null;
        } else {
            csriQuantityBu = in.readInt();
        }
        if (in.readByte() == 0) {
            locnGroupReservedUtilBu = null;
        } else {
            locnGroupReservedUtilBu = in.readInt();
        }
        if (in.readByte() == 0) {
            locnReservedUtilBu = null;
        } else {
            locnReservedUtilBu = in.readInt();
        }
        rate = in.readDouble();
        discountPercent = in.readDouble();
        fcValue = in.readDouble();
        fcValueAfterHeaderDiscount = in.readDouble();
        if (in.readByte() == 0) {
            focYn = null;
        } else {
            focYn = in.readInt();
        }
        invFocYn = in.readString();
        dutyPaidYn = in.readString();
        if (in.readByte() == 0) {
            assessRate = null;
        } else {
            assessRate = in.readDouble();
        }
        if (in.readByte() == 0) {
            assessValue = null;
        } else {
            assessValue = in.readDouble();
        }
        gradeCode1 = in.readString();
        gradeCode2 = in.readString();
        cenvatIndicator = in.readString();
        fcDiscountValue = in.readDouble();
        createUserId = in.readString();
        createDate = in.readString();
        fcActualValue = in.readDouble();
        remarks = in.readString();
        if (in.readByte() == 0) {
            suppInvGenYnNum = null;
        } else {
            suppInvGenYnNum = in.readInt();
        }
        whInsertYn = in.readString();
        whUpdateYn = in.readString();
        clientId = in.readString();
        expPercent = in.readDouble();
        fcExpValue = in.readDouble();
        taxPercent = in.readDouble();
        fcTaxValue = in.readDouble();
        if (in.readByte() == 0) {
            netUnitPrice = null;
        } else {
            netUnitPrice = in.readDouble();
        }
        pieces = in.readInt();
        // createTypedArrayList returns null when the writer recorded a null list, which
        // writeTypedList marks with a length of -1. Otherwise it builds each element with
        // ItemBatchDetail.CREATOR.
        batchDetails = in.createTypedArrayList(ItemBatchDetail.CREATOR);
        // Passing SalesItem's class loader lets Parcel load the class whose name writeParcelable
        // stored. A null written there reads back as null.
        productDetail = in.readParcelable(SalesItem.class.getClassLoader());
        totalWeight = in.readDouble();
        // selected is stored as one byte, and any nonzero value reads back as true.
        selected = in.readByte() != 0;
        quantityGradeList = in.createTypedArrayList(GradeQuantity.CREATOR);
    }

    /**
     * Android finds this public static field named CREATOR by reflection when it rebuilds the
     * object from a Parcel. newArray only allocates the array, with every slot null.
     */
    public static final Creator<InvoiceLineItem> CREATOR = new Creator<InvoiceLineItem>() {
        @Override
        public InvoiceLineItem createFromParcel(Parcel in) {
            return new InvoiceLineItem(in);
        }

        @Override
        public InvoiceLineItem[] newArray(int size) {
            return new InvoiceLineItem[size];
        }
    };

    public String getUomCode() {
        return uomCode;
    }

    /**
     * Outside JSON parsing and unparcelling, this is the only place that sets quantityBu. Call it
     * after setQuantity or setQuantityLs, or the stored base quantity keeps its old value. This
     * method takes lsq before csq, but it hands csq before lsq to roundValue.
     */
    public void calculateQuantityBu(double lsq, double csq) {
        // The arguments passed are the current field values, so the result reflects whatever
        // quantity and quantityLs hold at the moment of the call.
        quantityBu = NumberUtils.roundValue(quantity, quantityLs, csq, lsq);
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAssessRate(Double assessRate) {
        this.assessRate = assessRate;
    }

    public void setAssessValue(Double assessValue) {
        this.assessValue = assessValue;
    }

    public void setCenvatIndicator(String cenvatIndicator) {
        this.cenvatIndicator = cenvatIndicator;
    }


    public void setCsriQuantityBu(Integer csriQuantityBu) {
        this.csriQuantityBu = csriQuantityBu;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDniQuantityBu(Integer dniQuantityBu) {
        this.dniQuantityBu = dniQuantityBu;
    }


    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setDutyPaidYn(String dutyPaidYn) {
        this.dutyPaidYn = dutyPaidYn;
    }

    public void setFcActualValue(double fcActualValue) {
        this.fcActualValue = fcActualValue;
    }

    public void setFcDiscountValue(double fcDiscountValue) {
        this.fcDiscountValue = fcDiscountValue;
    }

    public void setFcValue(double fcValue) {
        this.fcValue = fcValue;
    }

    public void setFcValueAfterHeaderDiscount(double fcValueAfterHeaderDiscount) {
        this.fcValueAfterHeaderDiscount = fcValueAfterHeaderDiscount;
    }

    public void setInvFocYn(String invFocYn) {
        this.invFocYn = invFocYn;
    }

    public void setFocYn(Integer focYn) {
        this.focYn = focYn;
    }

    public void setGradeCode1(String gradeCode1) {
        this.gradeCode1 = gradeCode1;
    }

    public void setGradeCode2(String gradeCode2) {
        this.gradeCode2 = gradeCode2;
    }

    /**
     * This is the only way to give lineValue a value. Nothing in this class computes it from rate
     * or quantity.
     */
    public void setLineValue(double lineValue) {
        this.lineValue = lineValue;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * This setter, setFcExpValue, setFcTaxValue and setTaxPercent take an int, which widens to the
     * double field. A value set through them is therefore a whole number; fractional values come
     * only from JSON or the parcel.
     */
    public void setExpPercent(int expPercent) {
        this.expPercent = expPercent;
    }

    public void setFcExpValue(int fcExpValue) {
        this.fcExpValue = fcExpValue;
    }

    public void setFcTaxValue(int fcTaxValue) {
        this.fcTaxValue = fcTaxValue;
    }

    public void setHeaderSysId(long headerSysId) {
        this.headerSysId = headerSysId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getFcActualValue() {
        return fcActualValue;
    }

    public void setSmCode(String smCode) {
        this.smCode = smCode;
    }

    public double getFcDiscountValue() {
        return fcDiscountValue;
    }

    public void setSysId(long sysId) {
        this.sysId = sysId;
    }

    public double getFcValue() {
        return fcValue;
    }

    public void setTaxPercent(int taxPercent) {
        this.taxPercent = taxPercent;
    }

    public double getFcValueAfterHeaderDiscount() {
        return fcValueAfterHeaderDiscount;
    }

    public void setUpdateUserId(Object updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getGradeCode2() {
        return gradeCode2;
    }

    public void setQiSysId(Integer qiSysId) {
        this.qiSysId = qiSysId;
    }

    public String getGradeCode1() {
        return gradeCode1;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<GradeQuantity> getQuantityGradeList() {
        return quantityGradeList;
    }

    public void setBatchDetails(ArrayList<ItemBatchDetail> batchDetails) {
        this.batchDetails = batchDetails;
    }

    public double getLineValue() {
        return lineValue;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setStockYnNum(String stockYnNum) {
        this.stockYnNum = stockYnNum;
    }

    public Object getFcTaxAmount() {
        return fcTaxAmount;
    }

    public void setLocnGroupReservedUtilBu(Integer locnGroupReservedUtilBu) {
        this.locnGroupReservedUtilBu = locnGroupReservedUtilBu;
    }

    public long getHeaderSysId() {
        return headerSysId;
    }

    public void setLocnReservedUtilBu(Integer locnReservedUtilBu) {
        this.locnReservedUtilBu = locnReservedUtilBu;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setNetUnitPrice(Double netUnitPrice) {
        this.netUnitPrice = netUnitPrice;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * The int argument is autoboxed, so this setter never stores null. The other Integer setters
     * accept null.
     */
    public void setPaiQuantityBu(int paiQuantityBu) {
        this.paiQuantityBu = paiQuantityBu;
    }

    public long getSysId() {
        return sysId;
    }

    public void setPiiQuantityBu(Integer piiQuantityBu) {
        this.piiQuantityBu = piiQuantityBu;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setProductDetail(SalesItem productDetail) {
        this.productDetail = productDetail;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getStockYnNum() {
        return stockYnNum;
    }

    public void setQuantityLs(int quantityLs) {
        this.quantityLs = quantityLs;

    }


    public Double getNetUnitPrice() {
        return netUnitPrice;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public SalesItem getProductDetail() {
        return productDetail;
    }

    public void setCeiSysId(Integer ceiSysId) {
        this.ceiSysId = ceiSysId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setSuppInvGenYnNum(Integer suppInvGenYnNum) {
        this.suppInvGenYnNum = suppInvGenYnNum;
    }

    public int getQuantityBu() {
        return quantityBu;
    }

    public void setUomCode(String uomCode) {
        this.uomCode = uomCode;
    }

    public int getQuantityLs() {
        return quantityLs;
    }

    public void setUpdateStockYn(String updateStockYn) {
        this.updateStockYn = updateStockYn;
    }

    public double getRate() {
        return rate;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Returns 0 because the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write fields in the same order and with the same types that the Parcel constructor
     * reads. A field added to one method has to be added to the other at the matching position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sysId);
        dest.writeLong(headerSysId);
        // Writes a flag byte of 0 for null, or 1 followed by the value. The constructor reads this
        // back as null or the unboxed int.
        if (qiSysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(qiSysId);
        }
        if (ceiSysId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ceiSysId);
        }
        dest.writeString(locationCode);
        dest.writeString(deliveryLocationCode);
        dest.writeString(itemCode);
        dest.writeString(stockYnNum);
        dest.writeString(itemDescription);
        dest.writeString(uomCode);
        dest.writeString(smCode);
        dest.writeString(plCode);
        dest.writeString(updateStockYn);
        dest.writeInt(quantity);
        dest.writeInt(quantityLs);
        dest.writeInt(quantityBu);
        dest.writeInt(soiQuantityBu);
        dest.writeInt(reservedQuantity);
        dest.writeInt(reservedQuantityLs);
        if (reservedQuantityBu == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reservedQuantityBu);
        }
        if (piiQuantityBu == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(piiQuantityBu);
        }
        if (paiQuantityBu == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(paiQuantityBu);
        }
        if (dniQuantityBu == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dniQuantityBu);
        }
        if (csriQuantityBu == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(csriQuantityBu);
        }
        if (locnGroupReservedUtilBu == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(locnGroupReservedUtilBu);
        }
        if (locnReservedUtilBu == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(locnReservedUtilBu);
        }
        dest.writeDouble(rate);
        dest.writeDouble(discountPercent);
        dest.writeDouble(fcValue);
        dest.writeDouble(fcValueAfterHeaderDiscount);
        if (focYn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(focYn);
        }
        dest.writeString(invFocYn);
        dest.writeString(dutyPaidYn);
        if (assessRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(assessRate);
        }
        if (assessValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(assessValue);
        }
        dest.writeString(gradeCode1);
        dest.writeString(gradeCode2);
        dest.writeString(cenvatIndicator);
        dest.writeDouble(fcDiscountValue);
        dest.writeString(createUserId);
        dest.writeString(createDate);
        dest.writeDouble(fcActualValue);
        dest.writeString(remarks);
        if (suppInvGenYnNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(suppInvGenYnNum);
        }
        dest.writeString(whInsertYn);
        dest.writeString(whUpdateYn);
        dest.writeString(clientId);
        dest.writeDouble(expPercent);
        dest.writeDouble(fcExpValue);
        dest.writeDouble(taxPercent);
        dest.writeDouble(fcTaxValue);
        if (netUnitPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(netUnitPrice);
        }
        dest.writeInt(pieces);
        // writeTypedList writes -1 for a null list. Otherwise it writes the size and then each
        // element through that element's own writeToParcel.
        dest.writeTypedList(batchDetails);
        // writeParcelable stores the class name before the object's data, which is why the reader
        // needs a class loader. The flags are passed on to the nested object.
        dest.writeParcelable(productDetail, flags);
        dest.writeDouble(totalWeight);
        // The boolean goes out as a byte, 1 or 0, matching the nonzero test in the constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeTypedList(quantityGradeList);
    }
}
