/*
 * Binds the empty-state view and its message text into CustomerMemberFragment, after the base
 * recycler bindings; unbind sets both fields back to null once the base unbind has run.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

public class CustomerMemberFragment_ViewBinding<T extends CustomerMemberFragment> extends BaseRecyclerFragment_ViewBinding<T> {
  @UiThread
  public CustomerMemberFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyMessageView = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mEmptyMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind() runs, and that copy is used to clear the fields.
    T target = this.target;

    super.unbind();

    target.mEmptyView = null;
    target.mEmptyMessageView = null;
  }
}
