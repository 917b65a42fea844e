/*
 * Binds a LoginFragment to its inflated layout. The constructor finds the toolbar, the password
 * input and the phone text view in the source view and writes them into the fragment's fields. It
 * also attaches debounced click listeners to the submit and forget-password views, which call
 * requestLogin and gotoForgetPasswordPage. unbind reverses all of this, and may run only once per
 * binding.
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

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on it; the fragment keeps no field for this
   * view.
   */
  private View loginButton;

  private View forgetPasswordView;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so a layout lacking any of these ids cannot be bound.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'mPasswordInput'", EditText.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'phoneTextView'", TextView.class);
    View view;
    // The quoted text names the target method, so a missing view id is reported against
    // requestLogin.
    view = Utils.findRequiredView(source, R.id.login_submit_btn, "method 'requestLogin'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'gotoForgetPasswordPage'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoForgetPasswordPage();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: after a first unbind it is null, so a second call fails
    // here before touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPasswordInput = null;
    target.phoneTextView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    loginButton.setOnClickListener(null);
    loginButton = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    this.target = null;
  }
}
