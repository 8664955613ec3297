/*
 * Shared helpers for the collection tests that find stored collection records in the test server
 * and open the details screen for one of them. openDetails builds its intent from the stored
 * record found by stored, so the receipt must exist in the collections table before either is
 * called.
 */
package com.garrilia.products.sp.ui.collection;

import static com.garrilia.products.sp.TestServer.APP;
import static com.garrilia.products.sp.TestServer.text;
import static com.garrilia.products.sp.TestServer.waitUntil;

import android.content.Intent;

import com.garrilia.products.sp.TestServer;
import com.garrilia.products.sp.ui.collection.details.CollectionDetailsActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/** Shared steps of the collection tests: the details screen and the stored records. */
public final class CollectionTestSupport {

    private CollectionTestSupport() {
    }

    /** The details screen as the list opens it for the stored collection with that receipt number. */
    public static CollectionDetailsActivity openDetails(long receipt) throws InterruptedException {
        JsonObject record = stored(receipt);
        // DocumentNumber and CollectionType come from the stored record itself, and
        // CollectionCreate false opens it as an existing collection, not one just created.
        Intent intent = new Intent(APP, CollectionDetailsActivity.class)
                .putExtra("DocumentNumber", record.get("DocumentNumber").getAsLong())
                .putExtra("ReceiptNumber", receipt)
                .putExtra("CollectionType", record.get("CollectionType").getAsString())
                .putExtra("CollectionCreate", false);
        CollectionDetailsActivity screen = Robolectric.buildActivity(CollectionDetailsActivity.class, intent).setup().get();
        // An empty receipt-number field means the record has not been loaded yet, so the screen is
        // returned only after it shows text.
        waitUntil(() -> !text(screen.findViewById(android.R.id.content), com.garrilia.products.sp.R.id.collection_details_receipt_number).isEmpty());
        return screen;
    }

    public static JsonObject stored(long receipt) {
        // The receipt is matched as a string against the ReceiptNumber field, so 5001 looks up the
        // value "5001".
        return TestServer.server.store.find("collections", "ReceiptNumber", String.valueOf(receipt));
    }
}
