/*
 * Shows the cart list and acts as the CartView that a CartPresenter drives. onViewCreated hands
 * the items and the amend flag to the presenter, which in turn calls showCartList to build the
 * adapter. The presenter then updates single rows by position through methods that look up the
 * row's holder and do nothing when that row has no holder. Row events arrive from CartAdapter
 * through adapterListener and go on to the presenter, as do UOM picks and proceed button clicks.
 */
package com.garrilia.products.sp.ui.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.model.UserData;
import com.garrilia.products.sp.model.product.SalesItem;
import com.garrilia.products.sp.ui.sales_quotation.create.CreateQuotationActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment<CartPresenter> implements CartView, View.OnClickListener
{
    /**
     * spinnerReady is one flag for the whole fragment: once it is set, UOM picks on any row reach
     * the presenter.
     */
    private boolean amend, spinnerReady = false;
    private ArrayList<SalesItem> cartItems = new ArrayList<>();
    private RecyclerView cartRecyclerView;
    private CartAdapter adapter;
    private AppCompatButton proceedButton;

    /**
     * Passes row events from CartAdapter straight to the presenter, so the adapter needs no
     * reference to the presenter.
     */
    private CartItemListener adapterListener = new CartItemListener()
    {
        @Override
        public void onDeleteClicked(int position)
        {
            presenter.onDeleteClicked(position);
        }

        @Override
        public void onGradeSelected(int itemPosition, int gradePosition)
        {
            presenter.onGradeChanged(itemPosition, gradePosition);
        }

        @Override
        public void onItemBound(int position)
        {
            presenter.onItemBound(position);
        }
    };

    /**
     * Returns null when the RecyclerView holds no view for that position, for example before the
     * first layout pass.
     */
    private CartAdapter.CartItemViewHolder findViewHolderAt(int position)
    {
        return (CartAdapter.CartItemViewHolder) cartRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Override
    public void markSpinnerReady(int position, boolean ready)
    {
        // Sets the shared flag whatever the arguments are, so the first call turns on UOM
        // reporting for every row.
        spinnerReady = true;
    }

    @Override
    public void showUomOptions(final int itemPosition, final ArrayList<String> uomList, String selectedUom)
    {
        CartAdapter.CartItemViewHolder holder = findViewHolderAt(itemPosition);
        if (null != holder)
        {
            // The UOM spinner is looked up here, since the holder keeps no field for it, and it
            // receives its options only when the presenter supplies them.
            AppCompatSpinner uomSpinner = holder.rootView.findViewById(R.id.cart_list_item_uom_spinner);

            ArrayAdapter<String> uomSpinnerAdapter = new ArrayAdapter<>(uomSpinner.getContext(), R.layout.layout_spinner_text_view_small, uomList);
            uomSpinnerAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
            uomSpinner.setAdapter(uomSpinnerAdapter);

            // As with grades, a UOM that is not in the list gives -1 and leaves the spinner on its
            // first entry.
            int index = uomSpinnerAdapter.getPosition(selectedUom);
            if (index >= 0)
            {
                uomSpinner.setSelection(index);
            }

            uomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Setting the adapter and selection above can trigger this callback, so picks
                    // are forwarded only after markSpinnerReady has been called.
                    if (spinnerReady)
                    {
                        presenter.onUomChanged(itemPosition, position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The hosting activity must already have set the items and the amend flag, because they
        // are passed to the presenter here.
        presenter.onCartItemsLoaded(this.cartItems);
        presenter.setAmend(this.amend);
    }

    @Override
    public void showCartList(List<SalesItem> items)
    {
        // In amend mode every item's grade list is replaced with the company's list from the
        // session before bindSpinner reads it.
        if (amend)
        {
            UserData userData = SessionManager.newInstance().getCompany(getContext());
            for (SalesItem i : items)
            {
                i.setGradeList(userData.getGradeList());
            }
        }

        cartRecyclerView.setNestedScrollingEnabled(false);
        adapter = new CartAdapter(adapterListener, this.amend);

        // The presenter is told before the adapter is attached; the list is refreshed, and
        // reported as shown, only after attaching.
        presenter.onAdapterReady();

        cartRecyclerView.setAdapter(adapter);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.notifyDataSetChanged();

        presenter.onListDisplayed();
    }

    @Override
    public void setPrice(int position, String price)
    {
        RecyclerView.ViewHolder holder = findViewHolderAt(position);
        if (null != holder)
        {
            AppCompatTextView priceTv = holder.itemView.findViewById(R.id.cart_list_item_price);
            priceTv.setText(price);
            holder.itemView.invalidate();
        }
    }

    @Override
    public void setUomSelection(int position, String uom, int selection)
    {
        RecyclerView.ViewHolder holder = findViewHolderAt(position);
        if (null != holder)
        {
            AppCompatSpinner uomSpinner = holder.itemView.findViewById(R.id.cart_list_item_uom_spinner);
            uomSpinner.setSelection(selection, true);
        }
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_cart;
    }

    @Override
    protected CartPresenter createPresenter()
    {
        return new CartPresenter2();
    }

    @Override
    public void initViews(View itemView)
    {
        cartRecyclerView = itemView.findViewById(R.id.cart_products_list_recycler_view);
        proceedButton = itemView.findViewById(R.id.cart_proceed_button);

        proceedButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if (view == proceedButton)
        {
            presenter.onProceedClicked();
        }
    }

    @Override
    public void setProceedEnabled(boolean enabled)
    {
        proceedButton.setEnabled(enabled);
    }

    @Override
    public void setItemSpinnersActive(int position, boolean active)
    {
        CartAdapter.CartItemViewHolder holder = findViewHolderAt(position);
        if (null != holder)
        {
            holder.setSpinnerActive(active);
        }
    }

    @Override
    public void openProductPicker()
    {
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("ProductList", this.cartItems);

        // Request code 7 is the code CartActivity.onActivityResult checks before reading the
        // returned "ProductList" into the cart.
        ActivityNavigator.startActivityForResult(getActivity(), CreateQuotationActivity.class, extras, 7);
    }

    public void setAmend(boolean amend)
    {
        this.amend = amend;
    }

    public void setCartItems(ArrayList<SalesItem> cartItems)
    {
        // Keeps the caller's list object instead of a copy, so changes made through this fragment
        // are visible to the caller.
        this.cartItems = cartItems;
    }

    @Override
    public void setGradeSelection(int position, String grade, int selection)
    {
        RecyclerView.ViewHolder holder = findViewHolderAt(position);
        if (null != holder)
        {
            AppCompatSpinner gradeSpinner = holder.itemView.findViewById(R.id.cart_list_item_grade_spinner);
            gradeSpinner.setSelection(selection, true);
        }
    }

    @Override
    public void setAvailableQuantity(int position, int min, int max)
    {
        CartAdapter.CartItemViewHolder holder = findViewHolderAt(position);
        if (null != holder)
        {
            AppCompatTextView quantityAvailableText = holder.itemView.findViewById(R.id.cart_list_item_quantity_available);
            // Shows the range as "min - max", so 2 and 10 give "2 - 10".
            quantityAvailableText.setText(String.valueOf(min + " - " + max));

            // When both bounds are at or below zero, as with 0 and 0, the row gets
            // colorPrimaryLight; any other pair, such as 0 and 5, gets childLayoutBackground.
            int color = (min <= 0 && max <= 0) ? getResources().getColor(R.color.colorPrimaryLight) : getResources().getColor(R.color.childLayoutBackground);
            holder.itemView.setBackgroundColor(color);
            // The delete button gets the same color, so the row and its button share one
            // background.
            holder.deleteButton.setBackgroundColor(color);
            holder.itemView.invalidate();
        }
    }

    @Override
    public void refreshItems(ArrayList<SalesItem> items)
    {
        // Only swaps the adapter's list; no notify call is made here.
        adapter.setItems(items);
    }
}
