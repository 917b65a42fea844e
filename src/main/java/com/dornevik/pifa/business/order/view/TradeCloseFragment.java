/*
 * Shows one trade for picking a close reason and closing it. onCreate reads the trade id from the
 * arguments and builds an OrderClosePresenter with this view, keeping no reference to it. The
 * presenter field is assigned only in setPresenter, so the code relies on it arriving there before
 * onViewReady. When the view is ready the presenter is asked to load the trade and the reasons,
 * and it answers through showTrade, showReasons, showReason, showNoReasonNotice, openBuyerProfile
 * and onTradeClosed.
 */
package com.dornevik.pifa.business.order.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.order.contract.TradeCloseContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.entity.TradeGoodsItem;
import com.dornevik.pifa.business.order.presenter.OrderClosePresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.SendGoodsItemView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.component.DialogUtils;

import java.util.List;

/**
 * Close-trade screen. It implements TradeCloseContract.CloseView and receives a
 * TradeCloseContract.ClosePresenter through setPresenter. All user actions are forwarded to that
 * object.
 */
public class TradeCloseFragment extends DialogSupportFragment implements TradeCloseContract.CloseView {
    /**
     * Null until setPresenter runs; onViewReady and every click handler use it without a null
     * check.
     */
    private TradeCloseContract.ClosePresenter presenter;

    @BindView(R.id.close_order_reason)
    FormLabelButtonView mCloseReasonTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.trade_order_id)
    TextView tvTradeId;
    @BindView(R.id.fragment_trade_close_goods_freight)
    TextView tvTradeFreight;
    @BindView(R.id.fragment_trade_close_payer_name)
    TextView tvPayerName;
    @BindView(R.id.fragment_trade_close_order_status)
    TextView tvStatus;
    @BindView(R.id.fragment_trade_close_pay_time)
    TextView tvPayTime;
    @BindView(R.id.content_container)
    View contentContainer;
    @BindView(R.id.fragment_trade_close_main_goods_container)
    LinearLayout goodsContainer;

    /**
     * The trade id travels in the arguments under "trade_id", the key onCreate reads back.
     */
    public static TradeCloseFragment newInstance(String tradeId) {
        Bundle bundle = new Bundle();
        TradeCloseFragment frag = new TradeCloseFragment();
        bundle.putString("trade_id", tradeId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_trade_close;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_close_trades);
        initToolbar(mToolbar);
        // Both loads start here, after the toolbar is set up; their results come back later
        // through the view methods below.
        presenter.loadTrade();
        presenter.loadCloseReasons();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToastMessage(errorMessage);
    }

    @Override
    public void showMessage(int messageId) {
        showToast(messageId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the presenter gets an empty trade id rather than null.
        String tradeId = bundle != null ? bundle.getString("trade_id") : "";
        // The new presenter is not stored here; the field is filled through setPresenter.
        new OrderClosePresenter(this, tradeId);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Unchecked cast: an object of any other type fails here with ClassCastException.
        this.presenter = (TradeCloseContract.ClosePresenter) presenter;
    }

    @Override
    public void showReasons(List<String> reasons) {
        // Shows the reasons as a list dialog and passes the tapped row index to the presenter.
        DialogUtils.showList(activity, reasons, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // which is the zero-based row, so tapping the first reason in the list passed to
                // showReasons sends 0.
                presenter.selectReason(which);
            }
        });
    }

    @Override
    public void onTradeClosed() {
        showToast(R.string.trade_close_success);
        // pop leaves this screen after the success toast is queued.
        pop();
    }

    @Override
    public void showTrade(Trade trade) {
        tvTradeId.setText(trade.getTid());
        tvPayerName.setText(trade.getBuyerNick());
        tvPayTime.setText(trade.getCreated());
        tvStatus.setText(trade.getStatusStr());
        // The format gets three arguments in order: item count, total fee and a shipping label.
        // The label is picked by an exact comparison of the post fee with 0.0, so a fee of 0.001
        // counts as non-zero.
        tvTradeFreight.setText(String.format(
                activity.getString(R.string.pf_trade_close_goods_freight),
                trade.getNum(),
                trade.getTotalFee(),
                (0.0 == trade.getPostFee())
                        ? getString(R.string.app_marketing_promotion_deliver_money_cut)
                        : getString(R.string.free_shipping)));
        addGoodsItems(trade.getTradeGoodsListItems());
    }

    private void addGoodsItems(List<TradeGoodsItem> tradeGoodsItem) {
        // A null list adds nothing and leaves contentContainer's visibility unchanged; a non-null
        // list, even an empty one, makes it visible.
        if (tradeGoodsItem != null) {
            TradeGoodsItem item;
            for (int i = 0; i < tradeGoodsItem.size(); i++) {
                item = tradeGoodsItem.get(i);
                // Items are appended to whatever goodsContainer already holds, each with the send
                // flag off and its checkbox hidden.
                SendGoodsItemView itemView = new SendGoodsItemView(activity, item);
                itemView.setGoodsSend(false);
                itemView.setCheckBoxVisibility(false);
                goodsContainer.addView(itemView);
            }
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showReason(String reason) {
        // The chosen reason is shown as the hint of the close-reason field.
        mCloseReasonTextView.setItemTextHint(reason);
    }

    @Override
    public void openBuyerProfile(String buyerId) {
        // Only the buyer id is set on a fresh CustomerEntity, which CustomerManageActivity
        // receives under the "customer_member" key.
        CustomerEntity customerEntity = new CustomerEntity();
        customerEntity.setBuyerId(buyerId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_member", customerEntity);
        CustomerManageActivity.startProfile(activity, bundle);
    }

    @Override
    public void showNoReasonNotice() {
        DialogUtils.showMessage(activity, R.string.trade_close_no_choose_reason_notice);
    }

    @OnClick(R.id.close_order_reason)
    void showTradeCloseView() {
        // This handler and the two below only forward to the presenter; any checks happen there.
        presenter.pickReason();
    }

    @OnClick(R.id.fragment_trade_close_payer_name)
    void showCustomerProfile() {
        presenter.showBuyerProfile();
    }

    @OnClick(R.id.fragment_trades_close_ok)
    void closeOrder() {
        presenter.closeTrade();
    }
}
