/*
 * Adds a step that applies an amount change the user has confirmed.
 */
package com.garrilia.products.sp.c.a.cheque;

import com.garrilia.products.sp.cheque.ChequeCollectionPresenter;

interface ChequePresenter extends ChequeCollectionPresenter {
    void confirmAmountUpdate();
}
