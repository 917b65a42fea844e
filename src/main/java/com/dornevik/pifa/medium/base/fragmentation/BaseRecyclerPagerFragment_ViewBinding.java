/*
 * Binds BaseRecyclerPagerFragment's three view fields for ButterKnife.bind, which finds this class
 * by the target's name. Each view is looked up by id and cast to its field's type;
 * findRequiredViewAsType throws when an id is missing or the view has another type, so the layout
 * must hold all three. unbind nulls the fields and drops the target.
 */
package com.dornevik.pifa.medium.base.fragmentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.titan.TitanRecyclerView;

public class BaseRecyclerPagerFragment_ViewBinding<T extends BaseRecyclerPagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRecyclerPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerSwipeLayout = Utils.findRequiredViewAsType(source, R.id.recycler_view_swipe_layout, "field 'mRecyclerSwipeLayout'", YZSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.titan_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerSwipeLayout = null;
    target.mRecyclerView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
