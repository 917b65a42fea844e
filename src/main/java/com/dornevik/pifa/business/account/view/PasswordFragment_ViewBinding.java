/*
 * Binds a PasswordFragment's toolbar and its three password EditTexts from the source view.
 * Debounced clicks on the done button are routed to onChangePasswordDown. unbind nulls those four
 * fields, removes the click listener and clears target, so the fragment's view fields are unusable
 * afterwards. A second unbind call throws IllegalStateException.
 */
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

public class PasswordFragment_ViewBinding<T extends PasswordFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener; the fragment has no field for the done button.
   */
  private View doneButton;

  @UiThread
  public PasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a wrong widget type throws with the quoted field name, so the layout must
    // contain all four views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOriginalEdit = Utils.findRequiredViewAsType(source, R.id.fragment_account_settings_change_password_original_edit, "field 'mOriginalEdit'", EditText.class);
    target.mNewEdit = Utils.findRequiredViewAsType(source, R.id.fragment_account_settings_change_password_new_edit, "field 'mNewEdit'", EditText.class);
    target.mConfirmEdit = Utils.findRequiredViewAsType(source, R.id.fragment_account_settings_change_password_confirm_edit, "field 'mConfirmEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_account_settings_change_password_done, "method 'onChangePasswordDown'");
    doneButton = view;
    // The debouncing listener drops taps that arrive before the previous one is handled, so a
    // quick double tap submits one password change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePasswordDown();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mOriginalEdit = null;
    target.mNewEdit = null;
    target.mConfirmEdit = null;

    // Clearing the listener first stops a late tap from calling onChangePasswordDown on a fragment
    // whose inputs are already null.
    doneButton.setOnClickListener(null);
    doneButton = null;

    this.target = null;
  }
}
