/*
 * Callback that hands a list of PriceDocument objects to its implementer.
 */
package com.garrilia.products.sp.utils;

import com.garrilia.products.sp.model.product.PriceDocument;

import java.util.ArrayList;

public interface ItemListCallback {
	void onItems(ArrayList<PriceDocument> items);
}
