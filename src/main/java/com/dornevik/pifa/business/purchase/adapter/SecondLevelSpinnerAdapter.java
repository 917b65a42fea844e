/*
 * Supplies a fixed array of strings to a spinner, using one layout for the closed spinner and
 * another for the open drop-down list. Each inflated row is tagged with the layout it came from,
 * and a recycled row is reused only when its tag matches. That check matters because the closed
 * layout's text sits in text1 and the drop-down layout's text sits in text2.
 */
package com.dornevik.pifa.business.purchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;

public class SecondLevelSpinnerAdapter extends BaseAdapter {

    private String[] items;
    private int dropdownLayoutRes;
    private int nonDropdownLayoutRes;

    /**
     * Both layout IDs are boxed so that a missing one can be rejected: null for either throws
     * IllegalArgumentException before any field is set.
     */
    public SecondLevelSpinnerAdapter(Integer nonDropdownLayoutRes,
                                     Integer dropdownLayoutRes,
                                     String[] items) {
        if (nonDropdownLayoutRes == null || dropdownLayoutRes == null) {
            throw new IllegalArgumentException("resId should not be null");
        }
        this.nonDropdownLayoutRes = nonDropdownLayoutRes;
        this.dropdownLayoutRes = dropdownLayoutRes;
        this.items = items;
    }

    /**
     * Uses the default pair of layouts: the black closed-state item and the drop-down item.
     */
    public SecondLevelSpinnerAdapter(String[] items) {
        this(R.layout.second_level_spinner_item_black, R.layout.second_level_spinner_item_dropdown, items);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A row tagged NON_DROPDOWN by getView is not reused here, because its layout may lack
        // text2. A fresh drop-down row is inflated and tagged instead; getView applies the same
        // rule in reverse.
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(dropdownLayoutRes, parent, false);
            convertView.setTag("DROPDOWN");
        }
        TextView content = (TextView) convertView.findViewById(android.R.id.text2);
        content.setText(items[position]);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(nonDropdownLayoutRes, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }
        TextView content = (TextView) convertView.findViewById(android.R.id.text1);
        content.setText(items[position]);
        return convertView;
    }
}
