/*
 * Binds the six views of one conversation row to an IMViewHolder's fields by resource id, and
 * clears those fields on unbind. The constructor needs the row's root view, and unbind may run
 * only once per binding.
 */
package com.dornevik.pifa.business.purchase.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.emojicon.EmojiconTextView;
import com.dornevik.pifa.medium.view.TextAvatar;

public class PurchaseIMFragment$IMViewHolder_ViewBinding<T extends PurchaseIMFragment.IMViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PurchaseIMFragment$IMViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or has another view type, so a
    // layout change fails here at bind time rather than later as a null field.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'avatar'", TextAvatar.class);
    target.unreadCount = Utils.findRequiredViewAsType(source, R.id.customer_unread_count, "field 'unreadCount'", TextView.class);
    target.msgAvatar = Utils.findRequiredViewAsType(source, R.id.customer_msg_avatar, "field 'msgAvatar'", RelativeLayout.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.chatContent = Utils.findRequiredViewAsType(source, R.id.chat_content, "field 'chatContent'", EmojiconTextView.class);
    target.chatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.unreadCount = null;
    target.msgAvatar = null;
    target.customerName = null;
    target.chatContent = null;
    target.chatTime = null;

    // Dropping the holder reference both arms the guard above and stops this binding from keeping
    // the holder alive.
    this.target = null;
  }
}
