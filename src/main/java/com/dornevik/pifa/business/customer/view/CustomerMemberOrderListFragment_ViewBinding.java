/*
 * Adds the list fragment's empty-state view and message text to the bindings made by the base
 * recycler-fragment binder.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment_ViewBinding;

public class CustomerMemberOrderListFragment_ViewBinding<T extends CustomerMemberOrderListFragment> extends BaseRecyclerPagerFragment_ViewBinding<T> {
  @UiThread
  public CustomerMemberOrderListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyMessageView = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mEmptyMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind() runs, and the two fields bound here are nulled
    // afterwards.
    T target = this.target;

    super.unbind();

    target.mEmptyView = null;
    target.mEmptyMessageView = null;
  }
}
