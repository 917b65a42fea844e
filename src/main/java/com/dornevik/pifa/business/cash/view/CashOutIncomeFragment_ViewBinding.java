/*
 * Binds the five text and toolbar fields of the income summary screen from the source view, then
 * gives six rows debounced click listeners. One row asks for the withdraw state, and the other
 * five open web pages through the fragment's methods. Each clicked view is held in its own field
 * only so that unbind can remove its listener. Binding happens in the constructor on the UI
 * thread, and unbind may run once.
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

public class CashOutIncomeFragment_ViewBinding<T extends CashOutIncomeFragment> implements Unbinder {
  protected T target;

  /**
   * One reference for each clickable row, set in the constructor and nulled in unbind after its
   * listener is removed.
   */
  private View cashOutView;
  private View codPayView;
  private View unsettledView;
  private View cannotCashOutView;
  private View tradeRecordView;
  private View tradeAllowanceView;

  /**
   * Every lookup is required, so a layout missing any of these eleven ids, or holding one with the
   * wrong type, throws here before any listener is attached.
   */
  @UiThread public CashOutIncomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCashOutAmountTextView =
        Utils.findRequiredViewAsType(source, R.id.cash_out_amount_text, "field 'mCashOutAmountTextView'",
            TextView.class);
    target.mCodCashOutTextView =
        Utils.findRequiredViewAsType(source, R.id.cod_pay_view_amount_text, "field 'mCodCashOutTextView'",
            TextView.class);
    target.mUnsettledAmountTextView =
        Utils.findRequiredViewAsType(source, R.id.unsettled_amount_text, "field 'mUnsettledAmountTextView'",
            TextView.class);
    target.mCanNotCashOutAmountTextView =
        Utils.findRequiredViewAsType(source, R.id.can_not_cash_out_amount_text, "field 'mCanNotCashOutAmountTextView'",
            TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cash_out_view, "method 'requestShopWithdrawState'");
    cashOutView = view;
    // Debouncing drops a second tap that comes before the listener re-enables itself, so a double
    // tap sends one withdraw state request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.requestShopWithdrawState();
      }
    });
    view = Utils.findRequiredView(source, R.id.cod_pay_view, "method 'readyToCodPayActivity'");
    codPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.readyToCodPayActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.unsettled_amount_view, "method 'readyToUnsettleActivity'");
    unsettledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.readyToUnsettleActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.can_not_cash_out_amount_view, "method 'readyToFreezeActivity'");
    cannotCashOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.readyToFreezeActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_record_view, "method 'readyToTradeRecordActivity'");
    tradeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.readyToTradeRecordActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_allowance, "method 'gotoTradeAllowanceWebPage'");
    tradeAllowanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.gotoTradeAllowanceWebPage();
      }
    });
  }

  /**
   * Nulls the fragment's fields, detaches all six listeners, then drops the target; calling it
   * again throws IllegalStateException.
   */
  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCashOutAmountTextView = null;
    target.mCodCashOutTextView = null;
    target.mUnsettledAmountTextView = null;
    target.mCanNotCashOutAmountTextView = null;

    // Detaching the listeners keeps a late tap from reaching a fragment whose view fields are
    // already null.
    cashOutView.setOnClickListener(null);
    cashOutView = null;
    codPayView.setOnClickListener(null);
    codPayView = null;
    unsettledView.setOnClickListener(null);
    unsettledView = null;
    cannotCashOutView.setOnClickListener(null);
    cannotCashOutView = null;
    tradeRecordView.setOnClickListener(null);
    tradeRecordView = null;
    tradeAllowanceView.setOnClickListener(null);
    tradeAllowanceView = null;

    this.target = null;
  }
}
