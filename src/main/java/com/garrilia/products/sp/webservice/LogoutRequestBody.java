/*
 * Logout request body that names the session by company code, device identity and user name, the
 * same three values LoginPostRequestBody sets, without its password and server path.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class LogoutRequestBody extends AppVersion {

    private String CompanyCode;

    private String DeviceIdentity;

    private String UserName;

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public void setDeviceIdentity(String DeviceIdentity) {
        this.DeviceIdentity = DeviceIdentity;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
