/*
 * Builds a vertical column of plain text rows, one per market entry, each showing the entry's
 * name. setItems rebuilds the whole column each time. A row's click reads the listener field when
 * the tap happens, so a listener set after the rows exist still gets taps, and taps are dropped
 * while it is null.
 */
package com.dornevik.pifa.business.purchase.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.business.purchase.model.MarketPageData;
import com.youzan.mobile.uniui.expand.listener.OnItemClickListener;

import java.util.List;

/**
 * The current market's entries (halls, floors...), one row each; a tap hands the entry to the listener.
 */
public class PurchaseBusinessListLayout extends LinearLayout {

    private OnItemClickListener<MarketPageData.MarketItem> itemClickListener;

    public PurchaseBusinessListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemClickListener(OnItemClickListener<MarketPageData.MarketItem> listener) {
        itemClickListener = listener;
    }

    public void setItems(List<MarketPageData.MarketItem> items) {
        // Old rows are removed before the null check, so passing null leaves the layout empty
        // instead of keeping the last entries.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (final MarketPageData.MarketItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            // The padding values are raw pixels and are not scaled by screen density.
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows built before any listener was set stay inert until one is set.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
            addView(row);
        }
    }
}
