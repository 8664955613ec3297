/*
 * Registered through BaseActivity.addToolbarClickListener and called with the toolbar view that
 * was clicked.
 */
package com.garrilia.products.sp.base;

import android.view.View;

public interface ToolbarClickListener {
    void onClick(View view);
}
