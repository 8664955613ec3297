package com.garrilia.products.sp.model3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The transaction types offered for a new delivery order.
 */
public class TransactionTypeResponse {
    @SerializedName("Data")
    public List<TxnParam> data;
}
