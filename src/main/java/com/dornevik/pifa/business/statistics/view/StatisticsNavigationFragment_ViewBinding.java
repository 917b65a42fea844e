/*
 * Binds the navigation fragment's spinner, toolbar and page container fields from an inflated
 * view, looking up each by id as a required view of its expected type. unbind nulls all three
 * fields and then the stored target, so it works once and a second call throws
 * IllegalStateException. @CallSuper requires any overriding subclass to call it.
 */
package com.dornevik.pifa.business.statistics.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class StatisticsNavigationFragment_ViewBinding<T extends StatisticsNavigationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StatisticsNavigationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarNavSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_nav_spinner, "field 'mToolbarNavSpinner'", Spinner.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_with_spinner, "field 'mToolbar'", Toolbar.class);
    target.mStatisticsNavigationPageContainer = Utils.findRequiredViewAsType(source, R.id.statistics_navigation_page_container, "field 'mStatisticsNavigationPageContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarNavSpinner = null;
    target.mToolbar = null;
    target.mStatisticsNavigationPageContainer = null;

    this.target = null;
  }
}
