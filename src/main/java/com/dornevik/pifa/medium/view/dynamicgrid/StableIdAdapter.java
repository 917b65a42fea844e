/*
 * Gives each item an integer id, kept in a map keyed by the item itself, so the id follows the
 * object when its position changes and the adapter can report stable ids to the list view.
 */
package com.dornevik.pifa.medium.view.dynamicgrid;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class StableIdAdapter extends BaseAdapter implements ReorderableAdapter {

    /**
     * Only ever increases. clearIds empties the map but leaves this counter, so ids given after a
     * clear continue from the last number.
     */
    private int nextId = 0;
    private HashMap<Object, Integer> itemIds = new HashMap();

    protected void assignId(Object obj) {
        // Items equal under equals and hashCode share one map key, so a repeated item keeps only
        // the id it was given last.
        this.itemIds.put(obj, Integer.valueOf(this.nextId++));
    }

    protected void clearIds() {
        this.itemIds.clear();
    }

    protected void assignIds(List<?> objs) {
        for (Object obj : objs) {
            assignId(obj);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Returns -1 for a position outside 0 to getCount() - 1, and below also for a null item or
        // an item never given an id.
        if (position < 0 || this.itemIds == null || position >= getCount()) {
            return -1;
        }
        Object obj = getItem(position);
        if (obj == null || this.itemIds.get(obj) == null) {
            return -1;
        }
        return (long) this.itemIds.get(obj).intValue();
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
