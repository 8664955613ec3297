/*
 * Runs the screen for entering a material document, with two tabbed pages under a collapsible
 * filter panel that holds company code and delivery location spinners. On create it reads an
 * optional header from the intent, clears the reference items kept in the session, then calls
 * initialize and setMdoDetails on the presenter. The presenter calls back to fill the spinners and
 * build the tabs. The pages report the chosen reference and line items through the navigator
 * methods, and save or submit pass both to the presenter with action code 2 (draft) or 3 (submit).
 * Spinner listeners are attached only after the first selection, and a change made by the user
 * must be confirmed in a dialog.
 */
package com.garrilia.products.sp.ui.mdo.create;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.model.LocationInfo;
import com.garrilia.products.sp.model3.DispatchItem;
import com.garrilia.products.sp.model3.DispatchHeader;
import com.garrilia.products.sp.model3.DocumentHeader;
import com.garrilia.products.sp.model3.MaterialDocHeader;
import com.garrilia.products.sp.model3.TxnParam;
import com.garrilia.products.sp.base.BaseActivity;
import com.garrilia.products.sp.ui.mdo.create.item.ItemSelectionActivity;
import com.garrilia.products.sp.utils.ActivityNavigator;
import com.garrilia.products.sp.utils.CustomViewPager;
import com.garrilia.products.sp.utils.DialogUtils;
import com.garrilia.products.sp.utils.SessionManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Serves as the presenter's view, as the navigator for the pages, and as the item listener shared
 * by both spinners.
 */
public class MDOItemEntryActivity extends BaseActivity<MDOItemEntryPresenter> implements MDOItemEntryView, AdapterView.OnItemSelectedListener, MDOItemEntryNavigator {

    private MdoCreatePagerAdapter pagerAdapter = null;
    /**
     * Stays null when the intent has no extras; when it is set, its number becomes the toolbar
     * title.
     */
    private MaterialDocHeader mdoDetails = null;

    private LinearLayout expandCollapseLayout;
    private ExpandableLayout filtersLayout;
    private AppCompatImageButton expandCollapseImage;
    private AppCompatTextView appliedFiltersText;
    private AppCompatSpinner deliveryLocationSpinner, companyCodeSpinner;
    private ArrayAdapter<String> deliveryLocationAdapter, companyCodeAdapter;

    /**
     * The reference and the items are filled only by the navigator callbacks and are passed as
     * they stand to the presenter on save or submit, so they are null until a page reports them.
     */
    private ArrayList<DispatchItem> selectedItems;
    private DispatchHeader selectedReference;

    @Override
    protected MDOItemEntryPresenter createPresenter() {
        return new MdoCreatePresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_mdo_entry;
    }

    @Override
    public int getTitleResId() {
        return R.string.mdo_create_entry_title;
    }

    private CustomViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header must be read before setupActionBar, which uses it for the title, and
        // initialize runs before setMdoDetails hands the header to the presenter.
        setupToolbar(true);
        if (getIntent().getExtras() != null)
            mdoDetails = getIntent().getExtras().getParcelable("KEY_MDO_DETAILS_OBJECT");
        // Stores an empty list so that reference document items left from an earlier entry are not
        // reused.
        SessionManager.saveRefDocItems(this, new ArrayList<>());
        SessionManager.setReferenceTypeChanged(this, true);
        setupActionBar();
        presenter.initialize();
        presenter.setMdoDetails(mdoDetails);

        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void initViews(View view) {
        // One listener serves both the icon and the whole row, so a tap on either toggles the
        // panel.
        View.OnClickListener onClick = this::onExpandCollapseClicked;

        expandCollapseImage = findViewById(R.id.home_expand_collapse_filters_image);
        // The tag records which icon is showing, and toggleFilters reads it to decide the
        // direction.
        expandCollapseImage.setTag(R.drawable.ic_expand);
        expandCollapseImage.setOnClickListener(onClick);

        expandCollapseLayout = findViewById(R.id.home_expand_collapse_filters);
        expandCollapseLayout.setOnClickListener(onClick);

        expandCollapseImage = findViewById(R.id.home_expand_collapse_filters_image);
        appliedFiltersText = findViewById(R.id.home_expand_collapse_applied_filters);
        expandCollapseImage.setTag(R.drawable.ic_expand);
        expandCollapseImage.setOnClickListener(onClick);

        expandCollapseLayout = findViewById(R.id.home_expand_collapse_filters);
        expandCollapseLayout.setOnClickListener(onClick);

        filtersLayout = findViewById(R.id.home_filters_expand_collapse_layout);
        companyCodeSpinner = findViewById(R.id.acs_mdo_company_code_spinner);
        deliveryLocationSpinner = findViewById(R.id.acs_mdo_delivery_location_code_spinner);

        viewPager = findViewById(R.id.vp_MDONewEntry);
        tabLayout = findViewById(R.id.tb_MDONewEntry);
    }

