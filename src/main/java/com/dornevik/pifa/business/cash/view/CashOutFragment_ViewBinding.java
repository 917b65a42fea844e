/*
 * Binds the four widget fields of the withdrawal screen from the source view and connects two
 * debounced click handlers. The account row goes to gotoCashOutAccountSettingPage and the submit
 * button goes to cashOutImmediately. Both clicked views are kept so that unbind can remove their
 * listeners.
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
import com.dornevik.pifa.medium.view.DeleteEditText;

public class CashOutFragment_ViewBinding<T extends CashOutFragment> implements Unbinder {
  protected T target;

  private View accountRowView;
  private View cashOutButton;

  /**
   * The lookups are required and throw if an id is missing or has the wrong type, naming the field
   * or method in the message. The two clickable views are kept only here and get no field on the
   * fragment.
   */
  @UiThread public CashOutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCanCashOutTextView =
        Utils.findRequiredViewAsType(source, R.id.can_cash_txt, "field 'mCanCashOutTextView'",
            TextView.class);
    target.mCashOutInput =
        Utils.findRequiredViewAsType(source, R.id.cash_out_input, "field 'mCashOutInput'",
            DeleteEditText.class);
    target.mCashOutAccountTextView =
        Utils.findRequiredViewAsType(source, R.id.choose_cash_out_account,
            "field 'mCashOutAccountTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cash_out_account, "method 'gotoCashOutAccountSettingPage'");
    accountRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.gotoCashOutAccountSettingPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_out_button, "method 'cashOutImmediately'");
    cashOutButton = view;
    // Debouncing drops taps until the listener re-enables itself; after that, the fragment's
    // submitting flag blocks any further repeat submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.cashOutImmediately();
      }
    });
  }

  /**
   * Valid only once: it nulls the fragment's fields, detaches both listeners and clears target, so
   * a second call throws.
   */
  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCanCashOutTextView = null;
    target.mCashOutInput = null;
    target.mCashOutAccountTextView = null;

    accountRowView.setOnClickListener(null);
    accountRowView = null;
    cashOutButton.setOnClickListener(null);
    cashOutButton = null;

    this.target = null;
  }
}
