/*
 * Binds cart items to rows that show a 1-based serial number, item code, name, batch marker,
 * delete button and grade spinner. Row events go out through CartItemListener: deletes and grade
 * picks carry the row position, and onItemBound fires after every bind so the listener can finish
 * the row. Grade picks are forwarded only after the holder's spinnerActive flag is switched on, so
 * the selection made while binding is not reported as a user choice. Rows are marked
 * non-recyclable, so each holder stays tied to one position.
 */
package com.garrilia.products.sp.ui.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartItemViewHolder>
{
    /**
     * The list starts empty, so getItemCount is 0 until setItems supplies a list.
     */
    private ArrayList<SalesItem> items = new ArrayList<>();
    private CartItemListener listener;
    private boolean amendMode = false;

    public class CartItemViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout batchLayout;
        public View rootView;
        public AppCompatTextView serialNumberText, itemCodeText, descriptionText;
        public AppCompatImageButton deleteButton;
        public AppCompatSpinner gradeSpinner;

        /**
         * This flag is off by default, and only the host, through setSpinnerActive, turns grade
         * reporting on for the row.
         */
        private boolean spinnerActive = false;

        public CartItemViewHolder(View itemView)
        {
            super(itemView);

            rootView = itemView;

            serialNumberText = itemView.findViewById(R.id.cart_list_item_serial_number);
            itemCodeText = itemView.findViewById(R.id.cart_list_item_item_code);
            descriptionText = itemView.findViewById(R.id.cart_list_item_description);
            AppCompatTextView priceText = itemView.findViewById(R.id.cart_list_item_price);
            deleteButton = itemView.findViewById(R.id.cart_list_item_delete);
            AppCompatTextView quantityAvailableText = itemView.findViewById(R.id.cart_list_item_quantity_available);
            AppCompatImageView batchImage = itemView.findViewById(R.id.cart_list_item_batch);
            batchLayout = itemView.findViewById(R.id.cart_list_item_batch_layout);
            gradeSpinner = itemView.findViewById(R.id.cart_list_item_grade_spinner);

            AppCompatSpinner uomSpinner = itemView.findViewById(R.id.cart_list_item_uom_spinner);
        }

        public void setSpinnerActive(boolean spinnerActive)
        {
            this.spinnerActive = spinnerActive;
        }
    }

    private void bindSpinner(final CartItemViewHolder holder, final SalesItem item, final int itemPosition)
    {
        String selectedGrade = item.getGrade1();
        ArrayList<String> sortedGrades = item.getSortedGrades();
        // In amend mode the item's own grade list is used, which CartFragment fills from the
        // company data before creating the adapter; otherwise the item's sorted grades are used.
        ArrayList<String> items =  amendMode ? item.getGradeList() : sortedGrades;

        ArrayAdapter<String> gradeSpinnerAdapter = new ArrayAdapter<>(holder.gradeSpinner.getContext(), R.layout.layout_spinner_text_view_small, items);
        gradeSpinnerAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        holder.gradeSpinner.setAdapter(gradeSpinnerAdapter);

        // getPosition returns -1 when the saved grade is not in the list; no selection is made
        // then, and the spinner stays on its first entry.
        int index = gradeSpinnerAdapter.getPosition(selectedGrade);
        if (index >= 0)
        {
            holder.gradeSpinner.setSelection(index);
        }

        holder.gradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // A programmatic selection or the spinner's first layout can also call this
                // method, so without the flag those calls would reach the listener as grade
                // changes.
                if (holder.spinnerActive)
                {
                    listener.onGradeSelected(itemPosition, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CartItemViewHolder holder, final int position)
    {
        // Because holders are never reused, the fragment's lookup by adapter position finds the
        // holder bound to that position, and the position captured by the row's listeners belongs
        // to that holder alone.
        holder.setIsRecyclable(false);

        SalesItem item = items.get(position);

        // Positions start at 0, so the first row shows "1".
        holder.serialNumberText.setText("" + (position + 1));
        holder.itemCodeText.setText(item.getItemCode());
        holder.descriptionText.setText(item.getItemName());

        bindSpinner(holder, item, position);

        // A flag that matches neither configured value leaves the batch layout at the visibility
        // set in the layout file.
        if (item.getBatchFlag() == ServerConfig.getProductIsBatch())
        {
            holder.batchLayout.setVisibility(View.VISIBLE);
        }
        else if (item.getBatchFlag() == ServerConfig.getProductIsNonBatch())
        {
            holder.batchLayout.setVisibility(View.INVISIBLE);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This sends the position captured at bind time, not one looked up at click time.
                listener.onDeleteClicked(position);
            }
        });

        // It is called last so that every view in the row is already filled when the listener
        // reacts.
        listener.onItemBound(position);
    }

    @NonNull
    @Override
    public CartItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_cart_item, parent, false);

        return new CartItemViewHolder(view);
    }

    public CartAdapter(CartItemListener listener, boolean amendMode)
    {
        this.listener = listener;
        this.amendMode = amendMode;
    }

    public void setItems(ArrayList<SalesItem> items)
    {
        // This does not notify the RecyclerView; CartFragment.showCartList calls
        // notifyDataSetChanged after attaching the adapter.
        this.items = items;
    }
}
