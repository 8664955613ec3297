package com.garrilia.products.sp.utils;

/**
 * Delivers a single String to its implementer through onResult.
 */
public interface StringMessageCallback {
	void onResult(String string);
}
