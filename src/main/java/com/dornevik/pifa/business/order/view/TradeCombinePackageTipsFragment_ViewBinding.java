/*
 * Binds the tips fragment's views by id and hooks its two buttons to the fragment's click methods.
 * unbind reverses this once and throws IllegalStateException if it is called again.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class TradeCombinePackageTipsFragment_ViewBinding<T extends TradeCombinePackageTipsFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks a binding that is already released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener from this button.
   */
  private View startCombineBtnView;

  private View makePhoneCallsView;

  @UiThread
  public TradeCombinePackageTipsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the text names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.trade_combine_package_tips_btn, "field 'mStartCombineBtn' and method 'onStartCombinePackagesBtnClick'");
    target.mStartCombineBtn = Utils.castView(view, R.id.trade_combine_package_tips_btn, "field 'mStartCombineBtn'", Button.class);
    startCombineBtnView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread has handled the
    // previous one, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartCombinePackagesBtnClick();
      }
    });
    // Each findRequiredViewAsType both finds the view and checks its class, failing with the given
    // field name if either step does not match.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.trade_combine_package_tips_title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.trade_combine_package_tips_des_tv, "field 'mDescriptionTv'", TextView.class);
    target.mPostFeeTv = Utils.findRequiredViewAsType(source, R.id.trade_combine_package_tips_post_fee_tv, "field 'mPostFeeTv'", TextView.class);
    target.mContactTv = Utils.findRequiredViewAsType(source, R.id.trade_combine_package_tips_contact_tv, "field 'mContactTv'", TextView.class);
    // The phone-call button gets only a click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.trade_combine_package_make_phone_calls_btn, "method 'onMakePhoneCallsBtnClick'");
    makePhoneCallsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakePhoneCallsBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every reference below is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStartCombineBtn = null;
    target.mToolbar = null;
    target.mTitleTv = null;
    target.mDescriptionTv = null;
    target.mPostFeeTv = null;
    target.mContactTv = null;

    // Listeners are cleared before the view references are dropped so the views no longer hold the
    // fragment.
    startCombineBtnView.setOnClickListener(null);
    startCombineBtnView = null;
    makePhoneCallsView.setOnClickListener(null);
    makePhoneCallsView = null;

    this.target = null;
  }
}
