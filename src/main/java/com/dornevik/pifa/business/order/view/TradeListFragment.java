/*
 * Lists trades in a paged recycler for one trade type and status, optionally limited to one buyer,
 * and carries out the actions a trade row offers. onCreate reads the arguments and builds an
 * OrderListPresenter with the status and type; the presenter reaches this fragment only through
 * setPresenter. onViewReady calls initTradeList, and load-more and refresh go to the presenter.
 * Results come back through handleTrades, setListHasMore and the removal or update callbacks.
 * Detail, refund, memo, price, close and send-goods pages are started on the grandparent fragment,
 * which must be a SupportFragment.
 */
package com.dornevik.pifa.business.order.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.order.adapter.TradeListAdapter;
import com.dornevik.pifa.business.order.contract.TradeOperationContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.presenter.OrderListPresenter;
import com.dornevik.pifa.business.shop.ui.ShopSpreadActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;
import com.youzan.titan.TitanRecyclerView;

import java.util.List;

public class TradeListFragment extends BaseRecyclerPagerFragment<Trade>
        implements
        TradeOperationContract.OperationView,
        PermissionCallbacks {
    private static final int REQUEST_CALL_PHONE_PERMISSION = 4;

    private TradeOperationContract.OperationPresenter presenter;
    private String tradeStatus, tradeType;
    /**
     * fansId and buyerId both at 0 mean no buyer filter (see loadData). The factories here never
     * write the buyer id key, so buyerId keeps 0 unless arguments with that key are supplied some
     * other way.
     */
    private long fansId = 0L;
    private long buyerId = 0L;
    // lazy sign
    private boolean lazyMode = true;
    /**
     * Set by showContactDialog and read by the SMS choice and by callBuyer. callBuyer takes no
     * argument because it may run again after the permission is granted.
     */
    private String phoneNumber;

    @BindView(R.id.empty_view)
    View mEmptyView;

    /**
     * Always lazy; the int fansId is stored as a long.
     */
    public static TradeListFragment newInstance(String tradeType, String tradeStatus, int fansId, boolean searchMode) {
        return newInstanceWithMode(tradeType, tradeStatus, fansId, true, searchMode);
    }

    public static TradeListFragment newInstanceWithMode(String tradeType, String tradeStatus, int fansId, boolean lazy, boolean searchMode) {
        TradeListFragment fragment = new TradeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TradesListFragment_TRADE_TYPE", tradeType);
        bundle.putString("TradesListFragment_TRADE_STATUS", tradeStatus);
        bundle.putLong("TradesListFragment_FANS_ID", fansId);
        bundle.putBoolean("TradesListFragment_SEARCH_MODE", searchMode);
        // Stored under lazy_mode, which onCreate reads back into lazyMode.
        bundle.putBoolean("lazy_mode", lazy);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is handled by the presenter, which reports back through
        // setListRefreshStatus and handleTrades.
        presenter.refresh();
    }

    @Override
    public void openShopSpread() {
        Intent intent = new Intent(mActivity, ShopSpreadActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * The value goes straight to showMessage; showCancelPackFailed passes a string resource id
     * through here.
     */
    @Override
    public void onLoadPage(int pageToLoad) {
        showMessage(pageToLoad);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_trade_list;
    }

    /**
     * The base class's empty view is turned off because this layout has its own mEmptyView, which
     * setShowListEmptyView toggles. initTradeList runs before the load-more listener is attached.
     */
    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        //close app自带的
        setDefaultEmptyViewEnabled(false);
        setToolbarVisible(false);
        presenter.initTradeList();
        //自定义的
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // Without lazy mode, the first page is requested here at once.
        if (!lazyMode) {
            loadData();
        }
    }

    public void attachPresenter(TradeOperationContract.OperationPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Casts the grandparent to SupportFragment, so a different or missing grandparent fails with
     * ClassCastException or NullPointerException. The same holds for every page started this way
     * below.
     */
    @Override
    public void showCloseTrade(Trade trade) {
        ((SupportFragment) getParentFragment().getParentFragment()).start(TradeCloseFragment.newInstance(trade.getTid()));

    }

    /**
     * Position 0 texts the buyer and position 1 calls through callBuyer; any other position does
     * nothing. The number is stored first because callBuyer reads it from the field.
     */
    @Override
    public void showContactDialog(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        final String[] items = {getString(R.string.order_message_buyer), getString(R.string.order_call_buyer)};

        YZDialog.list(mActivity)
                .items(items)
                .cancelable(true)
                .listCallback(new YZDialog.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String selected) {
                        switch (position) {
                            case 0:
                                IntentUtils.sendSms(mActivity, TradeListFragment.this.phoneNumber);
                                break;
                            case 1:
                                callBuyer();
                                break;
                        }
                    }
                }).show();


    }

    @Override
    public void showRefund(String tid, double payAmount) {
        TradeRefundFragment tradeRefundFragment = TradeRefundFragment.newInstance(tid, payAmount);
        ((SupportFragment)
                getParentFragment()
                        .getParentFragment()).start(tradeRefundFragment);
    }

    /**
     * Each call builds a new adapter and replaces the old one; the adapter gets the presenter so
     * that row actions reach it.
     */
    @Override
    public void handleTrades(List<Trade> tradesList) {
        TradeListAdapter tradesAdapter = new TradeListAdapter(mActivity, tradesList);
        tradesAdapter.setPresenter(presenter);
        setAdapter(tradesAdapter);
    }

    /**
     * Only asks the list to redraw; the data list itself is not replaced.
     */
    @Override
    public void refreshTradeList() {
        notifyDataChanged();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CALL_PHONE_PERMISSION) {
            YZDialog.singleButton(mActivity).message(R.string.phone_permission_denied).show();
        }
    }

    @Override
    public void showSendGoods(Trade trade) {
        TradeSendGoodsFragment sendGoodsFragment = TradeSendGoodsFragment.newInstance(trade.getTid());
        ((SupportFragment) getParentFragment().getParentFragment()).start(sendGoodsFragment);
    }

    @Override
    public void showUserGuide(String url) {
        CustomWebViewActivity.startWithUrl(mActivity, url);
    }

    @Override
    public void showTradeMemo(Trade trade) {
        TradeMemoFragment memoFragment = TradeMemoFragment.newInstance(trade.getTid(), trade.getTradeMemo());
        ((SupportFragment) getParentFragment().getParentFragment()).start(memoFragment);
    }

    /**
     * Confirming sends the package number together with the nick name from UserStorage; the
     * negative listener does nothing.
     */
    @Override
    public void showCancelPackConfirm(final String packageNo) {
        YZDialog.confirm(mActivity)
                .message(R.string.pf_trade_cancel_pack)
                .negativeText(R.string.pf_trade_no_cancel)
                .negativeListener(new YZDialog.NegativeListener() {
                    @Override
                    public void onNegative2() {
                    }
                })
                .positiveText(R.string.pf_trade_cancel_sure)
                .positiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        presenter.confirmCancelPack(packageNo, UserStorage.getNickName());
                    }
                })
                .show();
    }

    /**
     * Payment and post fee go to the price page as text made by String.valueOf, alongside the
     * trade id.
     */
    @Override
    public void showModifyPrice(Trade trade) {

        String payment = String.valueOf(trade.getPayment());
        String postFee = String.valueOf(trade.getPostFee());
        TradeModifyPriceFragment tradeModifyPriceFragment = TradeModifyPriceFragment.newInstance(trade.getTid(), payment, postFee);
        ((SupportFragment) getParentFragment().getParentFragment()).start(tradeModifyPriceFragment);
    }

    /**
     * After a package is cancelled, the trade goes straight to the send-goods page.
     */
    @Override
    public void onPackCancelled(String tradeId) {
        TradeSendGoodsFragment sendGoodsFragment = TradeSendGoodsFragment.newInstance(tradeId);
        ((SupportFragment) getParentFragment().getParentFragment()).start(sendGoodsFragment);
    }

    @Override
    public void showTradeDetail(Trade trade) {
        OrderDetailFragment orderDetailFragment = OrderDetailFragment.newInstance(trade.getTid());
        ((SupportFragment) getParentFragment().getParentFragment()).start(orderDetailFragment);
    }

    @Override
    public void onLoadStart() {
        showLoading();
    }

    /**
     * Only the buyer id is filled in the CustomerEntity; it is taken from the trade's user id and
     * passed under the customer_member key.
     */
    @Override
    public void showCustomerProfile(Trade trade) {
        CustomerEntity entity = new CustomerEntity();
        entity.setBuyerId(trade.getUserId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_member", entity);
        CustomerManageActivity.startProfile(mActivity, bundle);
    }

    /**
     * Only hides the loading indicator; showPackTaking also calls it when its dialog is
     * acknowledged.
     */
    @Override
    public void onLoadError() {
        hideLoading();
    }

    /**
     * Replaces the row in place; the list length stays the same, so the empty view is not touched.
     */
    @Override
    public void onMemoUpdated(Trade trade) {
        adapter.updateItem(trade);

    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((TradeOperationContract.OperationPresenter) presenter);
    }

    /**
     * With both ids at 0 the general list loads. If either id is set, both are sent as strings:
     * for example, fansId 42 and buyerId 0 give loadBuyerTrades("42", "0").
     */
    @Override
    public void loadData() {
        if (0L == fansId && 0L == buyerId) {
            presenter.loadTrades();
        } else {
            presenter.loadBuyerTrades(String.valueOf(fansId), String.valueOf(buyerId));
        }
    }


    /**
     * Removes the trade, then decides the empty view from the new count; removing the only row
     * leaves 0, which shows the empty view and turns refresh off.
     */
    @Override
    public void onGoodsSent(Trade trade) {
        adapter.removeItem(trade);
        setShowListEmptyView(adapter.getItemCount() == 0);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    /**
     * Acknowledging the notice only hides the loading indicator.
     */
    @Override
    public void showPackTaking() {
        YZDialog.singleButton(mActivity)
                .message(R.string.pf_trade_pack_taking)
                .positiveText(R.string.pf_known)
                .positiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        onLoadError();
                    }
                })
                .show();
    }

    /**
     * Same pattern as onGoodsSent: remove the row, then toggle the empty view on the new count.
     */
    @Override
    public void onTradeClosed(Trade trade) {
        adapter.removeItem(trade);
        setShowListEmptyView(adapter.getItemCount() == 0);
    }

    @Override
    public void showToast(String msg) {
        showToastMessage(msg);
    }

    /**
     * Shows a fixed failure message through onLoadPage.
     */
    @Override
    public void showCancelPackFailed() {
        onLoadPage(R.string.pf_trade_cancel_pack_fail);
    }


    @Override
    public void onPriceModified(Trade trade) {
        adapter.updateItem(trade);
    }

    /**
     * Dials the stored phoneNumber when CALL_PHONE is held; otherwise it requests the permission.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE_PERMISSION)
    public void callBuyer() {
        String[] phonePermissions = new String[]{Manifest.permission.CALL_PHONE};
        if (PermissionUtils.hasPermissions(mActivity, phonePermissions)) {
            IntentUtils.dialPhone(mActivity, phoneNumber);
        } else {
            PermissionUtils.requestPermissions(this, null, REQUEST_CALL_PHONE_PERMISSION, phonePermissions);
        }
    }

    /**
     * Refunded trades leave the list the same way as sent or closed ones.
     */
    @Override
    public void onRefunded(Trade trade) {
        adapter.removeItem(trade);
        setShowListEmptyView(adapter.getItemCount() == 0);
    }

    /**
     * Load-more is switched on or off from the presenter's answer about further pages.
     */
    @Override
    public void setListHasMore(boolean isHaveMore) {
        setLoadMoreEnabled(isHaveMore);
    }

    @Override
    public void setListRefreshStatus(boolean refresh) {
        setRefreshing(refresh);
    }

    @Override
    public void setShowListEmptyView(boolean isEmpty) {
        // Pull-to-refresh is disabled while the empty view shows and enabled again when rows
        // exist.
        if (isEmpty) {
            // 展示 empty view
            mEmptyView.setVisibility(View.VISIBLE);
            // 对 titan 进行设置
            setRefreshEnabled(false);
        } else {
            // 不展示 empty view
            mEmptyView.setVisibility(View.GONE);
            // 对 titan 进行恢复设置
            setRefreshEnabled(true);
        }
    }


    /**
     * Keys missing from the arguments keep the field defaults, and an empty or absent bundle skips
     * all of them. The fields are read before the presenter is built because it takes tradeStatus
     * and tradeType; the instance is not kept here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle && !bundle.isEmpty()) {
            if (bundle.containsKey("TradesListFragment_TRADE_STATUS")) {
                tradeStatus = bundle.getString("TradesListFragment_TRADE_STATUS");
            }
            if (bundle.containsKey("TradesListFragment_TRADE_TYPE")) {
                tradeType = bundle.getString("TradesListFragment_TRADE_TYPE");
            }
            if (bundle.containsKey("TradesListFragment_FANS_ID")) {
                fansId = bundle.getLong("TradesListFragment_FANS_ID", 0L);
            }
            if (bundle.containsKey("TradesListFragment_BUYER_ID")) {
                buyerId = bundle.getLong("TradesListFragment_BUYER_ID", 0L);
            }
            if (bundle.containsKey("lazy_mode")) {
                lazyMode = bundle.getBoolean("lazy_mode", false);
            }
        }
        new OrderListPresenter(this, tradeStatus, tradeType);
    }

    /**
     * Each of the three buttons bound below forwards straight to the presenter.
     */
    @OnClick(R.id.order_share_shop)
    void onShareShop() {
        presenter.shareShop();
    }

    @OnClick(R.id.order_user_guide)
    void onShowUserGuide() {
        presenter.openUserGuide();
    }

    @OnClick(R.id.order_call_youzan)
    void onShowContact() {
        presenter.contactService();
    }
}
