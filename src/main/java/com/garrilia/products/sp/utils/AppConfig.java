/*
 * Holds application settings that Gson reads from JSON, where each SerializedName annotation maps
 * a JSON key onto a field, and lets them travel between Android components as a Parcelable. Apart
 * from setVatPercentage, every public method only reads state. The Parcel constructor and
 * writeToParcel are a matched pair: they read and write the same fields in the same order.
 * Booleans go as a single byte, and each nullable Integer goes as a presence byte followed by its
 * value. CREATOR rebuilds instances from a Parcel by calling the protected constructor.
 */
package com.garrilia.products.sp.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * No field has an initializer, so a field whose key is absent from the JSON keeps the Java
 * default: 0 or false for primitives, and null for strings, lists and boxed Integers.
 */
public class AppConfig implements Parcelable {
    @SerializedName("ServerDomainName")
    private String serverDomainName;

    @SerializedName("RequestTimeOutInSec")
    private int requestTimeOutInSec;

    @SerializedName("RequestRetryOnFailure")
    private boolean requestRetryOnFailure;

    @SerializedName("ProductListGridItems")
    private int productListGridItems;

    @SerializedName("ProductItemsPerPage")
    private int productItemsPerPage;

    @SerializedName("ProductDashboardNewProducts")
    private int productDashboardNewProducts;

    @SerializedName("ProductDashboardAllProducts")
    private int productDashboardAllProducts;

    @SerializedName("ProductDashboardExcludeOutOfStock")
    private int productDashboardExcludeOutOfStock;

    @SerializedName("HomeListGridItems")
    private int homeListGridItems;

    @SerializedName("ProductIsBatch")
    private int productIsBatch;

    @SerializedName("ProductIsNonBatch")
    private int productIsNonBatch;

    /**
     * This is the only field with a setter, so the value held can differ from the one loaded from
     * JSON.
     */
    @SerializedName("VatPercentage")
    private double vatPercentage;

    /**
     * This is a boxed Integer, so an absent key reads as null rather than 0, and callers that
     * unbox it must handle null.
     */
    @SerializedName("InvoiceListPageSize")
    private Integer invoiceListPageSize;

    @SerializedName("InvoiceStatusPosted")
    private int invoiceStatusPosted;

    @SerializedName("InvoiceStatusApproved")
    private int invoiceStatusApproved;

    /**
     * Declared as ArrayList so that it can take the result of Parcel.createStringArrayList
     * directly.
     */
    @SerializedName("GradeList")
    private ArrayList<String> gradeList;

    @SerializedName("ApprovedPermissionCode")
    private String approvedPermissionCode;

    @SerializedName("AmendPermissionCode")
    private String amendPermissionCode;

    @SerializedName("SubmittedPermissionCode")
    private String submittedPermissionCode;

    /**
     * Each of these boxed status codes can be null. The Parcel format records that with a leading
     * flag byte, so null survives a round trip instead of becoming 0.
     */
    @SerializedName("InvoiceSubmitStatusForPushBackSaved")
    private Integer invoiceSubmitStatusForPushBackSaved;

    @SerializedName("InvoicePostStatusForApproved")
    private Integer invoicePostStatusForApproved;
    @SerializedName("InvoiceSubmitStatusForApproved")
    private Integer invoiceSubmitStatusForApproved;
    @SerializedName("InvoiceApprStatusForApproved")
    private Integer invoiceApprStatusForApproved;

    @SerializedName("InvoicePostStatusForSubmitted")
    private Integer invoicePostStatusForSubmitted;
    @SerializedName("InvoiceSubmitStatusForSubmitted")
    private Integer invoiceSubmitStatusForSubmitted;
    @SerializedName("InvoiceApprStatusForSubmitted")
    private Integer invoiceApprStatusForSubmitted;

    @SerializedName("InvoicePostStatusForSaved")
    private Integer invoicePostStatusForSaved;
    @SerializedName("InvoiceSubmitStatusForSaved")
    private Integer invoiceSubmitStatusForSaved;
    @SerializedName("InvoiceApprStatusForSaved")
    private Integer invoiceApprStatusForSaved;

    public String getAmendPermissionCode() {
        return amendPermissionCode;
    }

    public String getApprovedPermissionCode() {
        return approvedPermissionCode;
    }

    public int getHomeListGridItems() {
        return homeListGridItems;
    }

    public Integer getInvoiceApprStatusForApproved() {
        return invoiceApprStatusForApproved;
    }

    public Integer getInvoiceApprStatusForSaved() {
        return invoiceApprStatusForSaved;
    }

    public Integer getInvoiceApprStatusForSubmitted() {
        return invoiceApprStatusForSubmitted;
    }

    public Integer getInvoiceListPageSize() {
        return invoiceListPageSize;
    }

    public Integer getInvoiceSubmitStatusForApproved() {
        return invoiceSubmitStatusForApproved;
    }

    public Integer getInvoiceSubmitStatusForPushBackSaved() {
        return invoiceSubmitStatusForPushBackSaved;
    }

    public Integer getInvoiceSubmitStatusForSaved() {
        return invoiceSubmitStatusForSaved;
    }

    public Integer getInvoiceSubmitStatusForSubmitted() {
        return invoiceSubmitStatusForSubmitted;
    }

    public int getProductDashboardAllProducts() {
        return productDashboardAllProducts;
    }

    public int getProductIsBatch() {
        return productIsBatch;
    }

    public int getProductIsNonBatch() {
        return productIsNonBatch;
    }

    public int getProductListGridItems() {
        return productListGridItems;
    }

    public int getProductItemsPerPage () {
        return productItemsPerPage;
    }

