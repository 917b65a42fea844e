/*
 * Shows one trade's detail in a web page and turns named bridge events from that page into calls
 * on a trade-action presenter. The presenter calls back into this view to open native sub-pages,
 * dialogs or other activities. The trade id travels in the fragment arguments under "trade_id",
 * and onCreate builds an OrderDetailPresenter with it. The presenter field is written only through
 * setPresenter, so it must be set before initData, onViewReady, the bridge handlers, the dialog
 * callbacks or onViewDestroyed run, because each of them dereferences it. onViewReady registers
 * the handlers first and only then loads the detail and the trade.
 */
package com.dornevik.pifa.business.order.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.order.contract.TradeActionContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.presenter.OrderDetailPresenter;
import com.dornevik.pifa.business.proxy.ui.NotificationHelper;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.business.web.ui.PfWebViewFragment;
import com.youzan.jsbridge.JsWebHost;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.IntentUtils;

/**
 * 订单详情
 */
public class OrderDetailFragment extends PfWebViewFragment implements TradeActionContract.ActionView {

    /**
     * Written only by dispatchNativeMenuConfig, reached through setPresenter; it stays null until
     * then, and a second call replaces the first presenter.
     */
    private TradeActionContract.ActionPresenter presenter;

    /**
     * Stores tid under "trade_id", the key onCreate reads back. A fragment built any other way has
     * no arguments, and onCreate then fails on getArguments().
     */
    public static OrderDetailFragment newInstance(String tid) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString("trade_id", tid);
        fragment.setArguments(args);
        return fragment;
    }

