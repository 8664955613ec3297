/*
 * Shows a list of SalesItem products as RecyclerView rows, with one extra "load more" row after a
 * full last page. setItems must supply the list before the view asks for rows, because
 * getItemViewType reads its size. onBindViewHolder fills each row from its item and wires its
 * views to ProductListListener callbacks keyed by the adapter position. Price and quantity each
 * show either their value or a button that hands the request to the listener. Currency code and
 * decimal places come from the company data that SessionManager returns.
 */
package com.garrilia.products.sp.ui.products.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.utils.NumberUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.StringUtils;
import com.garrilia.products.sp.utils.analytics.ServerConfig;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list handed in by setItems, kept by reference; the adapter only reads it.
     */
    private ArrayList<SalesItem> items;
    /**
     * Receives every row event; the adapter calls it but keeps no other state about requests.
     */
    private ProductListListener listener;

    public ProductListAdapter(ProductListListener listener) {
        this.listener = listener;
    }

    /**
     * Uses only the first grade's rates. Both the rate and the minimum rate must be non-empty to
     * show the range "min - rate code", with both formatted to the company's decimal places.
     * Otherwise the row falls back to the price button.
     */
    private void bindPrice(ProductViewHolder holder, SalesItem item) {
        String price = item.getRateFor(item.getGrade1());
        String min = item.getMinRateFor(item.getGrade1());
        if (!StringUtils.isEmpty(price) && !StringUtils.isEmpty(min)) {
            double priceValue = StringUtils.toDouble(price);
            double minValue = StringUtils.toDouble(min);
            int decimal = getDecimalPlaces(holder.rootView.getContext());
            String currencySymbol = getCurrencySymbol(holder.rootView.getContext());
            String valueText = NumberUtils.formatDecimal(priceValue, false, decimal);
            String minValueText = NumberUtils.formatDecimal(minValue, false, decimal);
            String displayText = String.format("%s - %s %s", minValueText, valueText, currencySymbol);
            holder.getPriceButton.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(displayText);
        } else {
            holder.getPriceButton.setVisibility(View.VISIBLE);
            // The click handler disables the button, so it is re-enabled here whenever the row is
            // bound without a price, including when a recycled holder is reused.
            holder.getPriceButton.setEnabled(true);
            String totalAmount = holder.rootView.getContext().getString(R.string.get_price);
            holder.getPriceButton.setText(totalAmount);
            holder.priceText.setVisibility(View.GONE);
        }
    }

    /**
     * Uses only the first grade. Only null counts as missing here, so an empty string still shows
     * the text view, with empty text.
     */
    private void bindQuantity(ProductViewHolder productHolder, SalesItem item) {
        String quantity = item.getQuantityFor(item.getGrade1());
        if (quantity != null) {
            productHolder.getQuantityButton.setVisibility(View.GONE);
            productHolder.quantityText.setVisibility(View.VISIBLE);
            productHolder.quantityText.setText(quantity);
        } else {
            productHolder.getQuantityButton.setVisibility(View.VISIBLE);
            productHolder.getQuantityButton.setEnabled(true);
            String totalAmount = productHolder.rootView.getContext().getString(R.string.get_quantity);
            productHolder.getQuantityButton.setText(totalAmount);
            productHolder.quantityText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the company's currency code, which is printed after the price range.
     */
    private String getCurrencySymbol(Context context) {
        return getPreferences(context).getCurrencyCode();
    }

    private int getDecimalPlaces(Context context) {
        return getPreferences(context).getCurrencyDecimal();
    }

    /**
     * Each call asks SessionManager again, so bindPrice reads the company data twice per row.
     */
    private UserData getPreferences(Context context) {
        return SessionManager.newInstance().getCompany(context);
    }

    /**
     * Replaces the spinner's adapter on every bind, so a recycled row never keeps the previous
     * item's grades. It then selects index 0, the first of the sorted grades.
     */
    private void setupGradeSpinner(AppCompatSpinner gradeSpinner, ArrayList<String> items) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(gradeSpinner.getContext(),
                R.layout.layout_spinner_text_view, items);
        dataAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        gradeSpinner.setAdapter(dataAdapter);
        gradeSpinner.setSelected(false);
        gradeSpinner.setSelection(0, true);
    }

    @Override
    public int getItemCount() {
        // An empty or unset list gives zero rows, so no load-more row appears either.
        if (items == null || items.isEmpty()) return 0;

        // A full last page gets an extra "load more" row
        if (items.size() % ServerConfig.getProductItemsPerPage() != 0) {
            return items.size();
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position one past the last item, which exists only when getItemCount added it,
        // is type 1, the load-more row.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            final ProductViewHolder productHolder = (ProductViewHolder) holder;

            // Listeners are set again on every bind because holders are recycled. Each anonymous
            // listener captures this bind's position and item.
            final SalesItem item = items.get(position);

            // Product Name
            productHolder.descriptionText.setText(item.getItemName());
            productHolder.descriptionText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onCopyProductName(item.getItemName());
                    return true;
                }
            });

            // Product Code
            productHolder.itemCodeText.setText(item.getItemCode());

            // UOM Code
            String uomCode = item.getUomCode();
            String uomCodeText = productHolder.uomCodeText.getContext().getString(R.string.uom_in_bracket, uomCode);
            productHolder.uomCodeText.setText(uomCodeText);

            // Total Stock
            productHolder.totalStockText.setText(String.valueOf(item.getTotalStock()));

            // Batch Item
            if (item.getBatchFlag() == ServerConfig.getProductIsBatch()) {
                productHolder.batchIcon.setVisibility(View.VISIBLE);
            } else if (item.getBatchFlag() == ServerConfig.getProductIsNonBatch()) {
                productHolder.batchIcon.setVisibility(View.INVISIBLE);
            }

            // Grade selection
            setupGradeSpinner(productHolder.gradeSpinner, item.getSortedGrades());
            productHolder.gradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Passes the chosen grade's text to the listener along with the row position.
                    listener.onQuantityEntered(position, parent.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Do Nothing
                }
            });

            // Quantity
            bindQuantity(productHolder, item);
            productHolder.getQuantityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled until the next bind, so repeated taps send one request per binding.
                    productHolder.getQuantityButton.setEnabled(false);
                    listener.onGetPriceClicked(position);
                }
            });

            // Price
            bindPrice(productHolder, item);
            productHolder.getPriceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    productHolder.getPriceButton.setEnabled(false);
                    listener.onRemoveFromCart(position);
                }
            });

            // Regional Stock
            productHolder.regionalStockText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewRegionalStock(item.getItemCode(), item.getUomCode());
                }
            });

            // Add to cart
            productHolder.addToCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddToCart(position);
                }
            });

            // Runs each time a product row is bound, not only on a tap, so scrolling a row into
            // view notifies the listener for that position.
            listener.onGetQuantityClicked(position);
        } else {
            // Load More Items
            listener.onItemClicked();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a product row; any other type gets the load-more layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_list_item, parent, false);
            return new ProductViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_list_item_more, parent, false);
            return new LoadMoreViewHolder(view);
        }
    }

    /**
     * Only stores the list and does not notify the RecyclerView, so the caller has to trigger the
     * refresh.
     */
    public void setItems(ArrayList<SalesItem> items) {
        this.items = items;
    }

    /**
     * Holds the trailing row's layout; it needs no per-bind data.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.product_list_item_more_progress_bar);
        }
    }

    /**
     * Looks up every row view once per holder so that binding does only setters. It also tints the
     * batch icon with the primary colour, using SRC_ATOP so the colour fills the icon's opaque
     * pixels.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public AppCompatTextView descriptionText;
        public AppCompatSpinner gradeSpinner;
        public AppCompatTextView quantityText;
        public AppCompatTextView getQuantityButton;
        public AppCompatTextView itemCodeText;
        public AppCompatImageView batchIcon;
        public AppCompatTextView priceText;
        public AppCompatTextView getPriceButton;
        public AppCompatTextView regionalStockText;
        public AppCompatTextView uomCodeText;
        public AppCompatTextView totalStockText;
        public AppCompatImageButton addToCartButton;

        public ProductViewHolder(View view) {
            super(view);
            rootView = view;
            descriptionText = view.findViewById(R.id.product_list_item_description);
            gradeSpinner = view.findViewById(R.id.product_list_item_grade_spinner);
            quantityText = view.findViewById(R.id.product_list_item_quantity);
            getQuantityButton = view.findViewById(R.id.product_list_item_get_quantity);
            itemCodeText = view.findViewById(R.id.product_list_item_item_code);
            batchIcon = view.findViewById(R.id.product_list_item_batch_item);
            priceText = view.findViewById(R.id.product_list_item_price);
            getPriceButton = view.findViewById(R.id.product_list_item_get_price);
            regionalStockText = view.findViewById(R.id.product_list_item_regional_stock);
            uomCodeText = view.findViewById(R.id.product_list_item_uom_code);
            totalStockText = view.findViewById(R.id.product_list_item_total_stock);
            addToCartButton = view.findViewById(R.id.product_list_item_add_to_cart);
            int color = view.getResources().getColor(R.color.colorPrimary);
            batchIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
