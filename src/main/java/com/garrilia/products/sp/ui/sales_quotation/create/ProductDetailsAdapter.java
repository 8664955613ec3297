/*
 * Shows each quotation line as an editable row: name, grade and unit spinners, two quantities,
 * price, discounts, remarks, and buttons for price history and delete. Each holder wires its
 * widgets once, in its constructor, to ItemActionListener callbacks keyed by getAdapterPosition.
 * onBindViewHolder turns the holder's three flags off before it fills the widgets, so the text and
 * selection events caused by filling are not reported. Nothing in this class turns the flags back
 * on; the owner of the holder must set them after binding for the user's edits to reach the
 * listener.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.invoice.InvoiceLineItem;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.utils.NumberUtils;

import java.util.ArrayList;

/**
 * Editable quotation lines. Every edit in a row goes to the ItemActionListener with the row's
 * position; the presenter writes results back into the row through the fragment.
 */
public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.ProductItemState> {

    /**
     * setItems stores the caller's list itself and does not call any notify method, so the caller
     * must notify the adapter after replacing or changing the list.
     */
    private ArrayList<InvoiceLineItem> items = new ArrayList<>();
    private ItemActionListener listener;
    /**
     * Amending offers each item's own grade list instead of the sorted grades.
     */
    private boolean amendMode;
    /**
     * Number of digits after the point for the rate and both discount fields. It stays 0 until
     * setDecimalPlaces is called and is read only when a row is bound.
     */
    private int decimalPlaces;

    /**
     * amendMode is fixed for the adapter's whole life because there is no setter for it.
     */
    public ProductDetailsAdapter(Context context, ItemActionListener listener, boolean amendMode) {
        this.listener = listener;
        this.amendMode = amendMode;
    }

    /**
     * An inner class, so its handlers read the adapter's listener when an event fires rather than
     * when the holder is created.
     */
    public class ProductItemState extends RecyclerView.ViewHolder {

        /**
         * Off while the row is filled and while the presenter writes into it. locked lets the text
         * fields report, visible the grade spinner and enabled the UOM spinner.
         */
        public boolean locked, enabled, visible;

        public AppCompatTextView nameText, grossValue, netValue, netUnitPrice;
        public AppCompatEditText quantity, lsQuantity, unitPrice, discountPercentage, discountAmount, remarks;
        public AppCompatSpinner gradeSpinner, uomSpinner;
        public AppCompatButton priceButton, deleteButton;

        public ProductItemState(View view) {
            super(view);
            nameText = view.findViewById(R.id.create_quotation_product_details_item_name);
            gradeSpinner = view.findViewById(R.id.create_quotation_product_details_item_grade);
            uomSpinner = view.findViewById(R.id.create_quotation_product_details_item_uom_code);
            quantity = view.findViewById(R.id.create_quotation_product_details_item_quantity);
            lsQuantity = view.findViewById(R.id.create_quotation_product_details_item_ls_quantity);
            unitPrice = view.findViewById(R.id.create_quotation_product_details_item_unit_price);
            discountPercentage = view.findViewById(R.id.create_quotation_product_details_item_discount_percentage);
            discountAmount = view.findViewById(R.id.create_quotation_product_details_item_discount_amount);
            remarks = view.findViewById(R.id.create_quotation_product_details_item_remarks);
            grossValue = view.findViewById(R.id.create_quotation_product_details_item_gross_value);
            netValue = view.findViewById(R.id.create_quotation_product_details_item_net_value);
            netUnitPrice = view.findViewById(R.id.create_quotation_product_details_net_unit_price);
            priceButton = view.findViewById(R.id.create_quotation_product_details_item_price_history);
            deleteButton = view.findViewById(R.id.create_quotation_product_details_item_delete);

            // One watcher serves both quantity fields, so an edit in either field sends both
            // current texts, quantity first, with false as the last argument; the changed text
            // passed to onChanged is not used.
            RowTextWatcher quantityWatcher = new RowTextWatcher() {
                @Override
                void onChanged(int position, String text) {
                    listener.onLineDetailsChanged(position, quantity.getText().toString(), lsQuantity.getText().toString(), false);
                }
            };
            quantity.addTextChangedListener(quantityWatcher);
            lsQuantity.addTextChangedListener(quantityWatcher);
            // A unit price edit is reported through onLineNameChanged with the new text.
            unitPrice.addTextChangedListener(new RowTextWatcher() {
                @Override
                void onChanged(int position, String text) {
                    listener.onLineNameChanged(position, text);
                }
            });
            // A discount percentage edit is reported through onLineCodeChanged.
            discountPercentage.addTextChangedListener(new RowTextWatcher() {
                @Override
                void onChanged(int position, String text) {
                    listener.onLineCodeChanged(position, text);
                }
            });
            // A discount amount edit raises two callbacks in order: onLineTextChanged with the new
            // amount, then onLinePriceChanged with whatever the gross value label shows at that
            // moment. This adapter never sets that label.
            discountAmount.addTextChangedListener(new RowTextWatcher() {
                @Override
                void onChanged(int position, String text) {
                    listener.onLineTextChanged(position, text);
                    listener.onLinePriceChanged(position, grossValue.getText().toString());
                }
            });
            // A remarks edit is reported through onLineDateChanged.
            remarks.addTextChangedListener(new RowTextWatcher() {
                @Override
                void onChanged(int position, String text) {
                    listener.onLineDateChanged(position, text);
                }
            });
            // Entering the unit price shows the allowed range; leaving it checks the minimum.
            unitPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Both gaining and losing focus are reported, with hasFocus telling which. As
                    // with the text watchers, nothing is sent while locked is off or while the row
                    // has no adapter position.
                    if (locked && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onLineEnabledChanged(getAdapterPosition(), hasFocus);
                    }
                }
            });
            // Entering the discount percentage works the discount out from the percentage.
            discountPercentage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (locked && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onLineCheckedChanged(getAdapterPosition(), hasFocus);
                    }
                }
            });
            // The grade choice is reported as the spinner index, not the grade text. The listener
            // has to look it up in the list that was bound: the grade list in amend mode, the
            // sorted grades otherwise.
            gradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (visible && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onLineQuantityChanged(getAdapterPosition(), position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The unit choice goes to onLineMoved, with the row position as the first int and the
            // spinner index as the second.
            uomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (enabled && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onLineMoved(getAdapterPosition(), position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Not guarded by any flag, so taps reach the listener even before the row is unlocked,
            // and getAdapterPosition can pass NO_POSITION here.
            priceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLineSelected(getAdapterPosition());
                }
            });
            // Like the price button, this passes the position without the NO_POSITION check that
            // the other handlers make.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLineDelete(getAdapterPosition());
                }
            });
        }

        /**
         * Reports a text edit of this row while locked is on.
         */
        abstract class RowTextWatcher implements TextWatcher {

            /**
             * Receives the current adapter position and the whole new text of the field.
             */
            abstract void onChanged(int position, String text);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // locked is checked at each edit, not at binding. The setText calls in
                // onBindViewHolder, made while locked is off, are therefore swallowed, while
                // writes made after the owner turns locked on are reported back.
                if (locked && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onChanged(getAdapterPosition(), s.toString());
                }
            }
        }
    }

    /**
     * Fills a spinner with values and selects the entry equal to selected; a null list gives an
     * empty spinner.
     */
    private void bindSpinner(AppCompatSpinner spinner, ArrayList<String> values, String selected) {
        if (values == null) {
            values = new ArrayList<>();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(), R.layout.layout_spinner_text_view_small, values);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf compares with equals, so selected must match an entry exactly. When it is absent
        // or null, setSelection is not called and the spinner keeps its default first entry.
        int index = values.indexOf(selected);
        if (index >= 0) {
            spinner.setSelection(index);
        }
    }

    @Override
    public int getItemCount() {
        // items must not be null, because setItems stores whatever it is given.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemState holder, int position) {
        // The fragment finds rows by position and writes into them, so rows are not recycled.
        holder.setIsRecyclable(false);
        // These flags belong to the holder, so they are reset on every bind; a flag left on would
        // let the setText calls below fire callbacks.
        holder.locked = false;
        holder.enabled = false;
        holder.visible = false;

        InvoiceLineItem line = items.get(position);
        // The line's product detail supplies the spinner lists and the selected grade and unit,
        // and it is used here without a null check.
        SalesItem item = line.getProductDetail();

        holder.nameText.setText(line.getItemCode() + " - " + line.getItemDescription());
        bindSpinner(holder.gradeSpinner, amendMode ? item.getGradeList() : item.getSortedGrades(), item.getGrade1());
        // The unit spinner is filled from getSelectedGrades and preselected by the item's unit
        // code.
        bindSpinner(holder.uomSpinner, item.getSelectedGrades(), item.getUomCode());

        // The quantities use the integer formatter, while the rate and both discounts use
        // decimalPlaces, so setDecimalPlaces only has an effect on rows bound after it is called.
        holder.quantity.setText(NumberUtils.formatInt(line.getQuantity(), true));
        holder.lsQuantity.setText(NumberUtils.formatInt(line.getQuantityLs(), true));
        holder.unitPrice.setText(NumberUtils.formatDecimal(line.getRate(), true, decimalPlaces));
        holder.discountPercentage.setText(NumberUtils.formatDecimal(line.getDiscountPercent(), true, decimalPlaces));
        holder.discountAmount.setText(NumberUtils.formatDecimal(line.getFcDiscountValue(), true, decimalPlaces));
        // A null remark leaves the field empty.
        holder.remarks.setText(line.getRemarks());
    }

    @NonNull
    @Override
    public ProductItemState onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_create_quotation_product_details_list_item, parent, false);
        return new ProductItemState(view);
    }

    public void setItems(ArrayList<InvoiceLineItem> items) {
        this.items = items;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }
}
