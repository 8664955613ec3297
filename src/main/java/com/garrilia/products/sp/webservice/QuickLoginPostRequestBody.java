/*
 * Shorter login body holding only user name and password, each set by its own setter and added to
 * AppVersion's members.
 */
package com.garrilia.products.sp.webservice;

import com.garrilia.products.sp.base.AppVersion;

public class QuickLoginPostRequestBody extends AppVersion {

    private String Password;

    private String UserName;

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
