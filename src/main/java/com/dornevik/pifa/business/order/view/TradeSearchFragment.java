/*
 * Runs the order search screen: the toolbar search view submits queries to the attached order
 * presenter, and the presenter answers through the OperationView callbacks that fill the list,
 * toggle the empty view and open per-trade pages or dialogs. The presenter field is set only
 * through setPresenter or attachPresenter, and onViewReady, initData, the search listener and the
 * row adapter all dereference it, so it must be attached before the view is ready. Contacting a
 * buyer stores the phone number in a field so a call can still be made after the CALL_PHONE
 * permission is granted.
 */
package com.dornevik.pifa.business.order.view;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.order.adapter.TradeListAdapter;
import com.dornevik.pifa.business.order.contract.TradeOperationContract;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.presenter.OrderListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;
import com.youzan.titan.TitanRecyclerView;

import java.util.List;

public class TradeSearchFragment extends BaseRecyclerFragment<Trade> implements TradeOperationContract.OperationView, PermissionCallbacks {

    // Request code for the call-phone permission
    private static final int RC_CALL_PHONE = 4;

    /**
     * Bound by TradeSearchFragment_ViewBinding and cleared to null on unbind, so it is only usable
     * between view binding and view destruction.
     */
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.message_info)
    TextView mEmptyMessageView;

    /**
     * Set by showContactDialog and read later by the SMS and dial actions, including the
     * permission-granted path of callBuyer.
     */
    private String buyerPhone;
    /**
     * Assigned in onViewReady before initSearchView runs, because initSearchView reads its action
     * view.
     */
    private MenuItem searchMenuItem;

    private TradeOperationContract.OperationPresenter presenter;

    public static TradeSearchFragment newInstance() {
        return new TradeSearchFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not kept here; the field is filled only when setPresenter or
        // attachPresenter is called with it.
        new OrderListPresenter(this, "", "");
    }

    private void initSearchView() {
        final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);

        // The action view is cast without a check; if the menu item has none, the whole search
        // setup below is skipped.
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();

        if (null != searchView) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
            // Iconified by default, then set not iconified, so the field opens expanded and ready
            // for input instead of as a collapsed icon.
            searchView.setIconifiedByDefault(true);
            searchView.setIconified(false);

            SearchView.SearchAutoComplete searchAutoCompleteTextView =
                    (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            searchAutoCompleteTextView.setHint(getString(R.string.trades_list_search_hint));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves typing to SearchView's default handling; a search is
                    // sent to the presenter only on submit.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    presenter.searchTrades(query);
                    hideSoftInput();
                    return true;
                }
            });

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search view pops this fragment. Returning false still lets
                    // SearchView run its own close handling.
                    pop();
                    return false;
                }
            });

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_search;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle bundle) {

    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setToolbarVisible(true);
        setBackEnabled(true);
        setRefreshEnabled(false);

        final Toolbar toolbar = getToolbar();
        // The menu is inflated before initSearchView so that the search item and its action view
        // exist when they are looked up.
        toolbar.inflateMenu(R.menu.order_search);
        searchMenuItem = toolbar.getMenu().findItem(R.id.action_order_search);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every menu click is reported as consumed; the search item works through its
                // action view rather than this click.
                return true;
            }
        });
        initSearchView();

        mEmptyMessageView.setText(R.string.order_list_empty);
        presenter.initTradeList();

        // Scrolling to the end of the list asks the presenter for the next page; setListHasMore
        // turns this on or off.
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
    }


    /**
     * Sole writer of the presenter field; setPresenter casts its argument and forwards here.
     */
    public void attachPresenter(TradeOperationContract.OperationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showContactDialog(String buyerPhoneNumber) {
        // Kept in a field rather than captured, because callBuyer may be invoked again later by
        // the permission callback and needs the same number.
        buyerPhone = buyerPhoneNumber;
        final String[] items = {
            getString(R.string.order_message_buyer),
            getString(R.string.order_call_buyer)
        };
        YZDialog.list(activity)
            .items(items)
            .cancelable(true)
            .listCallback(new YZDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int position, String text) {
                    // Positions follow the items array: 0 sends an SMS, 1 starts the call flow,
                    // and any other position does nothing.
                    switch (position) {
                        case 0:
                            IntentUtils.sendSms(activity, buyerPhone);
                            break;
                        case 1:
                            callBuyer();
                            break;
                        default:break;
                    }
                }
            })
            .show();
    }

    /**
     * The annotation names the same request code used below, tying a later grant back to this
     * method.
     */
    @AfterPermissionGranted(RC_CALL_PHONE)
    public void callBuyer() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // Dials straight away when CALL_PHONE is already held; otherwise requests it under
        // RC_CALL_PHONE, and a denial is reported in onPermissionsDenied.
        if (PermissionUtils.hasPermissions(activity, perms)) {
            IntentUtils.dialPhone(activity, buyerPhone);
        } else {
            PermissionUtils.requestPermissions(this,
                    null,
                    RC_CALL_PHONE,
                    perms);
        }
    }

    @Override
    public void showCancelPackConfirm(final String tid) {
        YZDialog.confirm(activity)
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
                    // Sent only on confirm, with the current user's nickname alongside the trade
                    // id.
                    presenter.confirmCancelPack(tid, UserStorage.getNickName());
                }
            })
            .show();
    }

    @Override
    public void showTradeDetail(Trade trade) {
        start(OrderDetailFragment.newInstance(trade.getTid()));
    }

    @Override
    public void showTradeMemo(Trade trade) {
        start(TradeMemoFragment.newInstance(trade.getTid(), trade.getTradeMemo()));
    }

    @Override
    public void showRefund(String tid, double price) {
        start(TradeRefundFragment.newInstance(tid, price));
    }

    @Override
    public void showCloseTrade(Trade trade) {
        start(TradeCloseFragment.newInstance(trade.getTid()));
    }

    @Override
    public void handleSendGoods(Trade trade) {
        start(TradeSendGoodsFragment.newInstance(trade.getTid()));
    }

    @Override
    public void onGoodsSent(Trade trade) {
        // The row is dropped locally instead of reloading; when the last row goes (for example 1
        // item becomes 0), the empty view replaces the list.
        adapter.removeItem(trade);
        setShowListEmptyView(adapter.getItemCount() == 0);
    }

    @Override
    public void onTradeClosed(Trade trade) {
        adapter.removeItem(trade);
        setShowListEmptyView(adapter.getItemCount() == 0);
    }

    @Override
    public void onRefunded(Trade trade) {
        adapter.removeItem(trade);
        setShowListEmptyView(adapter.getItemCount() == 0);
    }

    @Override
    public void showModifyPrice(Trade trade) {
        // Payment and post fee reach the modify-price page as strings built with String.valueOf.
        String payment = String.valueOf(trade.getPayment());
        String postFee = String.valueOf(trade.getPostFee());
        start(TradeModifyPriceFragment.newInstance(trade.getTid(), payment, postFee));
    }

    @Override
    public void onMemoUpdated(Trade trade) {
        // The row is updated in place, so the list keeps its position and the other rows.
        adapter.updateItem(trade);
    }

    @Override
    public void onPriceModified(Trade trade) {
        adapter.updateItem(trade);
    }

    @Override
    public void showSendGoods(Trade trade) {
        // The row's send-goods button (the list presenter's sendGoods), as in TradeListFragment.
        handleSendGoods(trade);
    }

    @Override
    public void handleTrades(List<Trade> trades) {
        // A new adapter is built for each delivered list. It gets the presenter so row actions
        // call back into the same presenter.
        final TradeListAdapter tradeListAdapter = new TradeListAdapter(activity, trades);
        tradeListAdapter.setPresenter(presenter);
        setAdapter(tradeListAdapter);
    }

    @Override
    public void refreshTradeList() {
        notifyDataChanged();
    }

    @Override
    public void onPackCancelled(String tid) {
        final TradeSendGoodsFragment tradeSendGoodsFragment = TradeSendGoodsFragment.newInstance(tid);
        // The search page is started on its own (TradeManageFragment.start), not inside a pager,
        // so it starts the send-goods page itself.
        start(tradeSendGoodsFragment);
    }

    @Override
    protected void onViewDestroyed() {
        // Paired with presenter.onStart in initData, so the presenter stops when this view is
        // destroyed.
        presenter.onStop();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a CALL_PHONE denial gets a dialog; denials under other request codes are ignored.
        if (requestCode == RC_CALL_PHONE) {
            YZDialog.singleButton(activity)
                .message(R.string.phone_permission_denied)
                .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionUtils with this fragment as the callbacks, which
        // routes it to onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void openShopSpread() {

    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showUserGuide(String url) {

    }

    @Override
    public void showPackTaking() {
        YZDialog.singleButton(activity)
                .message(R.string.pf_trade_pack_taking)
                .buttonText(R.string.pf_known)
                .positiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive2() {
                        // Acknowledging the notice ends the loading state through onCancelSuccess.
                        onCancelSuccess();
                    }
                })
                .show();
    }

    @Override
    public void showMessage(int strId) {
        showToast(strId);
    }

    @Override
    public void showCancelPackFailed() {
        showMessage(R.string.pf_trade_cancel_pack_fail);
    }

    @Override
    public void onCancelSuccess() {
        hideLoading();
    }

    @Override
    public void showCustomerProfile(Trade trade) {
        // Only the buyer id is filled in. The profile screen receives the entity under the
        // "customer_member" bundle key.
        CustomerEntity customerEntity = new CustomerEntity();
        customerEntity.setBuyerId(trade.getUserId());
        Bundle extra = new Bundle();
        extra.putParcelable("customer_member", customerEntity);
        CustomerManageActivity.startProfile(activity, extra);
    }

    @Override
    public void showPromptText(String text) {
        showToastMessage(text);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        startRefresh();
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    public void setShowListEmptyView(boolean isShow){
        // Exactly one of the empty view and the recycler view is visible after each call.
        if (isShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListHasMore(boolean hasMore){
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean isRefreshing){
        setRefreshing(isRefreshing);
    }

    @Override
    public void setPresenter(Object presenter){
        attachPresenter((TradeOperationContract.OperationPresenter) presenter);
    }
}
