/*
 * Binds the views of CashOutAccountSettingFragment by id into its fields and wires the card and
 * weixin purse rows to toChoiceBank and toChoiceWechat through debouncing listeners. Each lookup
 * is required and fails when its id is missing from the layout. unbind then clears every field and
 * listener, and it may run only once.
 */
package com.dornevik.pifa.business.cash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class CashOutAccountSettingFragment_ViewBinding<T extends CashOutAccountSettingFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from the target field so unbind can still remove the listener after mCardView has
   * been cleared.
   */
  private View cardClickView;

  private View weixinPurseClickView;

  @UiThread
  public CashOutAccountSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;
    int resId = 0;

    resId = R.id.toolbar;
    target.mToolbar = Utils.findRequiredViewAsType(source, resId, "field 'mToolbar'", Toolbar.class);

    resId = R.id.fragment_account_settings_withdraw_rela;
    target.mMainView = Utils.findRequiredView(source, resId, "field 'mMainView'");

    resId = R.id.fragment_account_settings_withdraw_card_rela;
    target.mCardView = Utils.findRequiredView(source, resId, "field 'mCardView' and method 'toChoiceBank'");
    cardClickView = target.mCardView;
    // DebouncingOnClickListener drops taps that come right after an accepted one, so a quick
    // double tap calls toChoiceBank once.
    cardClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChoiceBank();
      }
    });

    resId = R.id.fragment_account_settings_withdraw_weixin_purse_rela;
    target.mWeixinPurseView = Utils.findRequiredView(source, resId, "field 'mWeixinPurseView' and method 'toChoiceWechat'");
    weixinPurseClickView = target.mWeixinPurseView;
    weixinPurseClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChoiceWechat();
      }
    });

    resId = R.id.fragment_account_settings_withdraw_card_info_text;
    target.mBankCardInfoText = Utils.findRequiredViewAsType(source, resId, "field 'mBankCardInfoText'", TextView.class);

    resId = R.id.fragment_account_settings_withdraw_weixin_purse_nickname_text;
    target.mNickNameText = Utils.findRequiredViewAsType(source, resId, "field 'mNickNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mMainView = null;
    target.mCardView = null;
    target.mWeixinPurseView = null;
    target.mBankCardInfoText = null;
    target.mNickNameText = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    cardClickView.setOnClickListener(null);
    cardClickView = null;
    weixinPurseClickView.setOnClickListener(null);
    weixinPurseClickView = null;

    this.target = null;
  }
}
