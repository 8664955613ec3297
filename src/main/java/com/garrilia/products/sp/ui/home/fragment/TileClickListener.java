/*
 * Callback through which HomeAdapter reports the clicked tile's adapter position.
 */
package com.garrilia.products.sp.ui.home.fragment;

public interface TileClickListener {
    void onTileClick(int tileNumber);
}
