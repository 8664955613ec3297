/*
 * Holds one field; each onMessage call overwrites UserName, which is sent together with any fields
 * inherited from AppVersion.
 */
package com.garrilia.products.sp.base;

public class MessageListener extends AppVersion {

    // Posted as the customer acceptance request body, so the user name given to onMessage is sent
    // as UserName.
    @SuppressWarnings("unused")
    private String UserName;

    public void onMessage(String message) {
        UserName = message;
    }
}
