/*
 * Looks up a stored quotation by its CQH_NO value in the test server's quotations table, so tests
 * can check what a save wrote.
 */
package com.garrilia.products.sp.ui.sales_quotation;

import com.garrilia.products.sp.TestServer;
import com.google.gson.JsonObject;

/** The stored quotations the tests read. */
public final class QuotationTestSupport {

    private QuotationTestSupport() {
    }

    public static JsonObject stored(String quotationNo) {
        return TestServer.server.store.find("quotations", "CQH_NO", quotationNo);
    }
}
