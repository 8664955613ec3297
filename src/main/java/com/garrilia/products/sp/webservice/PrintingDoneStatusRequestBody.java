/*
 * Request body naming one invoice by id; only that id can be set, and Source and VersionNumber
 * stay fixed.
 */
package com.garrilia.products.sp.webservice;

public class PrintingDoneStatusRequestBody {

    private long InvoiceSysId;

    private int Source = 4;

    private String VersionNumber = "2.8.1.502";

    public void setInvoiceSysId(long invoiceSysId) {
        InvoiceSysId = invoiceSysId;
    }
}
