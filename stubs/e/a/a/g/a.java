/*
 * Stand-in for the search dialog library's SearchDialogAdapter: one row per item title; C() swaps
 * in a list (kept as given) and g() redraws it.
 */
package e.a.a.g;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import e.a.a.h.b_2;
import e.a.a.h.e_2;
import e.a.a.h.f_2;

public class a<T extends f_2> extends RecyclerView.Adapter<a.Row> {

    private List<T> items;
    private final b_2 dialog;
    private final e_2<T> listener;

    public a(List<T> items, b_2 dialog, e_2<T> listener) {
        this.items = items;
        this.dialog = dialog;
        this.listener = listener;
    }

    public void C(List<T> items) {
        this.items = items;
    }

    public void g() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row holder, int position) {
        T item = items.get(position);
        holder.text.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(dialog, item, holder.getAdapterPosition());
            }
        });
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView text;

        Row(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
