/*
 * Connects CustomerMemberOrderFragment to its inflated layout. The constructor finds each required
 * view in the source view and stores it in the fragment's fields. It also attaches debouncing
 * click listeners that call the fragment's three button methods. unbind reverses this by nulling
 * the fields and detaching the listeners. It can run only once per binding.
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
import com.dornevik.pifa.medium.view.CustomViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;
import com.dornevik.pifa.medium.view.TextAvatar;

public class CustomerMemberOrderFragment_ViewBinding<T extends CustomerMemberOrderFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that it has already run.
   */
  protected T target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View makeConversationButton;

  private View makeCallButton;

  private View sendSmsButton;

  @UiThread
  public CustomerMemberOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or has the wrong type; the description string names the field in
    // that failure.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.customer_avatar, "field 'mAvatar'", TextAvatar.class);
    target.mVipImageView = Utils.findRequiredView(source, R.id.img_customer_vip, "field 'mVipImageView'");
    target.mVipTextViewTip = Utils.findRequiredViewAsType(source, R.id.customer_vip_tip, "field 'mVipTextViewTip'", TextView.class);
    target.mCustomerNickName = Utils.findRequiredViewAsType(source, R.id.customer_nick_name, "field 'mCustomerNickName'", TextView.class);
    target.mCustomerMark = Utils.findRequiredViewAsType(source, R.id.customer_mark, "field 'mCustomerMark'", TextView.class);
    target.mCustomerPhone = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'mCustomerPhone'", TextView.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.button_make_conversation, "method 'gotoMakeConversation'");
    makeConversationButton = view;
    // The debouncing listener suppresses rapid repeated taps before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMakeConversation();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_make_call, "method 'makePhoneCall'");
    makeCallButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makePhoneCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send_sms, "method 'sendMessage'");
    sendSmsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mAvatar = null;
    target.mVipImageView = null;
    target.mVipTextViewTip = null;
    target.mCustomerNickName = null;
    target.mCustomerMark = null;
    target.mCustomerPhone = null;
    target.mTabStrip = null;
    target.mViewPager = null;

    // Removing the listeners matters because each anonymous listener holds the fragment through
    // the captured target.
    makeConversationButton.setOnClickListener(null);
    makeConversationButton = null;
    makeCallButton.setOnClickListener(null);
    makeCallButton = null;
    sendSmsButton.setOnClickListener(null);
    sendSmsButton = null;

    this.target = null;
  }
}
