/*
 * Request body holding a user name and a company code, each set by its own setter, added to
 * whatever AppVersion declares.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class CompanySwitchPostRequestBody extends AppVersion {

    private String UserName;

    private String CompanyCode;

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
