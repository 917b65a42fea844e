/*
 * Keeps an ordered list of items for a grid adapter that can be reordered. Items are copied into
 * an internal list when given, and each gets an id from the StableIdAdapter parent before it is
 * stored. The move, clear and setItems methods change the list and then notify attached views,
 * while subclasses supply the item views.
 */
package com.dornevik.pifa.medium.view.dynamicgrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class DynamicListAdapter extends StableIdAdapter {
    private Context context;
    private int columns;
    private ArrayList<Object> items = new ArrayList();

     protected Context getContext() {
     return this.context;
     }

    public DynamicListAdapter(Context context, List<?> items, int columns) {
        this.context = context;
        this.columns = columns;
        // Ids are assigned before the items are appended, so getItemId can resolve every stored
        // item.
        addItems(items);
    }

    private void addItems(List<?> items) {
        assignIds(items);
        this.items.addAll(items);
    }

    @Override
    public void move(int from, int to) {
        // A target at or past the end is ignored and nothing is notified. Because moveItem removes
        // first and inserts second, the last valid target is getCount() - 1.
        if (to < getCount()) {
            GridUtils.moveItem(this.items, from, to);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isItemMovable(int position) {
        return true;
    }

    public void clear() {
        clearIds();
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list: the old ids are dropped, and the new items get fresh ids that
     * continue from the last number used rather than restarting at zero.
     */
    public void setItems(List<?> items) {
        clear();
        addItems(items);
        notifyDataSetChanged();
    }

    @Override
    public int getColumnCount() {
        return this.columns;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
        return this.items.get(position);
    }
}
