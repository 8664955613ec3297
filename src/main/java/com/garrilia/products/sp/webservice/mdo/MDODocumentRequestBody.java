/*
 * Identifies one MDO document by its number for a request, along with the caller's source code and
 * user name, all serialized by Gson under the annotated keys.
 */
package com.garrilia.products.sp.webservice.mdo;

import com.google.gson.annotations.SerializedName;

public class MDODocumentRequestBody {
    @SerializedName("MDONumber")
    private String MDONumber;
    @SerializedName("Source")
    private int Source;
    @SerializedName("UserName")
    private String UserName;

    public void setMDONumber(String MDONumber) {
        this.MDONumber = MDONumber;
    }

    public void setSource(int source) {
        Source = source;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
