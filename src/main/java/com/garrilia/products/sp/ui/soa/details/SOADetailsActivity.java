/*
 * Hosts the statement-of-account details screen. It reads a CustomerAccount from the launching
 * intent, shows it in a SoaDetailsFragment, and puts a toolbar spinner of aging slot names in the
 * menu that tells the fragment which slot to show. Both the toolbar up action and the back key go
 * to the presenter, which calls back handleBackNavigation. That method pops the cheque fragment
 * when one tagged "SOAChequeFragment" is present, and otherwise finishes the activity.
 */
package com.garrilia.products.sp.ui.soa.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.aging.AgingSlot;
import com.garrilia.products.sp.aging.CustomerAccount;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SOADetailsActivity extends BaseActivity<SOADetailsPresenter> implements SOADetailsView {

    private CustomerAccount customerDetails = null;
    private SoaDetailsFragment detailsFragment = null;

    @Override
    public int getTitleResId() {
        return R.string.title_statement_of_account;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_soa_details;
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void handleBackNavigation() {
        // The tag lookup picks the back target: when the cheque list is on top, only that fragment
        // is popped and the details screen stays open.
        if(getSupportFragmentManager().findFragmentByTag("SOAChequeFragment") instanceof ChequeDetailsFragment) {
            presenter.onChequeBack();
        } else {
            presenter.onCloseRequested();
        }
    }

    @Override
    public void popChequeFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Does not call super, so the presenter alone decides between popping the cheque fragment and
     * closing the activity.
     */
    @Override public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar(true);

        Intent intent = getIntent();
        if(intent.hasExtra("SOACustomerDetails")) {
            customerDetails = intent.getParcelableExtra("SOACustomerDetails");
        }

        // Show the soa details screen
        detailsFragment = new SoaDetailsFragment();
        // The account is handed over before the fragment is added; it stays null when the intent
        // lacks the extra.
        detailsFragment.setSoaDetails(customerDetails);
        // This tag differs from "SOAChequeFragment", so while only this fragment is shown, back
        // navigation closes the activity.
        replaceFragment(detailsFragment, "SOADetailsFragment", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.soa_details_menu, menu);

        MenuItem agingSlotMenuItem = menu.findItem(R.id.menu_soa_details);
        View agingSlotActionView = agingSlotMenuItem.getActionView();
        final AppCompatSpinner agingSlotSpinner = (AppCompatSpinner) agingSlotActionView.findViewById(R.id.soa_details_toolbar_aging_spinner);

        List<AgingSlot> agingSlots = customerDetails.getAgingSlotList();

        if (agingSlotSpinner != null) {
            // Sanitise the aging slots
            final List<String> names = new ArrayList<>();
            // Slots with empty names are dropped, so spinner positions index the filtered names
            // list; for slots named A, empty and C, picking C gives position 1.
            for (AgingSlot agingSlot : agingSlots) {
                // Only show the slots which have a valid name
                if(!StringUtils.isEmpty(agingSlot.getAgeName())) {
                    names.add(agingSlot.getAgeName());
                }
            }

            getContext();
            final ArrayAdapter<String> agingSlotsAdapter = new ArrayAdapter<>(this, R.layout.layout_action_bar_spinner_text_view, names);
            agingSlotsAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item_action_bar);
            agingSlotSpinner.setAdapter(agingSlotsAdapter);
            agingSlotSpinner.setSelected(false);
            agingSlotSpinner.setSelection(0, true);
            agingSlotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Forwards the spinner position unchanged to the fragment created in onCreate.
                    detailsFragment.toggleInvoiceSelection(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onNavigateBack() {
        // Reports the up action as handled; the presenter sends it down the same
        // handleBackNavigation path as the back key.
        presenter.onNavigateUp();
        return true;
    }

    @Override
    protected SOADetailsPresenter createPresenter() {
        return new SOADetailsPresenterImpl();
    }
}
