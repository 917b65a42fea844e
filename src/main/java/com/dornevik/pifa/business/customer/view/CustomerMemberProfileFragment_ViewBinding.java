/*
 * Wires CustomerMemberProfileFragment's annotated fields and click handlers to the views of its
 * inflated layout, and later removes that wiring. The constructor looks up each view by id, casts
 * it to the field's type and assigns it on the target. Views with a click handler get a debouncing
 * listener that calls the matching fragment method. The clickable views are kept in fields so
 * unbind can detach their listeners, clear every field and drop the target; a second unbind then
 * throws.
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
import com.dornevik.pifa.medium.view.TextAvatar;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class CustomerMemberProfileFragment_ViewBinding<T extends CustomerMemberProfileFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept in their own fields because some, such as the call and SMS buttons,
   * have no field on the fragment yet still need their listener removed in unbind.
   */
  private View viewMakeCall;

  private View viewMakeConversation;

  private View viewSendSms;

  private View viewSetMarkAndTag;

  private View viewMemberVip;

  private View viewWaitSend;

  private View viewOnTheWay;

  private View viewComplete;

  private View viewClosed;

  @UiThread
  public CustomerMemberProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the view is found once and
    // then cast for the field.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'mAvatar'", TextAvatar.class);
    target.mVipImageView = Utils.findRequiredView(source, R.id.img_customer_vip, "field 'mVipImageView'");
    target.mCustomerNickName = Utils.findRequiredViewAsType(source, R.id.customer_nick_name, "field 'mCustomerNickName'", TextView.class);
    target.mCustomerMark = Utils.findRequiredViewAsType(source, R.id.customer_mark, "field 'mCustomerMark'", TextView.class);
    target.mCustomerPhone = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'mCustomerPhone'", TextView.class);
    target.mTotalConsume = Utils.findRequiredViewAsType(source, R.id.total_consume, "field 'mTotalConsume'", TextView.class);
    target.mTagsLabel = Utils.findRequiredViewAsType(source, R.id.tags_text_label, "field 'mTagsLabel'", TextView.class);
    target.mTagsTextView = Utils.findRequiredViewAsType(source, R.id.tags_text, "field 'mTagsTextView'", TextView.class);
    // The VIP button is both a TextView field and the trigger for gotoMemberRightPage. It is found
    // as a plain View, cast for the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.customer_member_vip, "field 'mCustomerMemberVip' and method 'gotoMemberRightPage'");
    target.mCustomerMemberVip = Utils.castView(view, R.id.customer_member_vip, "field 'mCustomerMemberVip'", TextView.class);
    viewMemberVip = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMemberRightPage();
      }
    });
    target.mVipTextViewTip = Utils.findRequiredViewAsType(source, R.id.customer_vip_tip, "field 'mVipTextViewTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_customer_order_wait_send, "field 'mTradeToSendCountTextView' and method 'gotoWaitSendOrderPage'");
    target.mTradeToSendCountTextView = Utils.castView(view, R.id.rl_customer_order_wait_send, "field 'mTradeToSendCountTextView'", FormLabelButtonView.class);
    viewWaitSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoWaitSendOrderPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_order_ontheway, "field 'mTradeSendCountTextView' and method 'gotoOnTheWayOrderPage'");
    target.mTradeSendCountTextView = Utils.castView(view, R.id.rl_customer_order_ontheway, "field 'mTradeSendCountTextView'", FormLabelButtonView.class);
    viewOnTheWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoOnTheWayOrderPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_order_complete, "field 'mTradeFinishCountTextView' and method 'gotoCompleteOrderPage'");
    target.mTradeFinishCountTextView = Utils.castView(view, R.id.rl_customer_order_complete, "field 'mTradeFinishCountTextView'", FormLabelButtonView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCompleteOrderPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_order_closed, "field 'mTradeCloseCountTextView' and method 'gotoClosedOrderPage'");
    target.mTradeCloseCountTextView = Utils.castView(view, R.id.rl_customer_order_closed, "field 'mTradeCloseCountTextView'", FormLabelButtonView.class);
    viewClosed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoClosedOrderPage();
      }
    });
    // The last four views carry only click handlers and have no matching field on the fragment.
    view = Utils.findRequiredView(source, R.id.customer_set_mark_and_tag, "method 'gotoSetMarkAndTagPage'");
    viewSetMarkAndTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSetMarkAndTagPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_make_conversation, "method 'gotoMakeConversation'");
    viewMakeConversation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMakeConversation();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send_sms, "method 'gotoSendSms'");
    viewSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSendSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_make_call, "method 'gotoMakePhoneCall'");
    viewMakeCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMakePhoneCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the fragment's references to views of a layout that is going
    // away.
    target.mToolbar = null;
    target.mAvatar = null;
    target.mVipImageView = null;
    target.mCustomerNickName = null;
    target.mCustomerMark = null;
    target.mCustomerPhone = null;
    target.mTotalConsume = null;
    target.mTagsLabel = null;
    target.mTagsTextView = null;
    target.mCustomerMemberVip = null;
    target.mVipTextViewTip = null;
    target.mTradeToSendCountTextView = null;
    target.mTradeSendCountTextView = null;
    target.mTradeFinishCountTextView = null;
    target.mTradeCloseCountTextView = null;

    // Listeners are detached before the references are dropped, so the views can no longer call
    // back into the fragment.
    viewMemberVip.setOnClickListener(null);
    viewMemberVip = null;
    viewWaitSend.setOnClickListener(null);
    viewWaitSend = null;
    viewOnTheWay.setOnClickListener(null);
    viewOnTheWay = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewClosed.setOnClickListener(null);
    viewClosed = null;
    viewSetMarkAndTag.setOnClickListener(null);
    viewSetMarkAndTag = null;
    viewMakeConversation.setOnClickListener(null);
    viewMakeConversation = null;
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewMakeCall.setOnClickListener(null);
    viewMakeCall = null;

    // Cleared last so that the guard at the top catches a repeated unbind.
    this.target = null;
  }
}
