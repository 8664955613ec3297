/*
 * Holds one field; each onResult call overwrites UserName, which is sent with any fields inherited
 * from AppVersion.
 */
package com.garrilia.products.sp.base;

public class ResultListener extends AppVersion {

    // Posted as the GetGuid request body, so the user name given to onResult is sent as UserName.
    @SuppressWarnings("unused")
    private String UserName;

    public void onResult(String message) {
        UserName = message;
    }
}
