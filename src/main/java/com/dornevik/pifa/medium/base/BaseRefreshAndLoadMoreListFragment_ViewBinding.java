/*
 * ButterKnife binding for BaseRefreshAndLoadMoreListFragment. It looks up the fragment's three
 * required views by id in the inflated view and assigns them to its fields, then sets them back to
 * null on unbind.
 */
package com.dornevik.pifa.medium.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.listview.LoadMoreListView;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;

public class BaseRefreshAndLoadMoreListFragment_ViewBinding<T extends BaseRefreshAndLoadMoreListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRefreshAndLoadMoreListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.load_more_list_view, "field 'mLoadMoreListView'", LoadMoreListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", YZSwipeRefreshLayout.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.load_more_list_loading_layout, "field 'mLoadingContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first unbind sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadMoreListView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingContainer = null;

    this.target = null;
  }
}
