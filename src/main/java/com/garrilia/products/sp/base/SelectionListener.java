package com.garrilia.products.sp.base;

public class SelectionListener {
    public void onIndexSelected(Integer position) {
    }
    public void onCountChanged(Integer count){

    }

    public void onTextChanged(String s){}
}
