/*
 * Generated view binding for CustomerAddMemberFragment. The constructor fills the fragment's
 * toolbar and two input fields from the source view and connects the confirm button to
 * requestInviteMember. unbind undoes all of this and may run only once.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class CustomerAddMemberFragment_ViewBinding<T extends CustomerAddMemberFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View confirmButton;

  @UiThread
  public CustomerAddMemberFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Any required view that is missing or of the wrong type throws an IllegalStateException as
    // soon as binding starts.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhoneInput'", EditText.class);
    target.mNameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'mNameInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'requestInviteMember'");
    confirmButton = view;
    // The debouncing listener ignores further taps that arrive before the current click has been
    // handled, so a double tap sends one invite request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.requestInviteMember();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mPhoneInput = null;
    target.mNameInput = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;

    // Clearing target marks the binding as released.
    this.target = null;
  }
}