    public int getRequestTimeOutInSec() {
        return requestTimeOutInSec;
    }

    public String getSubmittedPermissionCode() {
        return submittedPermissionCode;
    }

    public double getVatPercentage() {
        return vatPercentage;
    }

    public boolean isRequestRetryOnFailure() {
        return requestRetryOnFailure;
    }

    /**
     * Changes only this in-memory instance. A parcel written after the call carries the new value.
     */
    public void setVatPercentage(double v) {
        vatPercentage = v;
    }

    /**
     * Parcel values carry no names, so reads must follow exactly the order that writeToParcel
     * used. A read that is skipped or swapped shifts every later field onto the wrong bytes.
     */
    protected AppConfig(Parcel in) {
        serverDomainName = in.readString();
        requestTimeOutInSec = in.readInt();
        // The boolean travels as one byte, and any non-zero byte reads back as true.
        requestRetryOnFailure = in.readByte() != 0;
        productListGridItems = in.readInt();
        productItemsPerPage = in.readInt();
        productDashboardNewProducts = in.readInt();
        productDashboardAllProducts = in.readInt();
        productDashboardExcludeOutOfStock = in.readInt();
        productIsBatch = in.readInt();
        productIsNonBatch = in.readInt();
        vatPercentage = in.readDouble();
        invoiceStatusPosted = in.readInt();
        invoiceStatusApproved = in.readInt();
        // Pairs with writeStringList in writeToParcel and builds a fresh ArrayList of the written
        // strings.
        gradeList = in.createStringArrayList();
        approvedPermissionCode = in.readString();
        submittedPermissionCode = in.readString();
        // Each nullable Integer is a flag byte, followed by an int only when the flag is non-zero.
        // For example, null is read back from the lone byte 0, while 7 is read back from byte 1
        // followed by int 7.
        if (in.readByte() == 0) {
            invoiceSubmitStatusForPushBackSaved = null;
        } else {
            invoiceSubmitStatusForPushBackSaved = in.readInt();
        }
        if (in.readByte() == 0) {
            invoicePostStatusForApproved = null;
        } else {
            invoicePostStatusForApproved = in.readInt();
        }
        if (in.readByte() == 0) {
            invoiceSubmitStatusForApproved = null;
        } else {
            invoiceSubmitStatusForApproved = in.readInt();
        }
        if (in.readByte() == 0) {
            invoiceApprStatusForApproved = null;
        } else {
            invoiceApprStatusForApproved = in.readInt();
        }
        if (in.readByte() == 0) {
            invoicePostStatusForSubmitted = null;
        } else {
            invoicePostStatusForSubmitted = in.readInt();
        }
        if (in.readByte() == 0) {
            invoiceSubmitStatusForSubmitted = null;
        } else {
            invoiceSubmitStatusForSubmitted = in.readInt();
        }
        if (in.readByte() == 0) {
            invoiceApprStatusForSubmitted = null;
        } else {
            invoiceApprStatusForSubmitted = in.readInt();
        }
        if (in.readByte() == 0) {
            invoicePostStatusForSaved = null;
        } else {
            invoicePostStatusForSaved = in.readInt();
        }
        if (in.readByte() == 0) {
            invoiceSubmitStatusForSaved = null;
        } else {
            invoiceSubmitStatusForSaved = in.readInt();
        }
        if (in.readByte() == 0) {
            invoiceApprStatusForSaved = null;
        } else {
            invoiceApprStatusForSaved = in.readInt();
        }
    }

    /**
     * Writes fields in the order that the Parcel constructor reads them. A field added here must
     * be added at the same position there, or every later value is misread. The flags argument is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverDomainName);
        dest.writeInt(requestTimeOutInSec);
        dest.writeByte((byte) (requestRetryOnFailure ? 1 : 0));
        dest.writeInt(productListGridItems);
        dest.writeInt(productItemsPerPage);
        dest.writeInt(productDashboardNewProducts);
        dest.writeInt(productDashboardAllProducts);
        dest.writeInt(productDashboardExcludeOutOfStock);
        dest.writeInt(productIsBatch);
        dest.writeInt(productIsNonBatch);
        dest.writeDouble(vatPercentage);
        dest.writeInt(invoiceStatusPosted);
        dest.writeInt(invoiceStatusApproved);
        dest.writeStringList(gradeList);
        dest.writeString(approvedPermissionCode);
        dest.writeString(submittedPermissionCode);

        // The flag byte must come first so the reader knows whether an int follows. The null check
        // must also come before writeInt, because writeInt unboxes the value.
        if (invoiceSubmitStatusForPushBackSaved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoiceSubmitStatusForPushBackSaved);
        }

        if (invoicePostStatusForApproved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoicePostStatusForApproved);
        }

        if (invoiceSubmitStatusForApproved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoiceSubmitStatusForApproved);
        }

        if (invoiceApprStatusForApproved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoiceApprStatusForApproved);
        }

        if (invoicePostStatusForSubmitted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoicePostStatusForSubmitted);
        }

        if (invoiceSubmitStatusForSubmitted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoiceSubmitStatusForSubmitted);
        }

        if (invoiceApprStatusForSubmitted == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoiceApprStatusForSubmitted);
        }

        if (invoicePostStatusForSaved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoicePostStatusForSaved);
        }

        if (invoiceSubmitStatusForSaved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoiceSubmitStatusForSaved);
        }

        if (invoiceApprStatusForSaved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(invoiceApprStatusForSaved);
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static field to recreate AppConfig objects from a Parcel. newArray only
     * allocates the array and leaves each slot null.
     */
    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };
}
