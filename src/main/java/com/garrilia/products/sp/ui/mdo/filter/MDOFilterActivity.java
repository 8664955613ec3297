/*
 * Builds a filter screen where the user picks a status, the date sort field and ascending or
 * descending order. onCreate asks the presenter to load the saved filter, and the presenter calls
 * back showDateFilter, showSortOrder and showStatuses, which fills the two-column status grid.
 * Each tap writes its change through the presenter at once and then repaints the backgrounds of
 * the affected views. Apply saves again and finishes with RESULT_OK, and Clear All blanks the
 * highlights and the saved settings.
 */
package com.garrilia.products.sp.ui.mdo.filter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.BaseActivity;

import java.util.ArrayList;

public class MDOFilterActivity extends BaseActivity<MDOFilterPresenter> implements MDOFilterView, FilterStatusListener {

    /**
     * DATE is the only value, and updateDateSelection highlights the date view just for it.
     */
    enum FilterType {
        DATE
    }

    /**
     * updateSortSelection uses this to choose which of the two order views gets the selected
     * background.
     */
    enum SortOrder {
        ASCENDING,
        DESCENDING
    }

    /**
     * Created in showStatuses; onStatusSelected and resetFilters call notifyDataSetChanged on it,
     * so showStatuses must have run before either is used.
     */
    private MDOFilterAdapter filterAdapter;

    private AppCompatTextView
            dateView,
            ascendingView,
            descendingView,
            clearAllView,
            applyView;


    /**
     * Saves the ascending flag through the presenter first, then marks ascending selected and
     * descending unselected.
     */
    private void onAscendingClicked(View v) {
        presenter.setSortAscending(true);
        updateSortSelection(SortOrder.ASCENDING);
    }

    private void onDescendingClicked(View v) {
        presenter.setSortAscending(false);
        updateSortSelection(SortOrder.DESCENDING);
    }

    private void onClearAllClicked(View v) {
        resetFilters();
    }

    private void onApplyClicked(View v) {
        applyFilterAndClose();
    }

    /**
     * Stores "Date" as the sort field, and loadFilterState compares the saved name to "Date"
     * ignoring case to restore this highlight.
     */
    private void onDateClicked(View v) {
        presenter.setSortField("Date");
        updateDateSelection(FilterType.DATE);
    }

    /**
     * saveFilters writes the settings again, so they are stored before the result is set and the
     * screen closes.
     */
    void applyFilterAndClose() {
        presenter.saveFilters();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Either value paints one view selected and the other unselected; a null order leaves both as
     * they are.
     */
    void updateSortSelection(SortOrder sortOrder) {
        if (sortOrder == SortOrder.ASCENDING) {
            ascendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_selected_bg));
            descendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_unselected_bg));
        } else if (sortOrder == SortOrder.DESCENDING) {
            ascendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_unselected_bg));
            descendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_selected_bg));
        }
    }

    /**
     * Only sets the selected background; showDateFilter or resetFilters put the unselected one
     * back.
     */
    void updateDateSelection(FilterType filterType) {
        if (filterType == FilterType.DATE) {
            dateView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_selected_bg));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mdofilter;
    }

    @Override
    public int getTitleResId() {
        return R.string.mdo_filter_title;
    }

    @Override
    public void onStatusSelected(String status) {
        // The presenter saves the label to the session first, so the rebind that follows rereads
        // it in the adapter, turning the tapped status selected and the earlier one unselected.
        this.presenter.setStatusFilter(status);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSortOrder(boolean sortAscending) {

        // This paints the same way as updateSortSelection but is driven by the stored flag, so
        // after loading exactly one of the two views shows as selected.
        if (sortAscending) {
            ascendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_selected_bg));
            descendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_unselected_bg));
        } else {
            ascendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_unselected_bg));
            descendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_selected_bg));
        }
    }

    @Override
    public void showStatuses(ArrayList<String> status) {
        // Each call replaces any earlier adapter, and with two columns four statuses fill two
        // rows.
        RecyclerView statusRecycler = findViewById(R.id.rvStatusFilter);
        statusRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        statusRecycler.setAdapter(this.filterAdapter = new MDOFilterAdapter(this, status));
    }

    @Override
    public void initViews(View view) {
        // Each view found here is bound to its click handler below, and showSortOrder and
        // showDateFilter repaint these same fields, so this must run before loadFilters.
        dateView = findViewById(R.id.atv_FilterDate);
        ascendingView = findViewById(R.id.atv_FilterAscending);
        descendingView = findViewById(R.id.atv_FilterDescending);
        clearAllView = findViewById(R.id.atv_FilterClearAll);
        applyView = findViewById(R.id.atv_FilterApply);

        dateView.setOnClickListener(this::onDateClicked);
        ascendingView.setOnClickListener(this::onAscendingClicked);
        descendingView.setOnClickListener(this::onDescendingClicked);
        clearAllView.setOnClickListener(this::onClearAllClicked);
        applyView.setOnClickListener(this::onApplyClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(true);
        // This triggers the presenter's show callbacks, which use the views set up in initViews.
        presenter.loadFilters();
    }

    @Override
    public void showDateFilter(boolean isSelected) {
        // The view is selected when the saved sort field equals "Date", ignoring case.
        dateView.setBackgroundDrawable(getDrawable(isSelected ? R.drawable.draw_filter_selected_bg : R.drawable.draw_filter_unselected_bg));
    }

    /**
     * Clears the three highlights locally, then resets the saved field, order and label; the
     * refresh makes the adapter reread the cleared label so the status grid drops its highlight.
     */
    void resetFilters() {
        dateView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_unselected_bg));
        ascendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_unselected_bg));
        descendingView.setBackgroundDrawable(getDrawable(R.drawable.draw_filter_unselected_bg));
        presenter.resetFilterSettings();
        filterAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected MDOFilterPresenter createPresenter() {
        // Each activity builds its own presenter, whose settings come from SessionManager when
        // loadFilters runs.
        return new MDOFilterPresenterImpl();
    }
}
