/*
 * Looks up every view the day head view needs in the given source, stores each in the matching
 * package-private field of the target, and clears all those fields again on unbind. Each of the
 * eighteen fields is filled by a required lookup. The radio buttons, radio group, layouts and text
 * views are then cast to their field types, while the plain underline and divider views are stored
 * as found. bind must run before the target touches any of these fields, and after unbind every
 * one of them reads null.
 */
package com.dornevik.pifa.business.statistics.views;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class StatisticsDayHeadView$$ViewBinder<T extends com.dornevik.pifa.business.statistics.views.StatisticsDayHeadView> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each required lookup fails with an error naming the quoted field when the id is absent from
	 * source. A layout missing any of these ids therefore stops binding at the first gap, and the
	 * fields after it stay unset.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.statistics_day7_tag_cbox, "field 'day7cbox'");
		// castView converts the found view to the field's type. A view of an incompatible class
		// makes the call fail, with the same field description in the message.
		target.day7cbox = finder.castView(view, R.id.statistics_day7_tag_cbox, "field 'day7cbox'");
		view = finder.findRequiredView(source, R.id.statistics_day30_tag_cbox, "field 'day30cbox'");
		target.day30cbox = finder.castView(view, R.id.statistics_day30_tag_cbox, "field 'day30cbox'");
		view = finder.findRequiredView(source, R.id.statistics_day90_tag_cbox, "field 'day90cbox'");
		target.day90cbox = finder.castView(view, R.id.statistics_day90_tag_cbox, "field 'day90cbox'");
		view = finder.findRequiredView(source, R.id.statistics_day7_tag_line, "field 'day7LineView'");
		// The underline field is declared as a plain View, so the found view is assigned without
		// any cast.
		target.day7LineView = view;
		view = finder.findRequiredView(source, R.id.statistics_day30_tag_line, "field 'day30LineView'");
		target.day30LineView = view;
		view = finder.findRequiredView(source, R.id.statistics_day90_tag_line, "field 'day90LineView'");
		target.day90LineView = view;
		// The radio group is bound so the target can listen for which of the three day buttons
		// becomes checked.
		view = finder.findRequiredView(source, R.id.statistics_days_filter_rgroup, "field 'daysFilterRGroup'");
		target.daysFilterRGroup = finder.castView(view, R.id.statistics_days_filter_rgroup, "field 'daysFilterRGroup'");
		view = finder.findRequiredView(source, R.id.statistics_overview_left_layout, "field 'overviewLeftLayout'");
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
		// The two divider lines are plain View fields like the underlines, so they are also stored
		// without a cast.
		view = finder.findRequiredView(source, R.id.statistics_overview_line1, "field 'overviewLine1'");
		target.overviewLine1 = view;
		view = finder.findRequiredView(source, R.id.statistics_overview_line2, "field 'overviewLine2'");
		target.overviewLine2 = view;
	}

	/**
	 * Clears every field set in bind so the target stops holding references to the views. Any of
	 * them read afterwards is null, so the target's view code must not run after this.
	 */
	@Override public void unbind(T target) {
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
	}
}
