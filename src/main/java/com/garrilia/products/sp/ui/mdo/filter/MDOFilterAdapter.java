/*
 * Shows each status string as a tappable cell and highlights the one whose text matches, ignoring
 * case, the label in the filter saved through SessionManager. The adapter keeps no selection
 * state: each bind rereads the saved filter, so the listener must save the new label before asking
 * for a refresh. Taps pass the status text to the listener.
 */
package com.garrilia.products.sp.ui.mdo.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model3.FilterState;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;

public class MDOFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FilterStatusListener listener;
    /**
     * Held by reference, not copied, and a null or empty list gives zero items.
     */
    private final ArrayList<String> statuses;

    public MDOFilterAdapter(FilterStatusListener listener, ArrayList<String> statuses) {
        this.listener = listener;
        this.statuses = statuses;
    }

    private void onItemClicked(String status, View v) {
        listener.onStatusSelected(status);
    }

    @Override
    public int getItemCount() {
        return statuses != null && !statuses.isEmpty() ? statuses.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        MDOFilterAdapter.StatusViewHolder statusViewHolder = ((MDOFilterAdapter.StatusViewHolder) holder);

        String status = statuses.get(position);
        statusViewHolder.label.setText(status);

        // Highlight the status that is currently saved as the filter
        FilterState filterSettings = SessionManager.getFilterObject(context);
        // The label stays blank when no filter is saved yet.
        String savedVarStatus = "";
        if (filterSettings != null) {
            savedVarStatus = filterSettings.getLabel();
        }
        // The comparison ignores case, so a saved label "saved" still marks the "Saved" cell; a
        // null label makes equalsIgnoreCase return false, leaving the cell unselected.
        if (status.equalsIgnoreCase(savedVarStatus)) {
            statusViewHolder.label.setBackgroundDrawable(context.getDrawable(R.drawable.draw_filter_selected_bg));
        } else {
            statusViewHolder.label.setBackgroundDrawable(context.getDrawable(R.drawable.draw_filter_unselected_bg));
        }
        // The click listener is set on every bind so a recycled cell reports its current status.
        statusViewHolder.itemView.setOnClickListener(v -> onItemClicked(status, v));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MDOFilterAdapter.StatusViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rc_mdo_filter_layout, parent, false)
        );
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView label;

        public StatusViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cell layout rc_mdo_filter_layout must contain a text view with id textView.
            label = itemView.findViewById(R.id.textView);
        }
    }
}
