/*
 * Adds a prompt that asks the user to confirm a changed amount that clears invoice matches.
 */
package com.garrilia.products.sp.c.a.cheque;

import com.garrilia.products.sp.cheque.ChequeCollectionView;

interface ChequeView extends ChequeCollectionView {
    void showConfirmDialog();
}
