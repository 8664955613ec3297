/*
 * Sends three collection events (approve, create and void) to Firebase Analytics. Each log method
 * puts the same four string parameters into a Bundle under fixed keys and logs it under its own
 * event name. All three go through one FirebaseAnalytics instance that is created on first use and
 * then shared.
 */
package com.garrilia.products.sp.utils.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class CollectionAnalytics {

    /**
     * Shared by all three log methods; it stays null until the first getAnalytics call.
     */
    private static FirebaseAnalytics analytics;

    /**
     * Only the Context passed on the first call reaches getInstance; later calls return the cached
     * instance and never use their Context.
     */
    public static FirebaseAnalytics getAnalytics(Context context) {

        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
        return analytics;
    }

    public static void logCollectionApprove(Context context, String collectionList,
                                            String collectionLocationCode,
                                            String collectionUserId,
                                            String collectionPaymentMode) {
        // All three events use the same four keys, so their parameters can be compared across
        // approve, create and void; a null argument is put in the Bundle as is.
        Bundle bundle = new Bundle();
        bundle.putString("collection_list", collectionList);
        bundle.putString("collection_location_code", collectionLocationCode);
        bundle.putString("collection_user_id", collectionUserId);
        bundle.putString("collection_payment_mode", collectionPaymentMode);
        getAnalytics(context).logEvent("collection_approve", bundle);
    }

    public static void logCollectionCreate(Context context, String collectionList,
                                           String collectionLocationCode,
                                           String collectionUserId,
                                           String collectionPaymentMode) {
        Bundle bundle = new Bundle();
        bundle.putString("collection_list", collectionList);
        bundle.putString("collection_location_code", collectionLocationCode);
        bundle.putString("collection_user_id", collectionUserId);
        bundle.putString("collection_payment_mode", collectionPaymentMode);
        getAnalytics(context).logEvent("collection_create", bundle);
    }

    public static void logCollectionVoid(Context context, String collectionList,
                                         String collectionLocationCode,
                                         String collectionUserId,
                                         String collectionPaymentMode) {
        Bundle bundle = new Bundle();
        bundle.putString("collection_list", collectionList);
        bundle.putString("collection_location_code", collectionLocationCode);
        bundle.putString("collection_user_id", collectionUserId);
        bundle.putString("collection_payment_mode", collectionPaymentMode);
        getAnalytics(context).logEvent("collection_void", bundle);
    }
}
