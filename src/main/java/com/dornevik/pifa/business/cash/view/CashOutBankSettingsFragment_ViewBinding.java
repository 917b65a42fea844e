/*
 * Finds each widget of the bank-card cash-out settings screen in the source view and stores it in
 * the target fragment's fields. It then attaches debounced click listeners that forward taps on
 * the bank row, the captcha button and the done button to the fragment's methods. The three
 * clicked views are also held here so that unbind can detach their listeners. unbind may run only
 * once; after it the target is gone and the fragment's view fields are null.
 */
package com.dornevik.pifa.business.cash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class CashOutBankSettingsFragment_ViewBinding<T extends CashOutBankSettingsFragment>
    implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released, which unbind checks before doing anything else.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on each of these three views; the fragment's
   * own references to the same views are cleared separately.
   */
  private View bankRowView;
  private View captchaButton;
  private View doneButton;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws at once, with the
   * quoted field and method names in the message. The layout must therefore contain all eleven
   * ids, and the fields are set in this order before any listener can fire.
   */
  @UiThread public CashOutBankSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One local is reused for each view that needs both a fragment field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_card_bank_rela,
        "field 'mBankView' and method 'gotoCashOutBankListPage'");
    target.mBankView = view;
    bankRowView = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a quick double tap opens the bank list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.gotoCashOutBankListPage();
      }
    });
    target.mBankText = Utils.findRequiredViewAsType(source,
        R.id.activity_account_settings_withdraw_card_bank_name, "field 'mBankText'",
        TextView.class);
    target.mBankNumberEdit = Utils.findRequiredViewAsType(source,
        R.id.activity_account_settings_withdraw_card_number_edit, "field 'mBankNumberEdit'",
        EditText.class);
    target.mNameEdit =
        Utils.findRequiredViewAsType(source, R.id.activity_account_settings_withdraw_card_name_edit,
            "field 'mNameEdit'", EditText.class);
    target.mMobileView =
        Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_card_mobile_rela,
            "field 'mMobileView'");
    view = Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_card_captcha_btn,
        "field 'mRetrieveCaptchaBtn' and method 'retrieveCaptcha'");
    // The same view is cast to Button for the fragment field, while the listener and the kept
    // reference use the plain View.
    target.mRetrieveCaptchaBtn = Utils.castView(view,
        R.id.fragment_account_settings_withdraw_card_captcha_btn, "field 'mRetrieveCaptchaBtn'",
        Button.class);
    captchaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.retrieveCaptcha();
      }
    });
    target.mMobileText = Utils.findRequiredViewAsType(source,
        R.id.fragment_account_settings_withdraw_weixin_mobile_num, "field 'mMobileText'",
        TextView.class);
    target.mCaptchaEdit = Utils.findRequiredViewAsType(source,
        R.id.fragment_account_settings_withdraw_card_captcha_edit, "field 'mCaptchaEdit'",
        EditText.class);
    target.mCaptchaView =
        Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_card_captcha_rela,
            "field 'mCaptchaView'");
    view = Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_card_done_btn,
        "field 'mDoneBtn' and method 'verifyCaptchaRequest'");
    target.mDoneBtn = Utils.castView(view, R.id.fragment_account_settings_withdraw_card_done_btn,
        "field 'mDoneBtn'", Button.class);
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.verifyCaptchaRequest();
      }
    });
  }

  /**
   * Nulls the fragment's fields first, then detaches the listeners, then drops the target; a
   * second call finds target null and throws IllegalStateException.
   */
  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBankView = null;
    target.mBankText = null;
    target.mBankNumberEdit = null;
    target.mNameEdit = null;
    target.mMobileView = null;
    target.mRetrieveCaptchaBtn = null;
    target.mMobileText = null;
    target.mCaptchaEdit = null;
    target.mCaptchaView = null;
    target.mDoneBtn = null;

    // Removing each listener stops a late tap from calling into a fragment whose view fields are
    // now null.
    bankRowView.setOnClickListener(null);
    bankRowView = null;
    captchaButton.setOnClickListener(null);
    captchaButton = null;
    doneButton.setOnClickListener(null);
    doneButton = null;

    this.target = null;
  }
}
