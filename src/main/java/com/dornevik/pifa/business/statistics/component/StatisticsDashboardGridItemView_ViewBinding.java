/*
 * Sets and clears the two view fields of a StatisticsDashboardGridItemView. ButterKnife.bind
 * builds this class for the target and its inflated root.
 */
package com.dornevik.pifa.business.statistics.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.TypefacedTextView;

public class StatisticsDashboardGridItemView_ViewBinding
        <T extends StatisticsDashboardGridItemView> implements Unbinder {

    protected T target;

    @UiThread
    public StatisticsDashboardGridItemView_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of another class, fails here, and the quoted field name is what
        // the error message reports.
        target.itemValueTv = Utils.findRequiredViewAsType(source,
                R.id.statistics_dashboard_grid_item_value, "field 'itemValueTv'", TypefacedTextView.class);
        target.itemDescTv = Utils.findRequiredViewAsType(source,
                R.id.statistics_dashboard_grid_item_desc, "field 'itemDescTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {

        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.itemValueTv = null;
        target.itemDescTv = null;

        this.target = null;
    }
}
