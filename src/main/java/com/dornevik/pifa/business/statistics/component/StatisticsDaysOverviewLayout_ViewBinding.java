/*
 * Binds and releases the view fields of a StatisticsDaysOverviewLayout. The constructor looks up
 * the layout, value and label views of all four columns and the three divider lines in the
 * inflated root, and unbind sets them all to null. ButterKnife.bind in the layout's constructors
 * creates this class, so every id must exist in the layout for construction to succeed.
 */
package com.dornevik.pifa.business.statistics.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.TypefacedTextView;

public class StatisticsDaysOverviewLayout_ViewBinding
        <T extends StatisticsDaysOverviewLayout> implements Unbinder {

    /**
     * Non-null from construction until unbind; a null value marks the binding as released.
     */
    protected T target;

    @UiThread
    public StatisticsDaysOverviewLayout_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is of another class, and
        // the error names the quoted field.
        target.overviewLeftLayout = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_left_layout, "field 'overviewLeftLayout'", LinearLayout.class);
        target.overviewLeftValueTv = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_left_value, "field 'overviewLeftValueTv'", TypefacedTextView.class);
        target.overviewLeftLabelTv = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_left_label, "field 'overviewLeftLabelTv'", TextView.class);
        target.overviewRightLayout = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_right_layout, "field 'overviewRightLayout'", LinearLayout.class);
        target.overviewRightValueTv = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_right_value, "field 'overviewRightValueTv'", TypefacedTextView.class);
        target.overviewRightLabelTv = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_right_label, "field 'overviewRightLabelTv'", TextView.class);
        target.overviewMiddleLayout = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_middle_layout, "field 'overviewMiddleLayout'", LinearLayout.class);
        target.overviewMiddleValueTv = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_middle_value, "field 'overviewMiddleValueTv'", TypefacedTextView.class);
        target.overviewMiddleLabelTv = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_middle_label, "field 'overviewMiddleLabelTv'", TextView.class);
        // The end column is bound like the others even though setThreeItems hides it, so the
        // layout must still contain it.
        target.overviewEndLayout = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_end_layout, "field 'overviewEndLayout'", LinearLayout.class);
        target.overviewEndValueTv = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_end_value, "field 'overviewEndValueTv'", TypefacedTextView.class);
        target.overviewEndLabelTv = Utils.findRequiredViewAsType(
                source, R.id.statistics_overview_end_label, "field 'overviewEndLabelTv'", TextView.class);

        // Divider lines stay plain Views, since the layout class only changes their visibility.
        target.overviewLine1 = Utils.findRequiredView(source, R.id.statistics_overview_line1, "field 'overviewLine1'");
        target.overviewLine2 = Utils.findRequiredView(source, R.id.statistics_overview_line2, "field 'overviewLine2'");
        target.overviewLine3 = Utils.findRequiredView(source, R.id.statistics_overview_line3, "field 'overviewLine3'");
    }

    @Override
    @CallSuper
    public void unbind() {

        // The local copy and null check make a second unbind throw IllegalStateException.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // All fifteen fields set in the constructor are nulled, so the layout keeps no view
        // references after release.
        target.overviewLeftLayout = null;
        target.overviewLeftValueTv = null;
        target.overviewLeftLabelTv = null;
        target.overviewRightLayout = null;
        target.overviewRightValueTv = null;
        target.overviewRightLabelTv = null;
        target.overviewMiddleLayout = null;
        target.overviewMiddleValueTv = null;
        target.overviewMiddleLabelTv = null;

        target.overviewEndLayout = null;
        target.overviewEndValueTv = null;
        target.overviewEndLabelTv = null;

        target.overviewLine1 = null;
        target.overviewLine2 = null;
        target.overviewLine3 = null;

        // Cleared last, after the fields, marking this binding as released.
        this.target = null;
    }
}
