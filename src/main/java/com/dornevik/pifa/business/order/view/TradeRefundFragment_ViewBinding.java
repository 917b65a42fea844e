/*
 * Links six views in the refund layout to the fragment's fields and sends taps on the refund
 * button to requestTradeRefund. The constructor throws if an id is missing or a view has the wrong
 * type. unbind clears the fields and the button listener and may run once only.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.recyclerviews.WrapContentRecyclerView;

public class TradeRefundFragment_ViewBinding<T extends TradeRefundFragment> implements Unbinder {
  protected T target;

  /**
   * The button is kept here as well, so unbind can remove its listener after the target's field
   * has been set to null.
   */
  private View refundBtnClickView;

  @UiThread
  public TradeRefundFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.pf_trade_refund_recycler_view, "field 'mRecycleView'", WrapContentRecyclerView.class);
    target.mRefundMaxMoneyAmountView = Utils.findRequiredViewAsType(source, R.id.trade_refund_max_money_amount, "field 'mRefundMaxMoneyAmountView'", TextView.class);
    target.mRefundMoneyAmountEditView = Utils.findRequiredViewAsType(source, R.id.edit_trade_refund_money_amount, "field 'mRefundMoneyAmountEditView'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.trade_refund_btn, "field 'mRefundBtn' and method 'requestTradeRefund'");
    // The same view is cast to Button for the field and kept as a plain View for the click
    // binding.
    target.mRefundBtn = Utils.castView(view, R.id.trade_refund_btn, "field 'mRefundBtn'", Button.class);
    refundBtnClickView = view;
    // The debouncing listener ignores extra taps until the current one has been handled, so a
    // quick double tap starts at most one submit check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestTradeRefund();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_trade_refund, "field 'mProgressBar'", ProgressBar.class);
  }

  /**
   * Sets every bound field to null and removes the button listener. A second call finds target
   * null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecycleView = null;
    target.mRefundMaxMoneyAmountView = null;
    target.mRefundMoneyAmountEditView = null;
    target.mRefundBtn = null;
    target.mProgressBar = null;

    refundBtnClickView.setOnClickListener(null);
    refundBtnClickView = null;

    this.target = null;
  }
}
