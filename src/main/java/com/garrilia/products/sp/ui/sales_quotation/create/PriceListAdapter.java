/*
 * Shows price documents as RecyclerView rows and passes a tapped row's document to a
 * PriceItemListener. Binding sets each row's title, date, rate and customer code and attaches a
 * click handler. The rate's decimal count comes from the session's company settings, which are
 * read again on every bind.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.model.product.PriceDocument;
import com.garrilia.products.sp.utils.DateUtils;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;

public class PriceListAdapter extends RecyclerView.Adapter<PriceListAdapter.PriceViewHolder>{

    /**
     * The list passed in is kept itself rather than copied, and getItemCount and binding read it
     * directly.
     */
    private ArrayList<PriceDocument> items;
    /**
     * May be null, in which case clicks are ignored.
     */
    private PriceItemListener listener;

    public PriceListAdapter(ArrayList<PriceDocument> items, PriceItemListener listener) {
        this.listener = listener;
        this.items = items;
    }

    /**
     * Fetches the company record from a new SessionManager; its getCurrencyDecimal sets how many
     * decimals the rate shows.
     */
    private UserData getSettings(Context context){
        SessionManager sessionManager = SessionManager.newInstance();
        return sessionManager.getCompany(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, int position) {

        // Marks this holder as not to be recycled while in use, so its views are not handed to
        // another position.
        holder.setIsRecyclable(false);

        final PriceDocument document = items.get(position);
        // A selected document shows its number; when unselected, row 0 reads minimum, row 1
        // maximum and later rows stay blank, so an unselected document at position 1 shows the
        // maximum string.
        String title = "";

        if(document.getSelected()){
            title = document.getDocumentNumber();
        }else if(position == 0){
            title = holder.rowView.getContext().getString(R.string.minimum);
        }else if(position == 1){
            title = holder.rowView.getContext().getString(R.string.maximum);
        }

        holder.dateText.setText(DateUtils.formatDate(document.getDocumentDate()));

        holder.priceText.setText(NumberUtils.formatDecimal(document.getRate(), false, getSettings(holder.rowView.getContext()).getCurrencyDecimal()));


        holder.documentNumberText.setText(title);
        holder.customerIdText.setText(document.getCustomerCode());

        // Captures this document, so a tap reports the one bound here.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PriceListAdapter.this.listener != null){
                    PriceListAdapter.this.listener.onItemClick(document);
                }
            }
        });
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_create_quotation_price_list_item, parent, false);
        return new PriceViewHolder(view);
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder{

        public View rowView;
        private AppCompatTextView priceText;
        private AppCompatTextView documentNumberText;
        private AppCompatTextView dateText;
        private AppCompatTextView customerIdText;

        public PriceViewHolder(View view) {
            super(view);
            rowView = view;

            priceText = (AppCompatTextView)view.findViewById(R.id.create_quotation_price_list_item_price);
            documentNumberText = (AppCompatTextView) rowView.findViewById(R.id.create_quotation_price_list_item_price_document_number);
            dateText = (AppCompatTextView) rowView.findViewById(R.id.create_quotation_price_list_item_price_date);
            customerIdText = (AppCompatTextView) rowView.findViewById(R.id.create_quotation_price_list_item_price_customer_id);
        }
    }
}
