/*
 * Renders the drawer menu rows from a list of id pairs and reports each tap to a listener with the
 * row's position. It also tracks row selection itself: every bound row view is recorded, the first
 * row starts selected, and a tap leaves only the tapped row selected.
 */
package com.garrilia.products.sp.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.IntTuple;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private OnMenuItemClickListener listener;
    private List<IntTuple> items;
    /**
     * Every root view passed to onBindViewHolder is appended here, including rebound ones, so
     * updateSelection can reach all rows.
     */
    private List<View> itemViews = new ArrayList<>();

    public MenuAdapter(List<IntTuple> items, OnMenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_navigation_list_item, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        IntTuple tuple = items.get(position);
        // High is the icon drawable id and low the title string id.
        holder.icon.setImageResource(tuple.getHigh());
        holder.title.setText(tuple.getLow());
        itemViews.add(holder.root);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the highlight moves; position is the value captured at
                // bind time.
                listener.onMenuItemClick(view, position);
                updateSelection(view);
            }
        });
        // Only position 0, the first row, is shown selected when bound.
        holder.root.setSelected(position == 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void updateSelection(View view) {
        // Selects the tapped view and clears all others; with rows home, settings and logout,
        // tapping settings leaves only that row selected.
        for (int i = 0; i < itemViews.size(); i++) {
            View v = itemViews.get(i);
            v.setSelected(v.equals(view));
        }
    }

    interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int position);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        ImageView icon;
        TextView title;

        public MenuViewHolder(View itemView) {
            super(itemView);
            // The view with the root id must be a LinearLayout, or the cast throws.
            root = (LinearLayout) itemView.findViewById(R.id.home_navigation_item_root);
            icon = (ImageView) itemView.findViewById(R.id.home_navigation_item_image);
            title = (TextView) itemView.findViewById(R.id.home_navigation_item_title);
        }
    }
}
