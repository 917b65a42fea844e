/*
 * Connects TradeSendGoodsFragment's annotated fields to views in an inflated layout and forwards
 * four clicks to its handler methods. The constructor looks up each view by id in source, casts it
 * where a typed field needs that, and keeps the clickable views in private fields. unbind then
 * nulls the target's fields, removes those click listeners and drops the target. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

public class TradeSendGoodsFragment_ViewBinding<T extends TradeSendGoodsFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; when it is null, the bindings have been
   * released.
   */
  protected T target;

  /**
   * Clickable views are held so unbind can remove their listeners; the scan and send views have no
   * matching fragment field.
   */
  private View viewScanQrcode;

  private View viewChooseAll;

  private View viewGoodsSent;

  private View viewSendGoods;

  /**
   * Each required lookup throws IllegalStateException with the quoted description when the id is
   * missing or has the wrong type, so a layout change fails at bind time rather than later.
   */
  @UiThread
  public TradeSendGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup before it is stored and given a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_goods_choose_all, "field 'checkBoxAll'", AppCompatCheckBox.class);
    target.trackingNumber = Utils.findRequiredViewAsType(source, R.id.out_sid, "field 'trackingNumber'", EditText.class);
    target.rbNeed = Utils.findRequiredViewAsType(source, R.id.need_send_radio_button, "field 'rbNeed'", RadioButton.class);
    // One lookup serves both the field and the click method, so the same view is cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.fragment_send_goods_sended_btnview, "field 'goodsSentView' and method 'onActionShowGoodsLogistics'");
    target.goodsSentView = Utils.castView(view, R.id.fragment_send_goods_sended_btnview, "field 'goodsSentView'", FormLabelButtonView.class);
    viewGoodsSent = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionShowGoodsLogistics();
      }
    });
    target.mLogisticsCompanyEdit = Utils.findRequiredViewAsType(source, R.id.out_style_edit, "field 'mLogisticsCompanyEdit'", AutoCompleteTextView.class);
    target.viewNeedContainer = Utils.findRequiredView(source, R.id.fragment_send_goods_layout_logistics_content, "field 'viewNeedContainer'");
    target.viewNoNeedContainer = Utils.findRequiredView(source, R.id.not_need_send_view, "field 'viewNoNeedContainer'");
    view = Utils.findRequiredView(source, R.id.fragment_send_goods_layout_goods_choose_all_container, "field 'viewChooseAll' and method 'onActionChooseAllGoods'");
    // The choose-all container is both a fragment field, which addGoodsItems clicks from code, and
    // a debounced click target.
    target.viewChooseAll = view;
    viewChooseAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionChooseAllGoods();
      }
    });
    target.viewSellerContainer = Utils.findRequiredView(source, R.id.fragment_send_goods_seller_note_container, "field 'viewSellerContainer'");
    target.viewSentProductContainer = Utils.findRequiredView(source, R.id.fragment_send_goods_sended_container, "field 'viewSentProductContainer'");
    target.viewGoodsAllContainer = Utils.findRequiredView(source, R.id.goods_all_container, "field 'viewGoodsAllContainer'");
    target.viewGoodsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_goods_container, "field 'viewGoodsContainer'", LinearLayout.class);
    target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_buyer_info_buyername, "field 'tvBuyerName'", TextView.class);
    target.tvBuyerPhone = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_buyer_info_buyerphone, "field 'tvBuyerPhone'", TextView.class);
    target.tvBuyerAddress = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_buyer_info_buyeraddress, "field 'tvBuyerAddress'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvTradeId = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_goods_tradeid, "field 'tvTradeId'", TextView.class);
    target.tvTradeDate = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_goods_tradedate, "field 'tvTradeDate'", TextView.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_goods_paydate, "field 'tvPayDate'", TextView.class);
    target.tvSellerNote = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_seller_note_container_content, "field 'tvSellerNote'", TextView.class);
    target.viewBuyerMessage = Utils.findRequiredView(source, R.id.fragment_send_goods_payer_note_container, "field 'viewBuyerMessage'");
    target.tvBuyerMessage = Utils.findRequiredViewAsType(source, R.id.fragment_send_goods_layout_buyer_info_buyernotecontent, "field 'tvBuyerMessage'", TextView.class);
    // The scan and send views are looked up only for their click methods.
    view = Utils.findRequiredView(source, R.id.scan_qrcode, "method 'onActionScanLogisticsNumber'");
    viewScanQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionScanLogisticsNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_goods_button, "method 'onActionSendGoods'");
    viewSendGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionSendGoods();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the fragment's references to the views of the destroyed
    // layout.
    target.mToolbar = null;
    target.radioGroup = null;
    target.checkBoxAll = null;
    target.trackingNumber = null;
    target.rbNeed = null;
    target.goodsSentView = null;
    target.mLogisticsCompanyEdit = null;
    target.viewNeedContainer = null;
    target.viewNoNeedContainer = null;
    target.viewChooseAll = null;
    target.viewSellerContainer = null;
    target.viewSentProductContainer = null;
    target.viewGoodsAllContainer = null;
    target.viewGoodsContainer = null;
    target.tvBuyerName = null;
    target.tvBuyerPhone = null;
    target.tvBuyerAddress = null;
    target.tvGoodsNum = null;
    target.tvTradeId = null;
    target.tvTradeDate = null;
    target.tvPayDate = null;
    target.tvSellerNote = null;
    target.viewBuyerMessage = null;
    target.tvBuyerMessage = null;

    // The listeners are removed before the view references are dropped, because each anonymous
    // listener holds the target.
    viewGoodsSent.setOnClickListener(null);
    viewGoodsSent = null;
    viewChooseAll.setOnClickListener(null);
    viewChooseAll = null;
    viewScanQrcode.setOnClickListener(null);
    viewScanQrcode = null;
    viewSendGoods.setOnClickListener(null);
    viewSendGoods = null;

    // After this, any further unbind throws.
    this.target = null;
  }
}
