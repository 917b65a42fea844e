/*
 * Looks up every view field of a StatisticsDayHeadView by id in the inflated root and assigns it,
 * then sets them all back to null on unbind. The radio buttons, underline views, radio group,
 * three overview columns and two divider lines each get one required lookup. The layout must
 * therefore contain all of them, with the expected classes.
 */
package com.dornevik.pifa.business.statistics.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.TypefacedTextView;

public class StatisticsDayHeadView_ViewBinding
        <T extends StatisticsDayHeadView> implements Unbinder {

    /**
     * Holds the view being bound. It is null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public StatisticsDayHeadView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // field name only feeds that error message.
        target.day7cbox = Utils
                .findRequiredViewAsType(source, R.id.statistics_day7_tag_cbox, "field 'day7cbox'",
                        RadioButton.class);
        target.day30cbox = Utils
                .findRequiredViewAsType(source, R.id.statistics_day30_tag_cbox, "field 'day30cbox'",
                        RadioButton.class);
        target.day90cbox = Utils
                .findRequiredViewAsType(source, R.id.statistics_day90_tag_cbox, "field 'day90cbox'",
                        RadioButton.class);

        // The underlines are plain Views, so findRequiredView checks only that they are present
        // and does no type cast.
        target.day7LineView = Utils.findRequiredView(source, R.id.statistics_day7_tag_line, "field 'day7LineView'");
        target.day30LineView = Utils.findRequiredView(source, R.id.statistics_day30_tag_line, "field 'day30LineView'");
        target.day90LineView = Utils.findRequiredView(source, R.id.statistics_day90_tag_line, "field 'day90LineView'");

        // The radio group must be found here, because the view's constructor attaches its check
        // listener to it right after bind returns.
        target.daysFilterRGroup = Utils.findRequiredViewAsType(
                source, R.id.statistics_days_filter_rgroup, "field 'daysFilterRGroup'", RadioGroup.class);


        // Each overview column binds a layout, a value text and a label text. For this view only
        // the left, middle and right columns and the first two divider lines are looked up.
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

        target.overviewLine1 = Utils.findRequiredView(source, R.id.statistics_overview_line1, "field 'overviewLine1'");
        target.overviewLine2 = Utils.findRequiredView(source, R.id.statistics_overview_line2, "field 'overviewLine2'");
    }

    @Override
    @CallSuper
    public void unbind() {

        // Reading into a local and checking for null makes a second unbind throw instead of
        // quietly doing nothing.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Each field set in the constructor is cleared, so the target holds no view references
        // after unbind, and any later use of these fields meets null.
        target.day7cbox = null;
        target.day30cbox = null;
        target.day90cbox = null;

        target.day7LineView = null;
        target.day30LineView = null;
        target.day90LineView = null;

        target.daysFilterRGroup = null;

        target.overviewLeftLayout = null;
        target.overviewLeftValueTv = null;
        target.overviewLeftLabelTv = null;
        target.overviewRightLayout = null;
        target.overviewRightValueTv = null;
        target.overviewRightLabelTv = null;
        target.overviewMiddleLayout = null;
        target.overviewMiddleValueTv = null;
        target.overviewMiddleLabelTv = null;

        target.overviewLine1 = null;
        target.overviewLine2 = null;

        // Clearing target last marks this binding as released.
        this.target = null;
    }
}
