package com.garrilia.products.sp.aging;

import com.google.gson.annotations.SerializedName;

/**
 * One customer's balances for a chosen aging slot, as received strings.
 */
public class SoaAgingBalance {

    @SerializedName("AgingBal")
    private String agingBal;

    @SerializedName("GrossOutStanding")
    private String grossOutstanding;

    @SerializedName("PDCPaid")
    private String pdcPaid;

    @SerializedName("NetBalance")
    private String netBalance;

    public String getAgingBal() {
        return agingBal;
    }

    public String getGrossOutstanding() {
        return grossOutstanding;
    }

    public String getPdcPaid() {
        return pdcPaid;
    }

    public String getNetBalance() {
        return netBalance;
    }
}
