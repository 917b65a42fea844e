/*
 * Binds StoreCertifyReasonFragment to its layout. The constructor fills the toolbar field and
 * routes clicks on the goto-auth button to onGotoStoreCertifyItemBtnClick through a debouncing
 * listener. unbind clears the field and the listener, and throws if called twice.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class StoreCertifyReasonFragment_ViewBinding<T extends StoreCertifyReasonFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener, because the button has no field on the fragment.
   */
  private View gotoAuthBtnView;

  @UiThread
  public StoreCertifyReasonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The description mentions only the method, since this view is never assigned to a fragment
    // field.
    view = Utils.findRequiredView(source, R.id.shop_offline_auth_reason_goto_auth_btn, "method 'onGotoStoreCertifyItemBtnClick'");
    gotoAuthBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoStoreCertifyItemBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    gotoAuthBtnView.setOnClickListener(null);
    gotoAuthBtnView = null;

    this.target = null;
  }
}
