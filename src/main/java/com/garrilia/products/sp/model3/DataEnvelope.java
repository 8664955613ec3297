/*
 * Takes only the Data key of a JSON reply and exposes it as a list of DocumentHeader.
 */
package com.garrilia.products.sp.model3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class DataEnvelope {

    @SerializedName("Data") private List<DocumentHeader> data;

    public List<DocumentHeader> getData() {
        return data;
    }
}
