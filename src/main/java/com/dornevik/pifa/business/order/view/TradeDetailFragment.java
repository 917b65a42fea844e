/*
 * Shows a trade's details as a web page and turns the page's bridge actions into native screens
 * and dialogs. onCreate builds the presenter with the trade id from the arguments. initView
 * registers the bridge handlers and then has the presenter put the order id and load the page.
 * Each bridge action string goes to one presenter method. The presenter answers through the View
 * methods here, which push the memo, refund, close, price and shipping screens, open logistics in
 * a web activity, or show the contact and pack dialogs.
 */
package com.dornevik.pifa.business.order.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.store.AccountStore;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.order.contract.TradeDetailContract;
import com.dornevik.pifa.business.order.entity.TradeDetailEntity;
import com.dornevik.pifa.business.order.presenter.TradeDetailPresenter;
import com.dornevik.pifa.business.proxy.ui.ProxyUiUtils;
import com.dornevik.pifa.business.web.bridge.client.BridgeWebClient;
import com.dornevik.pifa.business.web.common.BridgeHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.business.web.ui.PfWebViewFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.utils.PhoneUtils;

/**
 * @desc 交易详情 Webview
 */
public class TradeDetailFragment extends PfWebViewFragment implements TradeDetailContract.View {
    /**
     * Set only through setPresenter. initView and every bridge handler dereference it.
     */
    private TradeDetailContract.Presenter presenter;

