/*
 * Binds a VerifyCodeFragment's toolbar, phone tip, code input and resend tip from the source view,
 * and forwards debounced clicks on sign_up_button. The resend tip gets no listener here; the
 * fragment adds and removes its own listener on it as its countdown runs. unbind clears the four
 * fields, detaches the button listener and nulls target. A second unbind call throws.
 */
package com.dornevik.pifa.business.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class VerifyCodeFragment_ViewBinding<T extends VerifyCodeFragment> implements Unbinder {
  protected T target;

  /**
   * Named after the layout id and held only so unbind can remove its listener.
   */
  private View signUpButton;

  @UiThread
  public VerifyCodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.verifyCodeToPhone = Utils.findRequiredViewAsType(source, R.id.verify_code_to_phone, "field 'verifyCodeToPhone'", TextView.class);
    target.mVerifyCodeInput = Utils.findRequiredViewAsType(source, R.id.verify_code_input, "field 'mVerifyCodeInput'", EditText.class);
    // Only the field is bound here; click handling for this view is switched on and off by the
    // fragment itself.
    target.mResendVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.resend_verify_code_tip, "field 'mResendVerifyCodeView'", TextView.class);
    View view;
    // On this screen the sign_up_button id submits the entered code through submitVerifyCode. It
    // is debounced, so rapid taps verify once.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'submitVerifyCode'");
    signUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitVerifyCode();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.verifyCodeToPhone = null;
    target.mVerifyCodeInput = null;
    target.mResendVerifyCodeView = null;

    // The fragment's own listener on the resend tip is not touched here; only the submit listener
    // set in the constructor is removed.
    signUpButton.setOnClickListener(null);
    signUpButton = null;

    this.target = null;
  }
}
