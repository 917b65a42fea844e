/*
 * Links CustomerSmsNoticeFragment to its layout by copying the toolbar and three text views into
 * the fragment's fields by id. It also sends clicks on the send button to sendSmsToMember. The
 * button is kept in sendMessageClickListener so that unbind can remove its listener. unbind clears
 * the fields, the listener and target, so a second call throws IllegalStateException.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class CustomerSmsNoticeFragment_ViewBinding<T extends CustomerSmsNoticeFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the button view, not a listener, so unbind can take off the click handler it set.
   */
  private View sendMessageClickListener;

  @UiThread
  public CustomerSmsNoticeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSendSmsContentView = Utils.findRequiredViewAsType(source, R.id.send_sms_content, "field 'mSendSmsContentView'", TextView.class);
    target.mCustomerInviteTipView = Utils.findRequiredViewAsType(source, R.id.customer_invite_tip, "field 'mCustomerInviteTipView'", TextView.class);
    target.mCustomerSendSmsTipView = Utils.findRequiredViewAsType(source, R.id.customer_send_sms_tip, "field 'mCustomerSendSmsTipView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_message_btn, "method 'sendSmsToMember'");
    sendMessageClickListener = view;
    // A DebouncingOnClickListener is used, so quick repeated taps do not each start a send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmsToMember();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target.mSendSmsContentView = null;
    target.mCustomerInviteTipView = null;
    target.mCustomerSendSmsTipView = null;

    // The handler is removed before the reference is dropped, so the button no longer calls into
    // the fragment after unbind.
    sendMessageClickListener.setOnClickListener(null);
    sendMessageClickListener = null;

    this.target = null;
  }
}
