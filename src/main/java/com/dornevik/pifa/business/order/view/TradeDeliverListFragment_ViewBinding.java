/*
 * Adds the message icon and text bindings of TradeDeliverListFragment on top of those of its base
 * recycler fragment.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

@SuppressWarnings("ALL")
public class TradeDeliverListFragment_ViewBinding<T extends TradeDeliverListFragment> extends BaseRecyclerFragment_ViewBinding<T> {
  @UiThread
  public TradeDeliverListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mMessageIcon = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'mMessageIcon'", ImageView.class);
    target.mMessageInfo = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mMessageInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // The fragment is read before super.unbind, so the two fields below are still cleared on it
    // whatever the base does to its own reference.
    T target = this.target;
    super.unbind();

    target.mMessageIcon = null;
    target.mMessageInfo = null;
  }
}
