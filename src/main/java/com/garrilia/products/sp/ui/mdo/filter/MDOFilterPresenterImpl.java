/*
 * Keeps one FilterState for the filter screen, read from SessionManager on loadFilters and written
 * back after every change. When nothing is saved, it starts with four default statuses and
 * descending order. It then tells the view which date, order and status highlights to show.
 * loadFilters must run before any setter, since the setters dereference the loaded state.
 */
package com.garrilia.products.sp.ui.mdo.filter;

import com.garrilia.products.sp.model3.FilterState;
import com.garrilia.products.sp.base.BasePresenter;
import com.garrilia.products.sp.utils.SessionManager;

import java.util.ArrayList;

public class MDOFilterPresenterImpl extends BasePresenter<MDOFilterView> implements MDOFilterPresenter {

    /**
     * Null until loadFilterState runs, and its active flag holds the ascending sort choice written
     * by setSortAscending.
     */
    private FilterState settings;

    private void loadFilterState() {
        settings = SessionManager.getFilterObject(view.getContext());
        if (settings == null) {
            // No saved filter yet: start with the default status list
            settings = new FilterState();
            // false means descending, so a fresh screen shows descending selected.
            settings.setActive(false);
            // The defaults are filled in only if the new FilterState did not already come with
            // items.
            if (settings.getItems().isEmpty()) {
                ArrayList<String> items = new ArrayList<>();
                items.add("Draft");
                items.add("Saved");
                items.add("Submitted");
                items.add("Approved");
                settings.setItems(items);
            }
        }

        // The null check keeps an unset name from throwing and leaves the date view unselected.
        view.showDateFilter(settings.getName() != null && settings.getName().equalsIgnoreCase("Date"));
        view.showSortOrder(settings.isActive());
        view.showStatuses(settings.getItems());
    }

    @Override
    public void setSortField(String fieldName) {
        this.settings.setName(fieldName);

        SessionManager.saveFilterObject(view.getContext(), this.settings);
    }

    @Override
    public void saveFilters() {
        // Lets a save before loading store a new FilterState instead of dereferencing null.
        if (this.settings == null) {
            this.settings = new FilterState();
        }
        this.settings.setItems(this.settings.getItems());
        SessionManager.saveFilterObject(view.getContext(), this.settings);
    }

    @Override
    public void setStatusFilter(String status) {
        this.settings.setLabel(status);
        SessionManager.saveFilterObject(view.getContext(), this.settings);
    }

    @Override
    public void setSortAscending(boolean isAscending) {
        this.settings.setActive(isAscending);
        SessionManager.saveFilterObject(view.getContext(), this.settings);
    }

    @Override
    public void loadFilters() {
        loadFilterState();
    }

    @Override
    public void resetFilterSettings() {
        // The status list is kept, while the field, order and label are cleared and saved at once.
        this.settings.setName("");
        this.settings.setActive(false);
        this.settings.setLabel("");
        SessionManager.saveFilterObject(view.getContext(), this.settings);
    }
}
