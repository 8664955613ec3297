/*
 * Adapts a list of labelled items for a spinner, with a fixed "select" prompt row placed before
 * them. Every adapter position is therefore shifted by one against the list: both view builders
 * map position 0 to the prompt and any other position to the item before it. getView uses
 * buildDropDownItem, the layout shown in the closed spinner. getDropDownView uses
 * buildSpinnerItem, the rows of the open list.
 */
package com.garrilia.products.sp.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilia.products.sp.R;
import com.garrilia.products.sp.base.Labeled;

import java.util.List;

/**
 * custom adapter which is the first item = select always, for spinner drop down items.
 */
public class MdoSpinnerAdapter extends BaseAdapter {

    Context context;
    List<Labeled> items;

    public MdoSpinnerAdapter(Context context, List<Labeled> items) {
        this.context = context;
        this.items = items;
    }

    //create the view shown for the selected item
    private View buildDropDownItem(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mdo_drop_down, parent, false);
        // For example, position 0 shows the mdo_select string and position 3 shows
        // items.get(2).getLabel().
        String itemLabel = (position == 0) ? context.getString(R.string.mdo_select) : items.get(position - 1).getLabel();
        TextView label = (TextView) view.findViewById(R.id.atv_SpinnerValue);
        label.setText(itemLabel);
        return view;
    }

    //create a view for the drop-down list
    private View buildSpinnerItem(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
        String itemLabel = (position == 0) ? context.getString(R.string.mdo_select) : items.get(position - 1).getLabel();
        ((TextView) view.findViewById(android.R.id.text1)).setText(itemLabel);
        return view;
    }

    @Override
    public int getCount() {
        // The extra row holds the prompt, so an empty list still gives a count of 1.
        return (items.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids match adapter positions, so the prompt row has id 0.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildSpinnerItem(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildDropDownItem(position, parent);
    }
}
