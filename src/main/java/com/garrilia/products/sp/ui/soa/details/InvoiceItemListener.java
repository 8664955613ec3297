/*
 * Declares the tap and long-press callbacks for invoice rows, by position.
 */
package com.garrilia.products.sp.ui.soa.details;

public interface InvoiceItemListener {

    void onItemClick(int position);

    void onItemLongClick(int position);

}
