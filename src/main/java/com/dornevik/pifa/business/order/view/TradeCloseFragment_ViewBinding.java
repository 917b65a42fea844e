/*
 * Connects TradeCloseFragment's annotated fields and click methods to the views under source. The
 * constructor looks up each id, casts it to the field's type and stores it on the target. The
 * reason field, payer name and confirm button also get click listeners that call
 * showTradeCloseView, showCustomerProfile and closeOrder. Those three views are kept here so
 * unbind can remove their listeners, and unbind nulls every field; a second unbind throws
 * IllegalStateException.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class TradeCloseFragment_ViewBinding<T extends TradeCloseFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  protected T target;

  /**
   * Views holding listeners, kept only so unbind can detach them; closeOkView backs no field on
   * the target.
   */
  private View closeReasonView;

  private View payerNameView;

  private View closeOkView;

  @UiThread
  public TradeCloseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // An id absent from source fails here with the description naming the field and method; the
    // view is then cast to FormLabelButtonView.
    view = Utils.findRequiredView(source, R.id.close_order_reason, "field 'mCloseReasonTextView' and method 'showTradeCloseView'");
    target.mCloseReasonTextView = Utils.castView(view, R.id.close_order_reason, "field 'mCloseReasonTextView'", FormLabelButtonView.class);
    closeReasonView = view;
    // DebouncingOnClickListener drops taps that come too close after one already handled, so a
    // double tap does not run showTradeCloseView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTradeCloseView();
      }
    });
    target.tvTradeId = Utils.findRequiredViewAsType(source, R.id.trade_order_id, "field 'tvTradeId'", TextView.class);
    target.tvTradeFreight = Utils.findRequiredViewAsType(source, R.id.fragment_trade_close_goods_freight, "field 'tvTradeFreight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_trade_close_payer_name, "field 'tvPayerName' and method 'showCustomerProfile'");
    target.tvPayerName = Utils.castView(view, R.id.fragment_trade_close_payer_name, "field 'tvPayerName'", TextView.class);
    payerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCustomerProfile();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.fragment_trade_close_order_status, "field 'tvStatus'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.fragment_trade_close_pay_time, "field 'tvPayTime'", TextView.class);
    // contentContainer is a plain View, so no cast is needed.
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.goodsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_trade_close_main_goods_container, "field 'goodsContainer'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The confirm button is bound only for its click, with no target field.
    view = Utils.findRequiredView(source, R.id.fragment_trades_close_ok, "method 'closeOrder'");
    closeOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCloseReasonTextView = null;
    target.tvTradeId = null;
    target.tvTradeFreight = null;
    target.tvPayerName = null;
    target.tvStatus = null;
    target.tvPayTime = null;
    target.contentContainer = null;
    target.goodsContainer = null;
    target.mToolbar = null;

    // Removing the listeners drops the views' references to the target, which the anonymous
    // listeners capture.
    closeReasonView.setOnClickListener(null);
    closeReasonView = null;
    payerNameView.setOnClickListener(null);
    payerNameView = null;
    closeOkView.setOnClickListener(null);
    closeOkView = null;

    this.target = null;
  }
}
