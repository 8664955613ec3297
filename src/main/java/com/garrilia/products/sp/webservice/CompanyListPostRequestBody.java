/*
 * Request body holding one user name, set by its setter, added to whatever AppVersion declares.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class CompanyListPostRequestBody extends AppVersion {

    private String UserName;

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
