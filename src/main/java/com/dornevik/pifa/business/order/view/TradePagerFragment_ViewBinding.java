/*
 * Links the views in the pager fragment's layout to its fields and sends taps on the more-status
 * menu view to showMoreStatusPopWindow. The constructor looks up all eight ids in the given root
 * view and throws if one is missing or has the wrong type. unbind reverses the work and may run
 * once only.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class TradePagerFragment_ViewBinding<T extends TradePagerFragment> implements Unbinder {
  protected T target;

  /**
   * The menu view is kept here as well, so unbind can remove its listener after the target's field
   * has been set to null.
   */
  private View moreStatusMenuClickView;

  @UiThread
  public TradePagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTradeStatusPager = Utils.findRequiredViewAsType(source, R.id.trade_status_pager, "field 'mTradeStatusPager'", FixedViewPager.class);
    target.mListPagerTabs = Utils.findRequiredViewAsType(source, R.id.trades_list_pager_tabs, "field 'mListPagerTabs'", PagerSlidingTabStrip.class);
    target.moreStatusTradeListContainerView = Utils.findRequiredView(source, R.id.more_status_fragment_container, "field 'moreStatusTradeListContainerView'");
    // A single lookup serves both the field and the click binding, which is why the error message
    // names both.
    View view = Utils.findRequiredView(source, R.id.trade_more_status_menu_view, "field 'moreStatusMenuView' and method 'showMoreStatusPopWindow'");
    target.moreStatusMenuView = view;
    moreStatusMenuClickView = view;
    // The debouncing listener ignores extra taps until the current one has been handled, so a
    // quick double tap calls showMoreStatusPopWindow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreStatusPopWindow();
      }
    });
    target.pagerSlidingView = Utils.findRequiredView(source, R.id.pager_sliding_view, "field 'pagerSlidingView'");
    target.moreStatusMenuText = Utils.findRequiredViewAsType(source, R.id.trade_more_status_menu, "field 'moreStatusMenuText'", TextView.class);
    target.moreStatusMenuIcon = Utils.findRequiredViewAsType(source, R.id.trade_more_status_menu_icon, "field 'moreStatusMenuIcon'", ImageView.class);
    target.moreStatusMenuIndicator = Utils.findRequiredViewAsType(source, R.id.more_status_menu_indicator, "field 'moreStatusMenuIndicator'", ImageView.class);
  }

  /**
   * Sets every bound field to null and removes the click listener. Calling it a second time finds
   * target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTradeStatusPager = null;
    target.mListPagerTabs = null;
    target.moreStatusTradeListContainerView = null;
    target.moreStatusMenuView = null;
    target.pagerSlidingView = null;
    target.moreStatusMenuText = null;
    target.moreStatusMenuIcon = null;
    target.moreStatusMenuIndicator = null;

    moreStatusMenuClickView.setOnClickListener(null);
    moreStatusMenuClickView = null;

    this.target = null;
  }
}