    /**
     * onCreate reads the trade id back to build the presenter, so fragments must be created
     * through this factory.
     */
    public static TradeDetailFragment createWithTradeId(String tradeId) {
        TradeDetailFragment fragment = new TradeDetailFragment();
        Bundle args = new Bundle();
        args.putString("trade_id", tradeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadTradePage(String url) {
        loadUrl(url);
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void reloadPage() {
        reload();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        ProxyUiUtils.onPageOpened(activity, 2);
        getTitleBar().setTitle(R.string.title_activity_order_detail);
        // Pull-to-refresh is turned off, and the presenter reloads through reloadPage instead.
        setRefreshEnabled(false);
        // Handlers are registered before the page loads, so actions sent by the loaded page find a
        // receiver.
        bindBridgeActions();
        presenter.putOrderId();
        presenter.loadTradeDetail();
    }

    public void bindPresenter(TradeDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTradeMemo(TradeDetailEntity detailEntity) {
        // Opens the memo editor with the trade id and the current memo taken from the entity.
        start(TradeMemoFragment.newInstance(detailEntity.getTid(), detailEntity.getTradeMemo()));
    }

    @Override
    public void showRefund(String tid, final double availableRefundFee) {
        start(TradeRefundFragment.newInstance(tid, availableRefundFee));
    }

    @Override
    public void showCloseTrade(String tid) {
        start(TradeCloseFragment.newInstance(tid));
    }

    /**
     * Shows a failure toast and then the same pack-taking alert as showPackTaking, whose button
     * calls hideLoading.
     */
    @Override
    public void showCancelPackFailed() {
        showMessage(R.string.pf_trade_cancel_pack_fail);
        YZDialog.alert(activity)
                .message(R.string.pf_trade_pack_taking)
                .buttonText(R.string.pf_known)
                .onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        hideLoading();
                    }
                })
                .show();
    }

    @Override
    public void showModifyPrice(TradeDetailEntity detailEntity) {
        // Payment and postage are passed as text through String.valueOf.
        start(TradeModifyPriceFragment.newInstance(detailEntity.getTid(),
                String.valueOf(detailEntity.getPayment()),
                String.valueOf(detailEntity.getPostFee())));
    }

    @Override
    public void showSendGoods(String tid) {
        start(TradeSendGoodsFragment.newInstance(tid));
    }

    /**
     * Starts the shipping screen from the grandparent fragment, so this fragment must sit two
     * levels inside a SupportFragment. Otherwise the parent lookup or the cast fails.
     */
    @Override
    public void showSendGoodsFromParent(String tid) {
        ((SupportFragment) getParentFragment().getParentFragment()).start(TradeSendGoodsFragment.newInstance(tid));
    }

    @Override
    public void showContactBuyer(TradeDetailEntity detailEntity) {
        // The receiver's mobile is read once and used by both options.
        final String mobile = detailEntity.getReceiverMobile();
        String[] contactMethods = new String[]{getString(R.string.order_message_buyer),
                getString(R.string.order_call_buyer)};
        DialogUtils.showListDialog(activity, contactMethods, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // Item 0 texts the buyer and item 1 calls; which follows the order of
                // contactMethods.
                switch (which) {
                    case 0:
                        sendSmsToBuyer(mobile);
                        break;
                    case 1:
                        callPhone(mobile);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showCustomerProfile(TradeDetailEntity detailEntity) {
        // Only the user id is set on the entity that goes to the profile route under
        // "customer_member".
        CustomerEntity customerEntity = new CustomerEntity();
        customerEntity.setUserId(detailEntity.getUserId());
        Bundle args = new Bundle();
        args.putParcelable("customer_member", customerEntity);
        ZanRouter.from(this).path("yzpifa://customer/profile").extras(args).navigate();
    }

    /**
     * Opens the url in a separate web activity rather than in this fragment.
     */
    @Override
    public void showLogistics(String url) {
        CustomWebViewActivity.start(activity, url);
    }

    /**
     * The negative button does nothing. Confirming sends the trade id together with the logged-in
     * account id from AccountStore.
     */
    @Override
    public void showCancelPackConfirm(final String tid) {
        YZDialog.confirm(activity).message(R.string.pf_trade_cancel_pack)
                .negativeText(R.string.pf_trade_no_cancel)
                .onNegative(new YZDialog.OnNegativeListener() {
                    @Override
                    public void onClick() {
                    }
                })
                .positiveText(R.string.pf_trade_cancel_sure)
                .onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        presenter.confirmCancelPack(tid, AccountStore.getAccountId());
                    }
                }).show();
    }

    @Override
    public void showLoading() {
    }

    /**
     * Shows an informational alert whose button calls hideLoading.
     */
    @Override
    public void showPackTaking(String tid) {
        YZDialog.alert(activity)
                .message(R.string.pf_trade_pack_taking)
                .buttonText(R.string.pf_known)
                .onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        hideLoading();
                    }
                })
                .show();
    }

    private void sendSmsToBuyer(String mobile) {
        PhoneUtils.sendSms(getActivity(), mobile);
    }

    @Override
    protected void subscribePresenter() {
        // The web fragment base class calls this to start the presenter, and unsubscribePresenter
        // stops it.
        presenter.onStart();
    }

    @Override
    protected void unsubscribePresenter() {
        presenter.onStop();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced here, so a fragment created without createWithTradeId fails
        // before initView. The presenter is not kept; the field is set only through setPresenter.
        new TradeDetailPresenter(this, getArguments().getString("trade_id"));
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((TradeDetailContract.Presenter) presenter);
    }

    /**
     * Registers eleven bridge handlers by chaining register calls. Each one matches one action
     * string and forwards to a single presenter method. Only the logistics handler reads the
     * model, to pass its url on.
     */
    private void bindBridgeActions() {
        getBridgeManager()
                .register(new BridgeHandler() {
                    @Override
                    public String getAction() {
                        return "putData:orderId";
                    }

                    @Override
                    public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                        // Lets the page ask for the order id again; initView also sends it once at
                        // start.
                        presenter.putOrderId();
                    }
                }).register(new BridgeHandler() {
            @Override
            public String getAction() {
                return "gotoNative:trade_memo";
            }

            @Override
            public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                presenter.editTradeMemo();
            }
        }).register(new BridgeHandler() {
            @Override
            public String getAction() {
                return "gotoNative:trade_change_price";
            }

            @Override
            public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                presenter.changePrice();
            }
        }).register(new BridgeHandler() {
            @Override
            public String getAction() {
                return "gotoNative:trade_close";
            }

            @Override
            public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                presenter.closeTrade();
            }
        }).register(new BridgeHandler() {
            @Override
            public String getAction() {
                return "gotoNative:trade_send_goods";
            }

            @Override
            public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                presenter.sendGoods();
            }
        }).register(new BridgeHandler() {
            @Override
            public String getAction() {
                return "gotoWebview:trade_logistics";
            }

            @Override
            public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                // The page supplies the logistics url in the model. The presenter then decides
                // what to open, and showLogistics opens a url in a web activity.
                String url = yzBridgeModel.getUrl();
                presenter.openLogistics(url);
            }
        }).register(new BridgeHandler() {
            @Override
            public String getAction() {
                return "gotoNative:trade_user";
            }

            @Override
            public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                presenter.showBuyerProfile();
            }
        }).register(new BridgeHandler() {
            @Override
            public String getAction() {
                return "doAction:trade_contract";
            }

            @Override
            public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                presenter.contactBuyer();
            }
        }).register(new BridgeHandler() {
            @Override
            public String getAction() {
                return "gotoNative:trade_cancel_pack";
            }

            @Override
            public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                presenter.cancelPack();
            }
        })
                .register(new BridgeHandler() {
                    @Override
                    public String getAction() {
                        return "gotoNative:trade_pack_taking";
                    }

                    @Override
                    public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                        presenter.takePack();
                    }
                })
                .register(new BridgeHandler() {
                    @Override
                    public String getAction() {
                        return "gotoNative:trade_refund";
                    }

                    @Override
                    public void handle(BridgeWebClient yzWebClient, YzBridgeModel yzBridgeModel) {
                        presenter.refund();
                    }
                });
    }
}
