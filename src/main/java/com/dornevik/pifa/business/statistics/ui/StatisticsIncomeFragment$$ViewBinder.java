/*
 * Connects two views of the income layout to the fragment's fields and releases them again. bind
 * looks up each view by resource id as a required view and casts it to the field's type. The
 * quoted field name is the label used if that lookup or cast fails. unbind clears both fields, so
 * the fragment keeps no view references afterwards.
 */
package com.dornevik.pifa.business.statistics.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class StatisticsIncomeFragment$$ViewBinder<T extends com.dornevik.pifa.business.statistics.ui.StatisticsIncomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.statistics_income_days_picker_head_layout, "field 'overviewLayout'");
    target.overviewLayout = finder.castView(view, R.id.statistics_income_days_picker_head_layout, "field 'overviewLayout'");
    view = finder.findRequiredView(source, R.id.statistics_income_detail_page_item_btn, "field 'incomeDetailPageItemBtn'");
    target.incomeDetailPageItemBtn = finder.castView(view, R.id.statistics_income_detail_page_item_btn, "field 'incomeDetailPageItemBtn'");
  }

  @Override
  public void unbind(T target) {
    target.overviewLayout = null;
    target.incomeDetailPageItemBtn = null;
  }
}
