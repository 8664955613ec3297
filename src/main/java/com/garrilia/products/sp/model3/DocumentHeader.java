/*
 * Identifies a source document by sys id, transaction code, number and company, plus its customer.
 * Gson fills it from JSON, it is Serializable for Java serialization, and it has no setters.
 */
package com.garrilia.products.sp.model3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentHeader implements e.a.a.h.f_2, Serializable {
    @SerializedName("DocumentSysId")
    private int sysId;
    @SerializedName("DocumentTransactionCode")
    private String transactionCode;
    @SerializedName("DocumentNumber")
    private long number;
    @SerializedName("CompanyCode")
    private String companyCode;
    @SerializedName("CustomerCode")
    private String customerCode;
    @SerializedName("CustomerName")
    private String customerName;

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getNumber() {
        return number;
    }

    public int getSysId() {
        return sysId;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    /**
     * Joins four fields with hyphens, so code "TX", number 15, sys id 3 and company "01" give
     * "TX-15-3-01"; a null string field appears as "null".
     */
    @Override
    public String getTitle() {
        return getTransactionCode() + "-" + getNumber() + "-" + getSysId() + "-" + getCompanyCode();
    }
}
