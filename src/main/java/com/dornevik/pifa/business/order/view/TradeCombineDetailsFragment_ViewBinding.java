/*
 * Binds the six annotated view fields of TradeCombineDetailsFragment from the inflated layout and
 * clears them again on unbind.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.dornevik.pifa.R;

@SuppressWarnings("ALL")
public class TradeCombineDetailsFragment_ViewBinding<T extends TradeCombineDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TradeCombineDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of a different type fails with an
    // exception that names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDeliverNumView = Utils.findRequiredViewAsType(source, R.id.deliver_num, "field 'mDeliverNumView'", TextView.class);
    target.mDeliverStateView = Utils.findRequiredViewAsType(source, R.id.deliver_state, "field 'mDeliverStateView'", TextView.class);
    target.mDeliverPackImage = Utils.findRequiredViewAsType(source, R.id.deliver_pack_imgs, "field 'mDeliverPackImage'", FlexboxLayout.class);
    target.mDeliverTImeView = Utils.findRequiredViewAsType(source, R.id.deliver_time, "field 'mDeliverTImeView'", TextView.class);
    target.mDeliverDescView = Utils.findRequiredViewAsType(source, R.id.deliver_desc, "field 'mDeliverDescView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mDeliverNumView = null;
    target.mDeliverStateView = null;
    target.mDeliverPackImage = null;
    target.mDeliverTImeView = null;
    target.mDeliverDescView = null;

    // Dropping target marks the binding as cleared and releases the fragment.
    this.target = null;
  }
}
