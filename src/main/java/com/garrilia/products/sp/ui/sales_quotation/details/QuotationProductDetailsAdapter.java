/*
 * Shows the line items of a sales quotation as a read-only list, one row per InvoiceLineItem.
 * Quantities are shown as integers, and prices, discounts and values are formatted with a number
 * of decimal places that the caller sets. The owner must call setItems before the list asks for a
 * count, and may call setDecimalPlaces first. onCreateViewHolder inflates a row and caches its
 * text views in QuotationProductViewHolder, then onBindViewHolder copies one item's fields into
 * those views.
 */
package com.garrilia.products.sp.ui.sales_quotation.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.invoice.InvoiceLineItem;
import com.garrilia.products.sp.ui.sales_quotation.create.ItemActionListener;
import com.garrilia.products.sp.utils.NumberUtils;

import java.util.ArrayList;

public class QuotationProductDetailsAdapter extends RecyclerView.Adapter<QuotationProductDetailsAdapter.QuotationProductViewHolder> {

    /**
     * Stays null until setItems runs, so getItemCount throws a NullPointerException if the
     * RecyclerView counts rows first; the list is stored as the reference given.
     */
    private ArrayList<InvoiceLineItem> items;
    /**
     * Defaults to 0, and that is what every formatDecimal call receives until setDecimalPlaces is
     * called.
     */
    private int decimalPlaces;

    public QuotationProductDetailsAdapter(ItemActionListener listener) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull QuotationProductViewHolder holder, int position) {
        InvoiceLineItem item = items.get(position);

        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position and each bound row keeps its own views.
        holder.setIsRecyclable(false);

        holder.itemCode.setText(item.getItemCode());
        holder.itemDescription.setText(item.getItemDescription());
        // Quantities go through formatInt, while prices, discounts and values go through
        // formatDecimal with decimalPlaces; every call passes the same false flag.
        holder.quantity.setText(NumberUtils.formatInt(item.getQuantity(),false));
        holder.lsQuantity.setText(NumberUtils.formatInt(item.getQuantityLs(), false));
        holder.discountPercentage.setText(NumberUtils.formatDecimal(item.getDiscountPercent(), false, decimalPlaces));
        holder.discountAmount.setText(NumberUtils.formatDecimal(item.getFcDiscountValue(), false, decimalPlaces));
        holder.grade.setText(item.getGradeCode1());
        holder.uom.setText(item.getUomCode());
        holder.unitPrice.setText(NumberUtils.formatDecimal(item.getRate(), false, decimalPlaces));
        holder.remarks.setText(item.getRemarks());
        // The net unit price is unboxed with doubleValue, so a null net unit price throws here;
        // the other numeric getters are passed straight in.
        holder.netUnitPrice.setText(NumberUtils.formatDecimal(item.getNetUnitPrice().doubleValue(), false, decimalPlaces));
        holder.grossValue.setText(NumberUtils.formatDecimal(item.getLineValue(), false, decimalPlaces));
        holder.netValue.setText(NumberUtils.formatDecimal(item.getFcActualValue(), false, decimalPlaces));
        holder.remarks.setText(item.getRemarks());

    }

    @NonNull
    @Override
    public QuotationProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quotation_product_details_list_item, parent, false);
        return new QuotationProductViewHolder(view);
    }

    /**
     * Affects only rows bound after the call, because this setter triggers no rebind.
     */
    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    /**
     * Swaps the list without notifying the adapter, so refreshing rows already on screen is left
     * to the caller.
     */
    public void setItems(ArrayList<InvoiceLineItem> items) {
        this.items = items;
    }

    public class QuotationProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned the same view that the superclass stores, so this field and the inherited
         * itemView refer to one row layout.
         */
        public View itemView;
        public AppCompatTextView itemCode, itemDescription, unitPrice, uom, netUnitPrice, grossValue,
                discountPercentage, discountAmount, netValue, quantity, lsQuantity, grade, remarks;

        /**
         * Looks up every text view once per holder, so onBindViewHolder only sets text; a lookup
         * returns null if the inflated layout lacks that id.
         */
        public QuotationProductViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.itemCode = view.findViewById(R.id.quotation_details_product_details_item_code);
            this.itemDescription = itemView.findViewById(R.id.quotation_details_product_details_item_description);
            this.unitPrice = itemView.findViewById(R.id.quotation_details_product_details_item_unit_price);
            this.uom = itemView.findViewById(R.id.quotation_details_product_details_item_uom);
            this.netUnitPrice = itemView.findViewById(R.id.quotation_details_product_details_net_unit_price);
            this.grossValue = itemView.findViewById(R.id.quotation_details_product_details_item_gross_value);
            this.discountPercentage = itemView.findViewById(R.id.quotation_details_product_details_item_discount_percentage);
            this.discountAmount = itemView.findViewById(R.id.quotation_details_product_details_item_discount_amount);
            this.netValue = itemView.findViewById(R.id.quotation_details_product_details_item_net_value);
            this.quantity = itemView.findViewById(R.id.quotation_details_product_details_item_quantity);
            this.lsQuantity = itemView.findViewById(R.id.quotation_details_product_details_item_ls_quantity);
            this.grade = itemView.findViewById(R.id.quotation_details_product_details_item_grade);
            this.remarks = itemView.findViewById(R.id.quotation_details_product_details_item_remarks);
        }

    }
}
