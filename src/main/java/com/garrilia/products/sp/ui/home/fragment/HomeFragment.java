/*
 * Runs the home screen: a grid of feature tiles, a collapsible filter panel with company and
 * delivery-location spinners, a user header and a scan button. The fragment is a passive view.
 * Tile clicks, spinner selections and filter-toggle taps are forwarded to the presenter, which
 * calls back into view methods such as showTiles, setCompanies, showFiltersExpanded or
 * openProducts. initViews wires every view before asking the presenter for tiles. The toggle
 * button's tag records which icon it shows, and toggleFilters reads it to choose a direction.
 */
package com.garrilia.products.sp.ui.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseFragment;
import com.garrilia.products.sp.model.IntPair;
import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.ui.balance_confirmation.create.BalanceConfirmationEntryActivity;
import com.garrilia.products.sp.ui.collection.list.CollectionActivity;
import com.garrilia.products.sp.ui.mdo.list.MDOItemListActivity;
import com.garrilia.products.sp.ui.products.ProductsActivity;
import com.garrilia.products.sp.ui.sales_quotation.QuotationListActivity;
import com.garrilia.products.sp.ui.scan.ProductScanResultActivity;
import com.garrilia.products.sp.ui.scanner.ScannerActivity;
import com.garrilia.products.sp.ui.soa.SOAListActivity;
import com.garrilia.products.sp.ui.webview.WebViewActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.garrilia.products.sp.utils.SpaceItemDecoration;
import com.garrilia.products.sp.utils.DisplayUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * One listener instance serves both spinners, so onItemSelected tells them apart by view id.
 */
public class HomeFragment extends BaseFragment<HomeFragmentPresenter> implements HomeView, AdapterView.OnItemSelectedListener {

    private RecyclerView tilesRecyclerView;
    private HomeAdapter tilesAdapter;

    private AppCompatSpinner deliveryLocationSpinner;
    private ArrayAdapter<String> deliveryLocationAdapter;

    private AppCompatSpinner companySpinner;
    private ArrayAdapter<String> companyAdapter;

    private AppCompatTextView appliedFiltersText;
    private AppCompatTextView userNameText;
    private AppCompatTextView userIdText;

    private AppCompatImageButton filtersToggleButton;
    private LinearLayout filtersToggleLayout;
    private ExpandableLayout filtersExpandableLayout;

    private FloatingActionButton scanFab;

    /**
     * Only the tile id is passed on; the presenter maps it to a screen and calls one of the open
     * methods below.
     */
    private TileClickListener tileClickListener = new TileClickListener() {
        @Override
        public void onTileClick(int tileId) {
            presenter.onTileClick(tileId);
        }
    };



    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomeFragmentPresenter createPresenter() {
        // The declared type is HomeFragmentPresenter, but the instance built here is a
        // HomePresenter.
        return new HomePresenter();
    }

