/*
 * Groups one cash collection and one cheque collection in a single body. Either one stays null if
 * its setter is never called, the setters store the caller's objects rather than copies, and only
 * the cash part has a getter.
 */
package com.garrilia.products.sp.webservice.collection;

/*
* Request body for collection create - CashCollection and ChequeCollection objects
* */


public class CollectionCreateCollectionDetailsRequestBody {
    private CollectionCreateCashCollectionRequestBody CashCollection;
    private CollectionCreateChequeCollectionRequestBody ChequeCollection;

    public CollectionCreateCashCollectionRequestBody getCashCollection() {
        return CashCollection;
    }

    public void setCashCollection(CollectionCreateCashCollectionRequestBody cashCollection) {
        CashCollection = cashCollection;
    }

    public void setChequeCollection(CollectionCreateChequeCollectionRequestBody chequeCollection) {
        ChequeCollection = chequeCollection;
    }
}
