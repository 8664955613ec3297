/*
 * Callback the quotation list adapter calls, when it binds its trailing row, to request the next
 * page.
 */
package com.garrilia.products.sp.ui.sales_quotation.list;

public interface LoadMoreListener {
    void onLoadMore();
}
