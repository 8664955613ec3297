/*
 * Callback contract through which batch additions, updates, changes and removals for one material
 * document are reported.
 */
package com.garrilia.products.sp.ui.mdo.item;

import com.garrilia.products.sp.model3.MaterialDocBatch;

public interface ItemBatchListener {
    void onBatchUpdated(MaterialDocBatch batch);

    void onBatchRemoved(MaterialDocBatch batch);

    void onBatchAdded(MaterialDocBatch batch);

    void onBatchChanged(MaterialDocBatch item);
}
