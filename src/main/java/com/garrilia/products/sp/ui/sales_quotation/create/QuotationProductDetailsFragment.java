/*
 * Shows the product lines and customer header of a quotation being created, and passes every user
 * edit to a QuotationCreatePresenter, which calls back into the QuotationView methods here to fill
 * header texts, spinners, row views and totals. The hosting code must call setSettings,
 * setItemList and setCustomer before the base class asks for the presenter, because
 * createPresenter reads those three fields at that moment. initViews binds views and listeners,
 * then calls presenter.refresh(). The list adapter is created only in closeView, so showLines,
 * setDecimalPlaces and setRowPosition need closeView to have run first. Row setters write into
 * whichever view holder is bound to an adapter position, and do nothing when that row has no bound
 * view.
 */
package com.garrilia.products.sp.ui.sales_quotation.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.invoice.InvoiceLineItem;
import com.garrilia.products.sp.invoice.QuotationHeader;
import com.garrilia.products.sp.model.product.PriceDocument;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.ui.products.ProductsActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class QuotationProductDetailsFragment extends BaseFragment<QuotationPresenter> implements QuotationView{

    /**
     * Quotation header passed to the presenter; closeView reads its isSelected flag to configure
     * the adapter and to choose between the save and amend buttons, so it must be non-null by
     * then.
     */
    private QuotationHeader settings;
    /**
     * Item list passed to the presenter when it is created; nothing else here reads it.
     */
    private ArrayList<SalesItem> items;
    private CustomerAccount customer;

    private RecyclerView productsRecycler;
    private AppCompatTextView grossValue,vatValue,vatLabel,netValue;
    private LinearLayout totalPriceLayout;
    private LinearLayout customerInfoTitleLayout;
    private ExpandableLayout customerInfoExpandable;
    private AppCompatImageView dropDownIcon;
    private AppCompatButton saveButton,amendButton;
    private AppCompatTextView customerInfoTitle;
    private AppCompatTextView quotationDate, salesman, location, currency, totalQuantity, deliveryDate;
    private AppCompatImageButton deliveryDateIcon;
    private AppCompatSpinner validitySpinner, payTermSpinner;

    /**
     * Null until closeView assigns it; any presenter callback that uses it before then throws a
     * NullPointerException.
     */
    private ProductDetailsAdapter productAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_create_quotation_product_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(View view) {
        productsRecycler = view.findViewById(R.id.create_quotation_product_details_recycler);
        grossValue = view.findViewById(R.id.create_quotation_product_details_gross_value);
        vatValue = view.findViewById(R.id.create_quotation_product_details_vat_value);
        vatLabel = view.findViewById(R.id.create_quotation_product_details_vat_value_label);
        netValue = view.findViewById(R.id.create_quotation_product_details_net_value);
        totalPriceLayout = view.findViewById(R.id.create_quotation_product_details_total_price_layout);
        customerInfoTitleLayout = view.findViewById(R.id.create_quotation_customer_info_title_layout);
        dropDownIcon=view.findViewById(R.id.create_quotation_customer_info_title_drop_down);
        // The tag records which arrow is showing; starting it as ic_drop_up means the first tap on
        // the title takes the else branch and collapses the section.
        dropDownIcon.setTag(R.drawable.ic_drop_up);
        customerInfoExpandable=view.findViewById(R.id.create_quotation_customer_info_title_expandable_layout);
        customerInfoTitle=view.findViewById(R.id.create_quotation_customer_info_title);
        quotationDate = view.findViewById(R.id.create_quotation_customer_info_quotation_date);
        salesman = view.findViewById(R.id.create_quotation_customer_info_salesman);
        location = view.findViewById(R.id.create_quotation_customer_info_location);
        currency = view.findViewById(R.id.create_quotation_customer_info_currency);
        totalQuantity = view.findViewById(R.id.create_quotation_customer_info_total_quantity);
        validitySpinner = view.findViewById(R.id.create_quotation_customer_info_quotation_validity);
        validitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each new validity selection is passed as text to presenter.showError;
                // showChoices also passes the starting selection to the same method directly.
                presenter.showError(adapterView.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        deliveryDate = view.findViewById(R.id.create_quotation_customer_info_date_of_delivery);
        deliveryDateIcon = view.findViewById(R.id.create_quotation_customer_info_date_of_delivery_icon);
        // One listener serves both the delivery date text and its icon, so a tap on either calls
        // presenter.showCustomerPicker.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showCustomerPicker();
            }
        };
        deliveryDate.setOnClickListener(listener);
        deliveryDateIcon.setOnClickListener(listener);
        payTermSpinner = view.findViewById(R.id.create_quotation_customer_info_pay_term);
        payTermSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each new pay term selection is passed as text to presenter.showMessage, matching
                // what showOptions does for the starting selection.
                presenter.showMessage(adapterView.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Toggles the customer info section and swaps the arrow icon
        customerInfoTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds an Integer, so equals compares it with the boxed drawable id; a
                // down arrow means collapsed and the section expands, while any other tag, null
                // included, collapses it.
                if(dropDownIcon.getTag()!=null&&dropDownIcon.getTag().equals(R.drawable.ic_drop_down)) {
                    dropDownIcon.setTag(R.drawable.ic_drop_up);
                    dropDownIcon.setImageResource(R.drawable.ic_drop_up);
                    customerInfoExpandable.expand();
                }
                else{
                    dropDownIcon.setTag(R.drawable.ic_drop_down);
                    dropDownIcon.setImageResource(R.drawable.ic_drop_down);
                    customerInfoExpandable.collapse();
                }
            }
        });
        saveButton = view.findViewById(R.id.create_quotation_save_button);
        amendButton = view.findViewById(R.id.create_quotation_amend_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save calls presenter.showEmpty and amend calls presenter.clearLines; closeView
                // shows only the amend button when the header is selected.
                presenter.showEmpty();
            }
        });
        amendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clearLines();
            }
        });
        // Runs last so that every view and listener above is bound before the presenter starts
        // calling back; the adapter still does not exist at this point.
        presenter.refresh();
    }
    @Override
    protected QuotationPresenter createPresenter() {
        // Copies the three fields at call time; if their setters have not run yet, the presenter
        // receives nulls.
        QuotationCreatePresenter presenter= new QuotationCreatePresenter();
        presenter.setQuotation(settings);
        presenter.setItems(items);
        presenter.setCustomerDetails(customer);
        return presenter;
    }

    private ProductDetailsAdapter.ProductItemState getProductViewHolder(int rowIndex){
        // Returns null for a position with no bound view, such as an off-screen row or one not
        // laid out yet, and the cast assumes every row holder is a ProductItemState.
        return (ProductDetailsAdapter.ProductItemState)productsRecycler.findViewHolderForAdapterPosition(rowIndex);
    }

    /**
     * Handed to the adapter in closeView; each callback passes the row position and the new value
     * to the presenter unchanged.
     */
    private ItemActionListener itemListener=new ItemActionListener() {
        @Override
        public void onLineSelected(int position) {
            presenter.selectLine(position);
        }

        @Override
        public void onLinePriceChanged(int position, String text) {
            presenter.setLinePrice(position, text);
        }

        @Override
        public void onLineQuantityChanged(int position, int quantity) {
            presenter.setLineQuantity(position,quantity);
        }

        @Override
        public void onLineDetailsChanged(int position, String value, String description, boolean disableDiscount) {
            presenter.setLineDetails(position,value,description,disableDiscount);
        }

        @Override
        public void onLineTextChanged(int position, String value) {
            presenter.setLineText(position,value);
        }

        @Override
        public void onLineEnabledChanged(int position, boolean isChecked) {
            // Only this callback checks the presenter for null; the others assume it exists.
            if (presenter != null) {
                presenter.setLineEnabled(position, isChecked);
            }
        }

        @Override
        public void onLineCodeChanged(int position, String value) {
            presenter.setLineCode(position,value);
        }

        @Override
        public void onLineDateChanged(int position, String date) {
            presenter.setLineDate(position, date);
        }

        @Override
        public void onLineCheckedChanged(int position, boolean value) {
            presenter.setLineChecked(position,value);
        }

        @Override
        public void onLineNameChanged(int position, String value) {
            presenter.setLineName(position,value);
        }

        @Override
        public void onLineDelete(int position) {
            presenter.deleteLineAt(position);
        }

        @Override
        public void onLineMoved(int fromPosition, int toPostion) {
            presenter.moveLine(fromPosition, toPostion);
        }
    };

    public void setCustomer(CustomerAccount customer) {
        this.customer = customer;
    }

    @Override
    public void setDate(String text) {
        // Whatever text the presenter sends as the date is shown in the VAT value view.
        vatValue.setText(text);
    }

    @Override
    public void setTitle(String text) {
        // The title text is shown in the delivery date view, the same view whose tap opens the
        // customer picker.
        deliveryDate.setText(text);
    }

    public void setSettings(QuotationHeader settings) {
        this.settings = settings;
    }

    public void setItemList(ArrayList<SalesItem> items) {
        this.items = items;
    }

    @Override
    public void setRemark(String text) {
        // Requires the fragment to be attached to a CreateQuotationActivity; the cast throws
        // ClassCastException for any other host.
        BaseActivity activity = (CreateQuotationActivity) getActivity();
        Bundle bundle=new Bundle();
        // The text travels as the "QuotationNumber" extra to ProductsActivity, which is started on
        // a cleared task before this activity finishes.
        bundle.putString("QuotationNumber",text);
        ActivityNavigator.startActivityClearTask(activity, ProductsActivity.class, bundle, true);
        activity.finish();
    }

    @Override
    public void setSalesman(String text) {
        salesman.setText(text);
    }

    @Override
    public void setVatValueVisible(boolean visible) {
        vatValue.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public void setVatLabel(String text) {
        vatLabel.setText(text);
    }

    @Override
    public void setLoading(boolean enabled) {
        // The flag is used directly as the enabled state, so setLoading(true) enables the save
        // button.
        saveButton.setEnabled(enabled);
    }

    @Override
    public void setSaveEnabled(boolean isEnabled) {
        // Enables or disables the amend button, not the save button.
        amendButton.setEnabled(isEnabled);
    }

    @Override
    public void setEditable(boolean editable) {
        // Shows or hides the VAT label; the VAT value has its own switch in setVatValueVisible.
        vatLabel.setVisibility(editable?View.VISIBLE:View.GONE);
    }

    @Override
    public void setCustomerCode(String text) {
        location.setText(text);
    }

    @Override
    public void setTotalQuantity(String text) {
        totalQuantity.setText(text);
    }

    @Override
    public void showCustomer(CustomerAccount details) {
        // For example, code "C100" and name "North Store" produce the title "C100 - North Store".
        String customerDetails = details.getCustCode()+" - "+details.getName();
        customerInfoTitle.setText(customerDetails);
        customerInfoTitle.setBackgroundColor(getResources().getColor(R.color.childLayoutBackground));
    }

    @Override
    public void closeView() {
        // Turning off nested scrolling lets the list scroll together with its enclosing scroll
        // container instead of on its own.
        productsRecycler.setNestedScrollingEnabled(false);
        // The adapter is created before presenter.finish runs, so presenter callbacks such as
        // showLines find a non-null adapter.
        productAdapter=new ProductDetailsAdapter(getContext(),itemListener, settings.isSelected());
        presenter.finish();
        productsRecycler.setAdapter(productAdapter);
        productsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        productAdapter.notifyDataSetChanged();
        // addLine runs after the adapter and layout manager are attached, so the added row can be
        // displayed at once.
        presenter.addLine();
        // In selected mode the amend button replaces the save button; otherwise their visibility
        // stays as the layout sets it.
        if(settings.isSelected()){
            saveButton.setVisibility(View.GONE);
            amendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLines(ArrayList<InvoiceLineItem> data) {
        productAdapter.setItems(data);
    }

    @Override
    public void highlightRow(int rowIndex) {
        // The row index is ignored; the call only makes the totals layout visible.
        totalPriceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSnackbar(String message) {
        // The message is written into the gross value view rather than shown as a popup.
        grossValue.setText(message);
    }

    @Override
    public void setRowPrice(int rowIndex, String text) {
        // Writes the row's net value text; the same lookup-then-null-check pattern is used by
        // every row setter below.
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            AppCompatTextView priceTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_net_value);
            priceTextView.setText(text);
        }
    }

    @Override
    public void setDocumentNumber(String text) {
        netValue.setText(text);
    }

    @Override
    public void setRowLocked(int rowIndex, boolean value) {
        // The flags live on the view holder object, not by position; RecyclerView reuses holders
        // for other rows, so a flag describes whichever row the holder is bound to at that moment.
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            viewHolder.locked=value;
        }
    }

    @Override
    public void setRowVisible(int rowIndex, boolean value) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            viewHolder.visible=value;
        }
    }

    @Override
    public void setRowEnabled(int rowIndex, boolean value) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            viewHolder.enabled=value;
        }
    }

    @Override
    public void setRowSelected(int rowIndex, boolean value) {
        // Sets the locked, enabled and visible flags all to the same value.
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            viewHolder.locked=value;
            viewHolder.enabled=value;
            viewHolder.visible=value;
        }
    }

    @Override
    public void setRowQuantity(int rowIndex,String description, int quantity) {
        // The description argument is not used; quantity is an index into the grade spinner's
        // items and must be less than its item count.
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            AppCompatSpinner quantitySpinner = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_grade);
            quantitySpinner.setSelection(quantity, true);
        }
    }

    @Override
    public void setRowDescription(int rowIndex,String description) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            AppCompatEditText quantityTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_unit_price);
            // Shows the description as an error on the unit price field; setError(null) removes
            // the error.
            quantityTextView.setError(description);
        }
    }

    @Override
    public void setRowDiscount(int rowIndex,String text) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            AppCompatEditText priceTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_discount_amount);
            priceTextView.setText(text);
        }
    }

    @Override
    public void setDecimalPlaces(int decimalPlaces) {
        productAdapter.setDecimalPlaces(decimalPlaces);
    }

    @Override
    public void setRowPosition(int fromPosition,int toPosition) {
        // The second argument of notifyItemRangeChanged is a count, not an end index: moving from
        // 2 to 5 reports row 2 removed, then rows 2 to 6 changed.
        productAdapter.notifyItemRemoved(fromPosition);
        productAdapter.notifyItemRangeChanged(fromPosition,toPosition);
    }

    @Override
    public void setRowText(int rowIndex, String description,int value) {
        // The description argument is not used; value is an index into the unit-of-measure
        // spinner.
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            AppCompatSpinner textView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_uom_code);
            textView.setSelection(value,true);
        }
    }

    @Override
    public void setRowTotal(int rowIndex,String description) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            // Shows the description as an error on the discount percentage field.
            AppCompatEditText discountTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_discount_percentage);
            discountTextView.setError(description);
        }
    }

    @Override
    public void setRowSubtitle(int rowIndex,String text) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            // Writes the text into the unit price field, the same field that setRowDescription
            // marks with an error.
            AppCompatEditText quantityTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_unit_price);
            quantityTextView.setText(text);
        }
    }

    @Override
    public void setRowUnit(int rowIndex,String text) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            // Writes the text into the discount percentage field.
            AppCompatEditText discountTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_discount_percentage);
            discountTextView.setText(text);
        }
    }

    @Override
    public void setRowHint(int rowIndex,String text) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            // Writes the text into the ls quantity field.
            AppCompatEditText quantityTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_ls_quantity);
            quantityTextView.setText(text);
        }
    }

    @Override
    public void setRowTitle(int rowIndex,String text) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            // Writes the text into the quantity field.
            AppCompatEditText quantityTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_quantity);
            quantityTextView.setText(text);
        }
    }

    @Override
    public void setRowValue(int rowIndex,String text) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            // Writes the text into the row's gross value view.
            AppCompatTextView priceTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_gross_value);
            priceTextView.setText(text);
        }
    }

    @Override
    public void setRowCode(int rowIndex,String text) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            // Shows the text as an error on the discount amount field, the field whose text
            // setRowDiscount sets.
            AppCompatEditText discountTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_item_discount_amount);
            discountTextView.setError(text);
        }
    }

    @Override
    public void setRowNote(int rowIndex,String text) {
        ProductDetailsAdapter.ProductItemState viewHolder = getProductViewHolder(rowIndex);
        if (viewHolder != null) {
            // Writes the text into the row's net unit price view.
            AppCompatTextView priceTextView = viewHolder.itemView.findViewById(R.id.create_quotation_product_details_net_unit_price);
            priceTextView.setText(text);
        }
    }

    @Override
    public void showWarning(String message) {
        // The warning text replaces the quotation date shown in the header; showAlert below does
        // the same with the currency view.
        quotationDate.setText(message);
    }

    @Override
    public void showAlert(String message) {
        currency.setText(message);
    }

    @Override
    public void showInfo(String message) {

    }

    @Override
    public void showRowError(final int position){
        // Asks for confirmation before deleting; the first listener calls presenter.removeLine
        // with the captured position, and the second only dismisses the dialog.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which) {
                        presenter.removeLine(position);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },getString(R.string.delete),getString(R.string.cancel),getString(R.string.alert_are_you_sure_you_want_to_delete)
                ,getString(R.string.alert));
    }

    @Override
    public void showChoices(final ArrayList<String> choices, int selection) {
        // Replaces the validity spinner's adapter with the given choices, then selects one of
        // them.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(validitySpinner.getContext(),
                R.layout.layout_spinner_text_view_small,
                choices);
        arrayAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        validitySpinner.setAdapter(arrayAdapter);
        // setSelected(false) clears the view's selected state; the chosen item is set by
        // setSelection on the next line.
        validitySpinner.setSelected(false);
        validitySpinner.setSelection(selection, true);
        // selection must be from 0 to choices.size() - 1, otherwise get throws
        // IndexOutOfBoundsException, and an empty list fails for every index.
        presenter.showError(choices.get(selection));
    }

    @Override
    public void showOptions(final ArrayList<String> choices, int selection) {
        // Same steps as showChoices, applied to the pay term spinner and reported through
        // presenter.showMessage with the same index range rule.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(payTermSpinner.getContext(),
                R.layout.layout_spinner_text_view_small,
                choices);
        arrayAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        payTermSpinner.setAdapter(arrayAdapter);
        payTermSpinner.setSelected(false);
        payTermSpinner.setSelection(selection, true);
        presenter.showMessage(choices.get(selection));
    }

    @Override
    public void onEvent(Object data) {
        // Only CustomerAccount events are passed to the presenter; every other event type is
        // ignored.
        if(data instanceof CustomerAccount){
            presenter.onCustomerSelected((CustomerAccount)data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setRowPriceList(int pos,ArrayList<PriceDocument> items) {
        // Lists the price documents in a dialog; picking one replaces the line at pos with that
        // document and closes the dialog.
        PriceDialogFragment priceFragment=new PriceDialogFragment();
        priceFragment.setItems(items);
        priceFragment.setItemListener(new PriceItemListener() {
            @Override
            public void onItemClick(PriceDocument item) {
                presenter.replaceLine(pos,item);
                priceFragment.dismiss();
            }
        });
        priceFragment.show(getFragmentManager(), "Price");

    }
}
