/*
 * Finds the eleven views of the three-item overview in the given source, stores each in the
 * matching field of the target, and clears them all on unbind. The three layouts and six text
 * views are cast to their field types, while the two divider lines are stored as plain views. bind
 * has to run before the target uses these fields, and unbind leaves every one of them null.
 */
package com.dornevik.pifa.business.statistics.views;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class StatisticsDaysOverviewLayout$$ViewBinder<T extends com.dornevik.pifa.business.statistics.views.StatisticsDaysOverviewLayout> implements ButterKnife.ViewBinder<T> {
	/**
	 * Any id missing from source makes the required lookup fail with the quoted field name, and
	 * the fields after it are left unset.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.statistics_overview_left_layout, "field 'overviewLeftLayout'");
		// A found view whose class does not match the field type makes castView fail with the same
		// description.
		target.overviewLeftLayout = finder.castView(view, R.id.statistics_overview_left_layout, "field 'overviewLeftLayout'");
		view = finder.findRequiredView(source, R.id.statistics_overview_left_value, "field 'overviewLeftValueTv'");
		target.overviewLeftValueTv = finder.castView(view, R.id.statistics_overview_left_value, "field 'overviewLeftValueTv'");
		view = finder.findRequiredView(source, R.id.statistics_overview_left_label, "field 'overviewLeftLabelTv'");
		target.overviewLeftLabelTv = finder.castView(view, R.id.statistics_overview_left_label, "field 'overviewLeftLabelTv'");
		view = finder.findRequiredView(source, R.id.statistics_overview_right_layout, "field 'overviewRightLayout'");
		target.overviewRightLayout = finder.castView(view, R.id.statistics_overview_right_layout, "field 'overviewRightLayout'");
		view = finder.findRequiredView(source, R.id.statistics_overview_right_value, "field 'overviewRightValueTv'");
		target.overviewRightValueTv = finder.castView(view, R.id.statistics_overview_right_value, "field 'overviewRightValueTv'");
		view = finder.findRequiredView(source, R.id.statistics_overview_right_label, "field 'overviewRightLabelTv'");
		target.overviewRightLabelTv = finder.castView(view, R.id.statistics_overview_right_label, "field 'overviewRightLabelTv'");
		view = finder.findRequiredView(source, R.id.statistics_overview_middle_layout, "field 'overviewMiddleLayout'");
		target.overviewMiddleLayout = finder.castView(view, R.id.statistics_overview_middle_layout, "field 'overviewMiddleLayout'");
		view = finder.findRequiredView(source, R.id.statistics_overview_middle_value, "field 'overviewMiddleValueTv'");
		target.overviewMiddleValueTv = finder.castView(view, R.id.statistics_overview_middle_value, "field 'overviewMiddleValueTv'");
		view = finder.findRequiredView(source, R.id.statistics_overview_middle_label, "field 'overviewMiddleLabelTv'");
		target.overviewMiddleLabelTv = finder.castView(view, R.id.statistics_overview_middle_label, "field 'overviewMiddleLabelTv'");
		// The dividers are plain View fields, so no cast is needed.
		view = finder.findRequiredView(source, R.id.statistics_overview_line1, "field 'overviewLine1'");
		target.overviewLine1 = view;
		view = finder.findRequiredView(source, R.id.statistics_overview_line2, "field 'overviewLine2'");
		target.overviewLine2 = view;
	}

	/**
	 * Sets each field bound above back to null so the target no longer refers to the views. The
	 * target's setters would then fail on a null field if called.
	 */
	@Override public void unbind(T target) {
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
	}
}
