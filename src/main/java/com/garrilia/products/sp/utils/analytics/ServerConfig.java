/*
 * Serves app settings through static getters that read one shared AppConfig, set by setSettings,
 * and return fixed defaults while it is null. String and Integer getters then give null, int
 * getters give 0, 1, 3 or 15, the double gives 0.0, the long gives 0 and the boolean gives false.
 * The host and database address getters return constant strings and ignore settings. Callers that
 * read before setSettings runs silently get these defaults.
 */
package com.garrilia.products.sp.utils.analytics;

import com.garrilia.products.sp.utils.AppConfig;

public class ServerConfig {

    /**
     * Public and static, so code can replace it directly as well as through setSettings; each
     * getter reads it at call time, so a new value takes effect on the next read.
     */
    public static AppConfig settings;

    public static String getApprovedPermissionCode() {

        return settings != null ? settings.getApprovedPermissionCode() : null;
    }

    public static String getAmendPermissionCode() {

        return settings != null ? settings.getAmendPermissionCode() : null;
    }

    public static String getDefaultHost() {

        return "mobile-api.example";
    }

    public static String getBackupHost() {

        return "192.168.200.98";
    }

    public static String getDatabaseAddress() {

        return "192.168.1.64:1521";
    }

    /**
     * The Integer status getters return boxed values, so while no settings are loaded they return
     * null, and unboxing that into an int throws NullPointerException.
     */
    public static Integer getInvoiceApprStatusForApproved() {

        return settings != null ? settings.getInvoiceApprStatusForApproved() : null;
    }

    public static Integer getInvoiceApprStatusForSaved() {

        return settings != null ? settings.getInvoiceApprStatusForSaved() : null;
    }

    public static Integer getInvoiceApprStatusForSubmitted() {

        return settings != null ? settings.getInvoiceApprStatusForSubmitted() : null;
    }

    public static Integer getInvoiceSubmitStatusForApproved() {

        return settings != null ? settings.getInvoiceSubmitStatusForApproved() : null;
    }

    public static Integer getInvoiceSubmitStatusForPushBackSaved() {

        return settings != null ? settings.getInvoiceSubmitStatusForPushBackSaved() : null;
    }

    public static Integer getInvoiceSubmitStatusForSaved() {

        return settings != null ? settings.getInvoiceSubmitStatusForSaved() : null;
    }

    public static Integer getInvoiceSubmitStatusForSubmitted() {

        return settings != null ? settings.getInvoiceSubmitStatusForSubmitted() : null;
    }

    public static int getProductDashboardAllProducts() {

        return settings != null ? settings.getProductDashboardAllProducts() : 0;
    }

    public static int getHomeListGridItems() {

        return settings != null ? settings.getHomeListGridItems() : 3;
    }

    public static int getProductIsBatch() {

        return settings != null ? settings.getProductIsBatch() : 0;
    }

    // a missing or zero value falls back to 15
    public static int getProductItemsPerPage() {

        // With settings holding 20, t is 20 and 20 is returned; a negative value is passed through
        // unchanged.
        int t = settings != null ? settings.getProductItemsPerPage() : 0;

        return t == 0 ? 15 : t;
    }

    public static int getInvoiceListPageSize() {

        // Unlike the items-per-page getter, a configured 0 is returned as is; only missing
        // settings give 1.
        return settings != null ? settings.getInvoiceListPageSize() : 1;
    }

    public static int getProductListGridItems() {

        return settings != null ? settings.getProductListGridItems() : 1;
    }

    public static int getProductIsNonBatch() {

        return settings != null ? settings.getProductIsNonBatch() : 0;
    }

    public static double getVatPercentage() {

        return settings != null ? settings.getVatPercentage() : 0.0;
    }

    public static void setSettings(AppConfig remoteConfigSettings) {
        settings = remoteConfigSettings;
    }

    public static boolean isRequestRetryOnFailure() {

        // With no settings, retry is off and AppConfig is never read.
        return settings != null && settings.isRequestRetryOnFailure();
    }

    public static long getRequestTimeOutInSec() {

        return settings != null ? settings.getRequestTimeOutInSec() : 0L;
    }

    public static String getSubmittedPermissionCode() {

        return settings != null ? settings.getSubmittedPermissionCode() : null;
    }
}
