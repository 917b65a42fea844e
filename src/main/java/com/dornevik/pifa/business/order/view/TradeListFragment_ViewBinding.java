/*
 * Extends the base pager binding with this list's empty view and three click targets, each
 * forwarding to a TradeListFragment method. unbind undoes these after the base binding is
 * released.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment_ViewBinding;

public class TradeListFragment_ViewBinding<T extends TradeListFragment> extends BaseRecyclerPagerFragment_ViewBinding<T> {
  private View shareShopView;

  private View userGuideView;

  private View callYouzanView;

  @UiThread
  public TradeListFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Bound as a plain View, so no type check or cast is needed.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    View view;
    view = Utils.findRequiredView(source, R.id.order_share_shop, "method 'onShareShop'");
    shareShopView = view;
    // Debounced like the other two buttons, so a double tap does not reach the presenter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_user_guide, "method 'onShowUserGuide'");
    userGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowUserGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_call_youzan, "method 'onShowContact'");
    callYouzanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowContact();
      }
    });
  }

  /**
   * target is copied to a local before super.unbind, so this class can still clear mEmptyView
   * through it afterwards.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mEmptyView = null;

    // Each listener is removed before its view reference is dropped, so the buttons no longer hold
    // the fragment.
    shareShopView.setOnClickListener(null);
    shareShopView = null;
    userGuideView.setOnClickListener(null);
    userGuideView = null;
    callYouzanView.setOnClickListener(null);
    callYouzanView = null;
  }
}
