/*
 * Login request body holding company, device identity, password, server path and user name, each
 * set by its own setter and added to AppVersion's members.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class LoginPostRequestBody extends AppVersion {

    private String CompanyCode;

    private String DeviceIdentity;

    private String Password;

    /**
     * The caller supplies ServerPath; this class neither checks nor formats it.
     */
    private String ServerPath;

    private String UserName;

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setDeviceIdentity(String DeviceIdentity) {
        this.DeviceIdentity = DeviceIdentity;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setServerPath(String ServerPath) {
        this.ServerPath = ServerPath;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
