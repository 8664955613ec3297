/*
 * Each setter fills one field of the page request. A field never set stays null, and Gson omits
 * null fields by default.
 */
package com.garrilia.products.sp.base;

public class SelectionListener extends AppVersion {

    // Posted as a list request body: page number, page size and user name.
    @SuppressWarnings("unused")
    private Integer PageNo, PageSize;
    @SuppressWarnings("unused")
    private String UserName;

    public void onIndexSelected(Integer position) {
        PageNo = position;
    }
    public void onCountChanged(Integer count){
        PageSize = count;
    }

    public void onTextChanged(String s){
        UserName = s;
    }
}
