/*
 * Connects the pager and tab strip of the shared slide-pager layout to the visit pager fragment's
 * fields. Each view is looked up by id as a required view and cast to the field's type, with the
 * quoted name labelling any failure. unbind nulls both fields.
 */
package com.dornevik.pifa.business.statistics.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class StatisticsVisitPagerFragment$$ViewBinder<T extends com.dornevik.pifa.business.statistics.ui.StatisticsVisitPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_slide_pager_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_slide_pager_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.fragment_slide_pager_tab_strip, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.fragment_slide_pager_tab_strip, "field 'mTabStrip'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTabStrip = null;
  }
}
