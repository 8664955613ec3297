package com.garrilia.products.sp.utils;

/**
 * Hands one String value to its implementer through onResult.
 */
public interface StringResultCallback {
	void onResult(String string);
}
