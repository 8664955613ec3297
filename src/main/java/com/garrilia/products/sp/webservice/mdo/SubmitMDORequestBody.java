/*
 * Submits one MDO, identified by its system id, on behalf of a user; Gson writes both fields and
 * any fields AppVersion declares into the body.
 */
package com.garrilia.products.sp.webservice.mdo;

import com.google.gson.annotations.SerializedName;

import com.garrilia.products.sp.base.AppVersion;

public class SubmitMDORequestBody extends AppVersion {

    @SerializedName("MdoSysId")
    public String MdoSysId;
    @SerializedName("UserName")
    public String UserName;

    public void setMdoSysId(String str) {
        this.MdoSysId = str;
    }

    public void setUserName(String str) {
        this.UserName = str;
    }
}
