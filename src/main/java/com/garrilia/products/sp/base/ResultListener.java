package com.garrilia.products.sp.base;

public class ResultListener {
    public void onResult(String message) {

    }
}
