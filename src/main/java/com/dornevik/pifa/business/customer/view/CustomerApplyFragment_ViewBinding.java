/*
 * Generated binding that extends the base recycler binding to also bind CustomerApplyFragment's
 * empty view and its message text. The base class binds its own views first.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

public class CustomerApplyFragment_ViewBinding<T extends CustomerApplyFragment>
    extends BaseRecyclerFragment_ViewBinding<T> {
  @UiThread
  public CustomerApplyFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyMessageView = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mEmptyMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is kept in a local because super.unbind runs first and the local is still needed
    // afterwards to clear the two fields.
    T target = this.target;
    super.unbind();

    target.mEmptyView = null;
    target.mEmptyMessageView = null;
  }
}
