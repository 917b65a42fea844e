/*
 * Fills a grid with the given categories: each cell shows the category's icon, title and summary
 * from its resource ids. Recycled cells are reused rather than inflated again. The list is kept as
 * passed, so count and cells always reflect its current contents.
 */
package com.dornevik.pifa.business.purchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.model.PurchaseCategory;
import com.youzan.yzimg.YzImgView;

import java.util.List;

/**
 * The grid of the market's fixed categories: icon, title and summary of each.
 */
public class CategoryGridAdapter extends BaseAdapter {
    /**
     * Positions from the grid index straight into this list, and getCount reads its size on every
     * call.
     */
    private final List<PurchaseCategory> categories;

    public CategoryGridAdapter(List<PurchaseCategory> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public PurchaseCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled one is offered. A reused cell still shows
        // its old category, so all three views are set below on every call. The false flag leaves
        // attaching the cell to the grid.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_purchase_market_category_item, parent, false);
        }
        PurchaseCategory category = categories.get(position);
        ((YzImgView) convertView.findViewById(R.id.purchase_market_category_icon)).showImageResource(category.getIconRes());
        ((TextView) convertView.findViewById(R.id.purchase_market_category_title)).setText(category.getTitleRes());
        ((TextView) convertView.findViewById(R.id.purchase_market_category_summary)).setText(category.getSummaryRes());
        return convertView;
    }
}
