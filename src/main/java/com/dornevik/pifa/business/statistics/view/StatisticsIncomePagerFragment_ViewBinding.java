/*
 * Binds the pager and tab strip fields of the income pager fragment from an inflated view, and
 * clears them on unbind. The constructor looks up each view by id as a required view of the
 * expected type. unbind nulls both fields and then the stored target, so a second call throws
 * IllegalStateException.
 */
package com.dornevik.pifa.business.statistics.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class StatisticsIncomePagerFragment_ViewBinding<T extends StatisticsIncomePagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StatisticsIncomePagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_slide_pager_view_pager, "field 'mViewPager'", FixedViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.fragment_slide_pager_tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabStrip = null;

    // Clearing target is what makes a later unbind fail as already cleared.
    this.target = null;
  }
}