    @Override
    public void setupTabs(MaterialDocHeader mdoDetails) {
        // Each call creates a new adapter for the given header, so any earlier pages are replaced.
        pagerAdapter = new MdoCreatePagerAdapter(getSupportFragmentManager(), this, mdoDetails);
        // A rebuild replaces the page listener added by the last call instead of adding another.
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setDisableSwipe(true);
        // Page change callbacks keep the adapter's pages validated
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Page index 1 is checked on every scroll frame and again on selection, so its
                // valid state keeps up while moving between tabs.
                pagerAdapter.isEntryValid(1);
                pagerAdapter.isItemValid(1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                pagerAdapter.isEntryValid(1);
                pagerAdapter.isItemValid(1);
                // Only the second page is refreshed on arrival, so it shows the current reference
                // and items.
                if (i == 1) {
                    pagerAdapter.refreshItemFragment();
                }
            }
        });
    }

    @Override
    public void showConfirmDialog(final boolean isSubmit) {
        // Submit maps to 3 and draft to 2, the same codes that saveAsDraft and submitEntries send.
        final int ACTION_TYPE_TO_SAVE_CONFIRMATION = isSubmit ? 3 : 2;
        String message = getString(isSubmit ? R.string.mdo_warning_message_submit : R.string.mdo_warning_message_save_draft);

        // Yes passes the code to onSubmitConfirmed, and No only closes the dialog.
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme,
                (dialogInterface, i) -> onSubmitConfirmed(ACTION_TYPE_TO_SAVE_CONFIRMATION, dialogInterface, i),
                (dialogInterface, i) -> dialogInterface.dismiss(),
                getString(R.string.yes),
                getString(R.string.no),
                message,
                getString(R.string.warning));
    }

    @Override
    public void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void openItemSelection(DocumentHeader row, String selectedDocType) {
        Bundle bundle = new Bundle();
        // The reference document and its type go to the item selection screen in the bundle.
        bundle.putSerializable("ARG_REFERENCE_DOCUMENT", row);
        bundle.putString("ARG_SELECTED_REFERENCE_TYPE", selectedDocType);
        ActivityNavigator.startActivityClearTask(this,
                ItemSelectionActivity.class,
                bundle,
                false);
    }

    @Override
    public void showExpandIcon() {
        // The image and the tag change together so that the next toggle reads the current state.
        expandCollapseImage.setImageResource(R.drawable.ic_expand);
        expandCollapseImage.setTag(R.drawable.ic_expand);
    }

    @Override
    public void setAppliedFilters(String filters) {
        appliedFiltersText.setText(filters);
    }

    @Override
    public void setSpinnersEnabled(boolean isEnabled) {
        deliveryLocationSpinner.setEnabled(isEnabled);
        companyCodeSpinner.setEnabled(isEnabled);
    }

    @Override
    public void showFirstPage() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showSecondPage() {
        viewPager.setCurrentItem(1);
    }

    @Override
    public void showCollapseIcon() {
        expandCollapseImage.setImageResource(R.drawable.ic_collapse);
        expandCollapseImage.setTag(R.drawable.ic_collapse);
    }

    @Override
    public void showErrorMessage(TxnParam txnParam) {
        // Stores the parameter as the session's selected transaction type, which dismissLoading
        // clears.
        SessionManager.saveSelectedTransactionType(getContext(), txnParam);
    }

    @Override
    public void collapseFilters() {
        filtersLayout.collapse();
    }

    @Override
    public void onBackPressed() {
        // Save resets the tab checks and keeps the screen open, while Exit closes the screen with
        // RESULT_CANCELED.
        DialogUtils.showChoiceDialog(getContext(), R.style.AlertDialog_Theme,
                (dialog, which) -> onSaveExitConfirmed(dialog, which),
                (dialogInterface, i) -> onExitConfirmed(dialogInterface, i),
                getString(R.string.save),
                getString(R.string.exit),
                getString(R.string.mdo_create_exit_hint),
                getString(R.string.mdo_create_exit_title), true);
    }

    @Override
    public void selectCompanyCode(String selectedItem) {
        // getPosition returns -1 for an unknown code, which leaves the selection as it is; false
        // skips the selection animation.
        final int pos = companyCodeAdapter.getPosition(selectedItem);
        if (pos >= 0)
            companyCodeSpinner.setSelection(pos, false);
    }

    @Override
    public void saveAsDraft() {
        // Saves a draft with code 2, using the reference and items last reported by the pages.
        presenter.saveEntries(selectedReference, selectedItems, 2);
    }

    @Override
    public void setSelectedReference(DispatchHeader dispatchHeader, int savedItemIndex) {
        this.selectedReference = dispatchHeader;
    }

    @Override
    public void submitEntries() {
        presenter.saveEntries(selectedReference, selectedItems, 3);
    }

    /**
     * Any selection change on either spinner asks for confirmation before the presenter is told of
     * it.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        DialogUtils.showAlertDialog(getContext(), R.style.AlertDialog_Theme,
                (dialogInterface, i1) -> onLocationChangeConfirmed(adapterView, dialogInterface, i1),
                (dialogInterface, i1) -> dialogInterface.dismiss(),
                getString(R.string.ok),
                getString(R.string.cancel),
                getString(R.string.mdo_create_change_location_alert),
                getString(R.string.warning));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void setSelectedItems(ArrayList<DispatchItem> dispatchItems, int savedItemIndex) {
        this.selectedItems = dispatchItems;
    }

    @Override
    public void expandFilters() {
        filtersLayout.expand();
    }

    @Override
    public void showDeliveryLocations(ArrayList<LocationInfo> locations, String defaultSelectedLocation) {
        ArrayList<String> locationNames = new ArrayList<>();
        // Only location codes are shown, sorted alphabetically; for example, ["B2","A1"] becomes
        // ["A1","B2"], and the default is then found by code rather than by its place in the
        // input.
        for (LocationInfo location : locations) {
            locationNames.add(location.getLocationCode());
        }

        Collections.sort(locationNames);

        deliveryLocationAdapter = new ArrayAdapter<>(this, R.layout.layout_spinner_text_view, locationNames);
        deliveryLocationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deliveryLocationAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        deliveryLocationSpinner.setAdapter(deliveryLocationAdapter);

        // If the default code is not in the list, the spinner keeps its first entry.
        int spinnerPosition = deliveryLocationAdapter.getPosition(defaultSelectedLocation);
        if (spinnerPosition >= 0)
            deliveryLocationSpinner.setSelection(spinnerPosition, false);

        // The listener is attached in a later message on the view's queue, so the selection set
        // above does not open the change-location dialog.
        deliveryLocationSpinner.post(() -> setDeliveryLocationListener());
    }

    @Override
    public void showCompanyCodes(ArrayList<String> companies, int selectedCompanyPos) {
        // The codes are shown in the order given, so selectedCompanyPos indexes the same list.
        companyCodeAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_text_view, companies);
        companyCodeAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        companyCodeSpinner.setAdapter(companyCodeAdapter);
        companyCodeSpinner.setSelected(false);
        // A negative position leaves the adapter's first code selected.
        if (selectedCompanyPos >= 0)
            companyCodeSpinner.setSelection(selectedCompanyPos, false);

        companyCodeSpinner.post(() -> setCompanyCodeListener());
    }

    @Override
    public void setItems(ArrayList<DispatchItem> item) {
        this.selectedItems = item;
    }

    // region Private Helpers
    private void onExpandCollapseClicked(View view) {
        toggleFilters();
    }

    private void onSaveExitConfirmed(DialogInterface dialog, int which) {
        resetTabState();
        dialog.dismiss();
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
        dialogInterface.dismiss();
    }

    private void onLocationChangeConfirmed(AdapterView<?> adapterView, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The two spinners share this listener, so the view id tells which one changed.
        if (adapterView.getId() == deliveryLocationSpinner.getId()) { // Delivery location Spinner
            // The new location is handed over first, then applySelection makes the presenter act
            // on it.
            presenter.setDeliveryLocation(adapterView.getSelectedItem().toString());
            presenter.applySelection();
        } else if (adapterView.getId() == companyCodeSpinner.getId()) { // Company Code Spinner
            // The location listener is removed so that refilling the location spinner during the
            // company switch does not prompt again; showDeliveryLocations attaches it again once
            // the list is rebuilt.
            deliveryLocationSpinner.setOnItemSelectedListener(null);
            // The tabs are rebuilt by the presenter once the switch has succeeded.
            presenter.setCompanyCode(adapterView.getSelectedItem().toString());
        }
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }


    private void onSubmitConfirmed(int ACTION_TYPE_TO_SAVE_CONFIRMATION, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Sends the current reference and items with code 2 or 3 from showConfirmDialog.
        presenter.confirmSaveEntries(selectedReference, selectedItems, ACTION_TYPE_TO_SAVE_CONFIRMATION);
    }

    private void setCompanyCodeListener() {
        companyCodeSpinner.setOnItemSelectedListener(this);
    }

    private void setDeliveryLocationListener() {
        deliveryLocationSpinner.setOnItemSelectedListener(this);
    }

    private void toggleFilters() {
        // An expand icon means the panel is closed, so it is asked to open, and a collapse icon
        // means the reverse; a missing or other tag does nothing.
        if (expandCollapseImage.getTag() != null && expandCollapseImage.getTag().equals(R.drawable.ic_expand))
            presenter.setFiltersExpanded(true);
        else if (expandCollapseImage.getTag() != null && expandCollapseImage.getTag().equals(R.drawable.ic_collapse))
            presenter.setFiltersExpanded(false);
    }


    private void dismissLoading() {
        // Runs on both create and destroy, so no selected transaction type from the session
        // outlives the screen.
        SessionManager.clearSelectedTransactionType(getContext());
    }

    private void setupActionBar() {
        if (mdoDetails != null) {
            // The header number is shown as text in the toolbar's own title view.
            AppCompatTextView titleTextView = toolbar.findViewById(R.id.action_bar_title);
            titleTextView.setText(String.valueOf(mdoDetails.getNo()));
        }
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void resetTabState() {
        // The item check on page 2 runs only when its entry check passes.
        if (pagerAdapter.isEntryValid(2)) {
            pagerAdapter.isItemValid(2);
        }
    }
    // endregion
}
