/*
 * Callback through which a price row reports the document the user tapped.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import com.garrilia.products.sp.model.product.PriceDocument;

public interface PriceItemListener{
    void onItemClick(PriceDocument price);
}
