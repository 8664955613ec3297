/*
 * Looks up a stored MDO order in the test server's "mdoOrders" collection by its MDH_NO value.
 */
package com.garrilia.products.sp.ui.mdo;

import com.garrilia.products.sp.TestServer;
import com.google.gson.JsonObject;

/** The stored MDO orders the tests read. */
public final class MdoTestSupport {

    private MdoTestSupport() {
    }

    public static JsonObject stored(String mdoNo) {
        return TestServer.server.store.find("mdoOrders", "MDH_NO", mdoNo);
    }
}
