package com.dornevik.pifa.business.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

/**
 * Binds a SignUpFragment's toolbar, password input and nick-name input from the source view.
 * Debounced clicks on the sign-up button are sent to requestSignUp. unbind nulls the three fields,
 * detaches the listener and clears target. Calling unbind twice throws.
 */
public class SignUpFragment_ViewBinding<T extends SignUpFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener; the fragment holds no field for this button.
   */
  private View signUpButton;

  @UiThread
  public SignUpFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'mPasswordInput'", EditText.class);
    target.mNickNameInput = Utils.findRequiredViewAsType(source, R.id.nick_name_input, "field 'mNickNameInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'requestSignUp'");
    signUpButton = view;
    // Debouncing drops a second tap that arrives before the first is handled, so one burst of taps
    // sends one register request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestSignUp();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPasswordInput = null;
    target.mNickNameInput = null;

    signUpButton.setOnClickListener(null);
    signUpButton = null;

    this.target = null;
  }
}
