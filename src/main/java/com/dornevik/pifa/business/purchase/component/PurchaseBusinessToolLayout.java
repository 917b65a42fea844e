/*
 * Shows the home's tools as a vertical column of text rows, rebuilt from scratch on each setItems
 * call. Each row displays only the tool's title. A tap passes the whole tool object to whichever
 * listener is set when the tap happens. A null list just clears the column.
 */
package com.dornevik.pifa.business.purchase.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.business.purchase.model.PurchaseTool;
import com.youzan.mobile.uniui.expand.listener.OnItemClickListener;

import java.util.List;

/**
 * The purchaser home's tools, one row each; a tap hands the tool to the listener.
 */
public class PurchaseBusinessToolLayout extends LinearLayout {

    private OnItemClickListener<PurchaseTool> itemClickListener;

    public PurchaseBusinessToolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemClickListener(OnItemClickListener<PurchaseTool> listener) {
        itemClickListener = listener;
    }

    public void setItems(List<PurchaseTool> items) {
        // Clearing first means a null list leaves no stale tool rows behind.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (final PurchaseTool item : items) {
            TextView row = new TextView(getContext());
            // Only the title is shown; the key and url stay on the tool object that the listener
            // receives.
            row.setText(item.title);
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener a tap does nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
            addView(row);
        }
    }
}
