/*
 * Holds one filter's name, label, active flag and chosen string values, all starting non-null:
 * empty strings, false and an empty list.
 */
package com.garrilia.products.sp.model3;

import java.util.ArrayList;

public class FilterState {
    private String name = "";
    private boolean active = false;
    private ArrayList<String> items = new ArrayList<>();
    private String label = "";

    public ArrayList<String> getItems() {
        return items;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Keeps the given list itself, not a copy, and getItems hands back that same list for callers
     * to change.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }
}
