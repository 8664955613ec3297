/*
 * Binds a list of tiles to card views in a RecyclerView, where each tile is an IntPair of a title
 * string resource and an icon drawable resource. A click on a card reports the tile's list
 * position to the TileClickListener given at construction. HomeFragment routes that position on to
 * its presenter.
 */
package com.garrilia.products.sp.ui.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.IntPair;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * The reference is stored as given, not copied. getItemCount and onBindViewHolder read it
     * directly, so any change to the list must be followed by a notify call on the adapter.
     */
    private ArrayList<IntPair> tiles;
    private TileClickListener listener;

    public HomeAdapter(ArrayList<IntPair> tiles, TileClickListener listener) {
        this.tiles = tiles;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_fragment_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    @Override
    public void onBindViewHolder(HomeAdapter.ViewHolder holder, int position) {
        IntPair tile = tiles.get(position);

        // getFirst is passed as a string resource id and getSecond as a drawable resource id, so
        // both must be valid resource ids.
        holder.titleView.setText(tile.getFirst());
        holder.iconView.setImageResource(tile.getSecond());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which is the tile's index in tiles.
                listener.onTileClick(position);
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private AppCompatImageView iconView;
        private AppCompatTextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);

            // The root of the inflated item layout must be a CardView, or this cast throws
            // ClassCastException.
            cardView = (CardView) itemView;
            iconView = itemView.findViewById(R.id.home_fragment_item_image);
            titleView = itemView.findViewById(R.id.home_fragment_item_title);
        }
    }
}