    @Override
    public void initViews(View view) {
        tilesRecyclerView = view.findViewById(R.id.home_fragment_tiles_recycler_view);

        // The icon and the row around it share one listener, so tapping either toggles the filter
        // panel.
        View.OnClickListener toggleFilters = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilters();
            }
        };

        filtersToggleButton = view.findViewById(R.id.home_expand_collapse_filters_image);
        // The starting tag matches the collapsed icon. Without it, the tag would be null and
        // toggleFilters would ignore the first tap.
        filtersToggleButton.setTag(R.drawable.ic_expand);
        filtersToggleButton.setOnClickListener(toggleFilters);

        filtersToggleLayout = view.findViewById(R.id.home_expand_collapse_filters);
        filtersToggleLayout.setOnClickListener(toggleFilters);

        filtersExpandableLayout = view.findViewById(R.id.home_filters_expand_collapse_layout);

        appliedFiltersText = view.findViewById(R.id.home_expand_collapse_applied_filters);
        companySpinner = view.findViewById(R.id.home_company_spinner);
        deliveryLocationSpinner = view.findViewById(R.id.home_delivery_location_code_spinner);

        userNameText = view.findViewById(R.id.toolbar_view_user_name);
        userIdText = view.findViewById(R.id.toolbar_view_user_id);

        scanFab = view.findViewById(R.id.fb_product_scan_id);
        // The button stays hidden unless the session's company enables single or multiple
        // item-discount scanning.
        scanFab.hide();

        if (SessionManager.newInstance().getCompany(getContext()).isItemDiscountScanSingle()) {
            scanFab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_qr_code_scanner_24));
            scanFab.show();
        }

        // If both flags are set, this block runs last, so the manual-entry icon is shown. The
        // click handler also checks the multiple flag first, so the manual dialog opens.
        if (SessionManager.newInstance().getCompany(getContext()).isItemDiscountScanMultiple()) {
            scanFab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_manual_entry));
            scanFab.show();
        }

        scanFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is read again on every click rather than cached from initViews.
                if (SessionManager.newInstance().getCompany(getContext()).isItemDiscountScanMultiple()) {
                    // The layout is inflated with no parent, and its widgets are then found
                    // through the dialog built from it.
                    View views = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scan_manual_entry, (ViewGroup) null, false);
                    Dialog dialog = DialogUtils.createDialog(getContext(), R.style.AlertDialog_Theme, views);
                    TextView cancel = dialog.findViewById(R.id.alert_dialog_cancel);
                    AppCompatTextView proceed = dialog.findViewById(R.id.alert_dialog_proceed);

                    AppCompatEditText manualCode = dialog.findViewById(R.id.manualCodeText);

                    // Proceed is only enabled while a code has been entered
                    manualCode.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            proceed.setEnabled(false);
                            proceed.setClickable(false);
                            proceed.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            if (editable.length() == 0) {
                                proceed.setEnabled(false);
                                proceed.setClickable(false);
                                proceed.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));

                            } else {
                                proceed.setEnabled(true);
                                proceed.setClickable(true);
                                proceed.setTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonNormal));

                            }
                        }
                    });

                    // The dialog is closed before leaving, and the typed code goes to
                    // ProductScanResultActivity under ARG_PRODUCT_CODE.
                    proceed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            Bundle bundle = new Bundle();
                            // The text is sent exactly as typed, with no trimming; the watcher
                            // only guarantees it is not empty.
                            bundle.putString("ARG_PRODUCT_CODE", manualCode.getText().toString());
                            // The context is cast to Activity here, while the other navigation
                            // calls use getActivity().
                            ActivityNavigator.startActivityClearTask((Activity) getContext(), ProductScanResultActivity.class, bundle, false);

                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // With only single scanning enabled, or neither flag set, the click goes
                    // straight to the camera scanner.
                    openScanner();
                }

            }
        });


        // Tiles are requested last, so the presenter's callbacks find every view field already
        // assigned.
        presenter.loadTiles();
    }

    private void openScanner() {

        Bundle bundle = new Bundle();
        // The scanner is started with an empty bundle, so it receives no arguments.
        ActivityNavigator.startActivityClearTask(getActivity(), ScannerActivity.class, bundle, false);
    }

    /**
     * toggleFilters only asks the presenter for the opposite state. The icon and tag change only
     * when showFiltersExpanded or showFiltersCollapsed is called back, so repeated taps before
     * that ask for the same state again. Any tag other than the two icons makes a tap do nothing.
     */
    private void toggleFilters() {
        // The button's tag holds the drawable currently shown on it
        if (filtersToggleButton.getTag() != null && filtersToggleButton.getTag().equals(R.drawable.ic_expand)) {
            presenter.setFiltersExpanded(true);
        } else if (filtersToggleButton.getTag() != null && filtersToggleButton.getTag().equals(R.drawable.ic_collapse)) {
            presenter.setFiltersExpanded(false);
        }
    }

    @Override
    public void showTiles(ArrayList<IntPair> tiles) {

        // An empty list leaves the recycler untouched, with no layout manager or adapter set.
        if (tiles.size() > 0) {

            // The column count comes from DisplayUtils. Equal pixel spacing from space_normal is
            // applied around the tiles.
            int spanCount = DisplayUtils.getGridSpanCount();
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), spanCount);
            int spacing = getResources().getDimensionPixelSize(R.dimen.space_normal);
            SpaceItemDecoration decoration = new SpaceItemDecoration(spacing);
            tilesRecyclerView.addItemDecoration(decoration);

            tilesRecyclerView.setLayoutManager(layoutManager);
            tilesRecyclerView.setItemAnimator(new DefaultItemAnimator());

            tilesAdapter = new HomeAdapter(tiles, tileClickListener);
            tilesRecyclerView.setAdapter(tilesAdapter);
            tilesAdapter.notifyDataSetChanged();



        }

        // showProgress runs whether or not any tiles were shown.
        showProgress();

    }

    @Override
    public void setCompanies(ArrayList<String> companies, int defaultIndex) {
        // The company spinner's listener is attached last, after the adapter and the default
        // selection are in place.
        companyAdapter = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_text_view, companies);
        companyAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        companySpinner.setAdapter(companyAdapter);
        companySpinner.setSelected(false);

        // A negative defaultIndex leaves the spinner on its own default position.
        if (defaultIndex >= 0) {
            companySpinner.setSelection(defaultIndex, true);
        }

        companySpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void setCompany(String companyCode) {
        // getPosition matches the code by equals and returns -1 when it is absent, which leaves
        // the current selection unchanged.
        int position = companyAdapter.getPosition(companyCode);

        if (position >= 0) {
            companySpinner.setSelection(position);
        }
    }

    @Override
    public void setDeliveryLocations(ArrayList<LocationInfo> locations, String defaultLocationCode) {
        // Only the location codes are listed, sorted in natural string order, so spinner positions
        // do not follow the input order. For example, codes "B02" and "A10" appear as "A10",
        // "B02". Lookups therefore go by code, never by index.
        ArrayList<String> list = new ArrayList<>();

        for (LocationInfo info : locations) {
            list.add(info.getLocationCode());
        }

        Collections.sort(list);

        deliveryLocationAdapter = new ArrayAdapter<String>(getContext(), R.layout.layout_spinner_text_view, list);
        deliveryLocationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // This second call replaces the dropdown layout set on the line before, so
        // layout_spinner_dropdown_item is the one used.
        deliveryLocationAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        deliveryLocationSpinner.setAdapter(deliveryLocationAdapter);

        int position = deliveryLocationAdapter.getPosition(defaultLocationCode);
        if (position >= 0) {
            // The default location is selected without animation; an unknown code leaves the first
            // sorted entry showing.
            deliveryLocationSpinner.setSelection(position, false);
        }
        deliveryLocationSpinner.setOnItemSelectedListener(this);
    }


    @Override
    public void selectCompany(String companyCode) {
        // Unlike setCompany, this selects with animation; missing codes are ignored the same way.
        int position = companyAdapter.getPosition(companyCode);

        if (position >= 0) {
            companySpinner.setSelection(position, true);
        }
    }

    @Override
    public void selectDeliveryLocation(String locationCode) {
        // Unknown location codes are ignored, leaving the current selection in place.
        int position = deliveryLocationAdapter.getPosition(locationCode);

        if (position >= 0) {
            deliveryLocationSpinner.setSelection(position);
        }
    }

    @Override
    public void setAppliedFilters(String filters) {
        appliedFiltersText.setText(filters);
    }

    @Override
    public void showFiltersCollapsed() {
        // The icon and the tag are updated together, so toggleFilters keeps reading the state that
        // is actually shown.
        filtersToggleButton.setImageResource(R.drawable.ic_expand);
        filtersToggleButton.setTag(R.drawable.ic_expand);
    }

    @Override
    public void showFiltersExpanded() {
        filtersToggleButton.setImageResource(R.drawable.ic_collapse);
        filtersToggleButton.setTag(R.drawable.ic_collapse);
    }

    @Override
    public void collapseFilters() {
        // Opening and closing the panel is separate from the icon methods, so the presenter can
        // update each one on its own.
        filtersExpandableLayout.collapse();
    }

    @Override
    public void expandFilters() {
        filtersExpandableLayout.expand();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The selected item's text is passed rather than its position, so the presenter receives a
        // company or location code.
        if (adapterView.getId() == companySpinner.getId()) {
            presenter.onCompanySelected(adapterView.getSelectedItem().toString());
        } else if (adapterView.getId() == deliveryLocationSpinner.getId()) {
            presenter.onDeliveryLocationSelected(adapterView.getSelectedItem().toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }



    @Override
    public void openProducts() {
        // Each navigation method starts its screen through startActivityClearTask with no extras
        // and the same false flag.
        ActivityNavigator.startActivityClearTask(getActivity(), ProductsActivity.class, null, false);
    }

    @Override
    public void openMdoList() {
        ActivityNavigator.startActivityClearTask(getActivity(), MDOItemListActivity.class, null, false);

    }

    @Override
    public void openQuotationList() {
        ActivityNavigator.startActivityClearTask(getActivity(), QuotationListActivity.class, null, false);
    }




    @Override
    public void openSoaList() {
        ActivityNavigator.startActivityClearTask(getActivity(), SOAListActivity.class, null, false);
    }

    @Override
    public void openBalanceConfirmation() {
        ActivityNavigator.startActivityClearTask(getActivity(), BalanceConfirmationEntryActivity.class, null, false);

    }

    @Override
    public void openCollection() {
        ActivityNavigator.startActivityClearTask(getActivity(), CollectionActivity.class, null, false);
    }

    @Override
    public void openWebView(String url) {
        // The parameters are appended with "&", so url must already carry a query string. For
        // example, "page?x=1" becomes "page?x=1&UserName=…&Password=…&LocationCode=…". Each value
        // is passed through Uri.encode, so spaces or "&" in the values cannot split the query. The
        // location code comes from a static SessionManager method rather than the instance.
        url += "&UserName=" +
                Uri.encode(SessionManager.newInstance().getUserName(getContext())) +
                "&Password=" +
                Uri.encode(SessionManager.newInstance().getPassword(getContext())) +
                "&LocationCode="+
                Uri.encode(SessionManager.getCustomLocationCode(getContext()));

        Intent intent = new Intent(getActivity(), WebViewActivity.class);

        // WebViewActivity receives the completed URL under the EXTRA_URL key. It is started
        // directly rather than through ActivityNavigator.
        intent.putExtra("EXTRA_URL", url);
        startActivity(intent);
    }

    @Override
    public void setUserInfo(String userName, String userId) {
        // The two header fields are filled straight from the presenter's values, without any
        // formatting.
        userNameText.setText(userName);
        userIdText.setText(userId);
    }
}
