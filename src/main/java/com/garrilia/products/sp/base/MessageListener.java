package com.garrilia.products.sp.base;

public class MessageListener {
    public void onMessage(String message) {

    }
}
