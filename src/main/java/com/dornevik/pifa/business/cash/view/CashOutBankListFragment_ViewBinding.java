/*
 * Adds the toolbar lookup for CashOutBankListFragment on top of the recycler base binding.
 */
package com.dornevik.pifa.business.cash.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

public class CashOutBankListFragment_ViewBinding<T extends CashOutBankListFragment> extends BaseRecyclerFragment_ViewBinding<T> {
  @UiThread
  public CashOutBankListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind, so the toolbar can still be cleared even
    // if the base binding drops its own reference.
    T target = this.target;

    super.unbind();

    target.mToolbar = null;
  }
}