//====================================webview回调==========================================================================================

    /**
     * 添加订单详情的回调
     */
    private void registerBridgeHandlers() {
        // Each handler maps one exact event name from the page to one presenter call.
        // registerHandler returns an object that takes the next registration, so all handlers go
        // in one chained expression. A name that differs from the page's string is never matched.
        getNativeBridge().registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "putData:orderId";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {

                // The bridge model is ignored here; this event only makes the presenter load the
                // trade again.
                presenter.loadTrade();
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "gotoNative:trade_memo";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {

                presenter.editTradeMemo();
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "gotoNative:trade_change_price";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {
                presenter.changePrice();
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "gotoNative:trade_close";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {

                presenter.closeTrade();
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "gotoNative:trade_send_goods";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {

                presenter.sendGoods();
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "gotoWebview:trade_logistics";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {
                // Only this event reads the bridge model: the URL it carries goes to the presenter
                // unchanged.
                String logisticsUrl = yzBridgeModel.getUrl();
                presenter.openLogistics(logisticsUrl);
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "gotoNative:trade_user";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {
                presenter.showBuyerProfile();
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "doAction:trade_contract";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {
                presenter.contactBuyer();
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "gotoNative:trade_cancel_pack";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {
                presenter.cancelPack();
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "gotoNative:trade_pack_taking";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {
                presenter.takePack();
            }
        }).registerHandler(new BridgeEventHandler() {
            @Override
            public String getName() {
                return "gotoNative:trade_refund";
            }

            @Override
            public void handle(JsWebHost jsWebHost, YzBridgeModel yzBridgeModel) {
                presenter.refund();
            }
        });
    }

    /**
     * getActivity() returns null once the fragment is detached, so this must run while the
     * fragment is attached.
     */
    private void sendSmsToBuyer(final String phoneNumber) {
        IntentUtils.sendSms(getActivity(), phoneNumber);
    }

    @Override
    protected void initData() {
        // Starts the presenter. onViewDestroyed stops it again, so the two calls come in pairs.
        presenter.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the id that newInstance stored.
        String tid = getArguments().getString("trade_id");
        // The new presenter is not kept in a variable here. The field is set only if this
        // presenter passes itself to setPresenter.
        new OrderDetailPresenter(this, tid);
    }


    @Override
    public void showToastRes(int message) {
        // Routes the contract's showToastRes to the base class's showToast with the same resource
        // id.
        showToast(message);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        NotificationHelper.cancelNotification(context, 2);
        getToolbar().setTitle(R.string.title_activity_order_detail);
        setBottomContainerVisible(false);
        // The handlers are registered before the two loads, so any bridge event that follows from
        // those loads already finds a handler.
        registerBridgeHandlers();
        presenter.loadTradeDetail();
        presenter.loadTrade();
    }



    @Override
    protected void onViewDestroyed() {
        // Pairs with presenter.onStart in initData.
        presenter.onStop();
    }


    /**
     * This is the only writer of the presenter field.
     */
    public void dispatchNativeMenuConfig(TradeActionContract.ActionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(Object o) {
        // Throws ClassCastException if anything other than a TradeActionContract.ActionPresenter is
        // passed.
        dispatchNativeMenuConfig((TradeActionContract.ActionPresenter) o);
    }

    @Override
    public void showWebPage(String url) {
        showToastMessage(url);
    }

    @Override
    public void showTradeMemo(Trade trade) {
        // The memo page is built from the trade's id and its current memo, then started on top of
        // this fragment.
        TradeMemoFragment memoFragment = TradeMemoFragment.newInstance(trade.getTid(), trade.getTradeMemo());
        start(memoFragment);
    }



    @Override
    public void loadTradePage(String url) {
        // Loads the given URL into this fragment's own web view.
        loadPageUrl(url);
    }

    @Override
    public void showRefund(String tid, double payment) {
        // The refund page receives the trade id and the payment amount, taken as given.
        TradeRefundFragment refundFragment = TradeRefundFragment.newInstance(tid, payment);
        start(refundFragment);
    }

    @Override
    public void showCancelPackFailed() {

        // Reports the failure as a string resource through showToastRes.
        showToastRes(R.string.pf_trade_cancel_pack_fail);
    }

    @Override
    public void showContactBuyer(Trade trade) {
        // The number is read once and captured as final, so both menu choices use the same
        // receiver mobile.
        final String phoneNumber = trade.getReceiverMobile();
        // The array order fixes the list positions that the switch below tests: 0 sends an SMS and
        // 1 places a call. Reordering the array means changing the cases too.
        String[] menus = new String[]{getString(R.string.order_message_buyer),getString(R.string.order_call_buyer)};
        DialogUtils.showStringList(context, menus, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                switch (position) {
                    case 0:
                        OrderDetailFragment.this.sendSmsToBuyer(phoneNumber);
                        break;
                    case 1:
                        OrderDetailFragment.this.callPhone(phoneNumber);
                        break;
                    // Any other position does nothing.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showCloseTrade(String tid) {
        TradeCloseFragment tradeCloseFragment = TradeCloseFragment.newInstance(tid);
        start(tradeCloseFragment);
    }



    @Override
    public void showModifyPrice(Trade trade) {
        // Payment and post fee are passed on as strings built by String.valueOf, together with the
        // trade id.
        TradeModifyPriceFragment modifyPriceFragment = TradeModifyPriceFragment.newInstance(trade.getTid(), String.valueOf(trade.getPayment()), String.valueOf(trade.getPostFee()));
        start(modifyPriceFragment);
    }

    @Override
    public void showSendGoods(String tid) {
        TradeSendGoodsFragment tradeSendGoodsFragment = TradeSendGoodsFragment.newInstance(tid);
        start(tradeSendGoodsFragment);

    }

    @Override
    public void showCustomerProfile(Trade trade) {
        // Only the buyer id is filled in on a new CustomerEntity. The entity is passed as a
        // Parcelable under "customer_member".
        CustomerEntity customerManage = new CustomerEntity();
        customerManage.setBuyerId(trade.getUserId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_member", customerManage);
        CustomerManageActivity.startProfile(context, bundle);
    }

    @Override
    public void showLogistics(String url) {
        // Logistics open in a separate web activity, not in this fragment's web view.
        CustomWebViewActivity.startWithUrl(context,url);
    }



    @Override
    public void showCancelPackConfirm(final String tid) {
        // A two-button confirmation. The negative listener is empty; the positive one asks the
        // presenter to cancel the pack.
        YZDialog.confirm(context)
                .message(R.string.pf_trade_cancel_pack)
                .negativeText(R.string.pf_trade_no_cancel)
                .negativeListener(new YZDialog.NegativeListener() {
                    @Override
                    public void onNegative() {
                    }
                })
                .positiveText(R.string.pf_trade_cancel_sure)
                .positiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        // The nickname is read from UserStorage when the user confirms, not when
                        // the dialog opens.
                        presenter.confirmCancelPack(tid, UserStorage.getNickName());
                    }
                })
                .show();
    }

    @Override
    public void showPackTaking(final String tid) {
        // A notice with a single button, whose listener runs initWxApi on this view.
        YZDialog.singleButton(context)
                .message(R.string.pf_trade_pack_taking)
                .buttonText(R.string.pf_known)
                .positiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        initWxApi();
                    }
                })
                .show();
    }

    @Override
    public void initWxApi() {
    }

    @Override
    public void reloadPage() {
        // Hands the reload to the base class's reloadWebView.
        reloadWebView();
    }

    @Override
    public void onPackCancelled(String tid) {
        // The detail page is the activity's root or started on its own (never inside a pager), so
        // it starts the send-goods page itself, as its other actions do.
        TradeSendGoodsFragment tradeSendGoodsFragment = TradeSendGoodsFragment.newInstance(tid);
        start(tradeSendGoodsFragment);
    }

    @Override
    public void onPageReady() {
    }

}
