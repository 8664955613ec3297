/*
 * Holds the JSON body for approving one MDO record; Gson writes each field under the key in its
 * @SerializedName, and with only setters the object is filled and then serialized.
 */
package com.garrilia.products.sp.webservice.mdo;

import com.google.gson.annotations.SerializedName;

public class ApproveMDORequestBody {
    @SerializedName("MdoSysId")
    private String MdoSysId;
    @SerializedName("Source")
    private int Source;
    @SerializedName("UserName")
    private String UserName;

    public void setMdoSysId(String mdoSysId) {
        MdoSysId = mdoSysId;
    }

    public void setSource(int source) {
        Source = source;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
