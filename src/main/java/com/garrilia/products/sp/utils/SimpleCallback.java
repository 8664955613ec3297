package com.garrilia.products.sp.utils;

/**
 * Signals that an operation has finished, without passing any result.
 */
public interface SimpleCallback {
	void onDone();
}
