/*
 * Shows one page of a customer's orders, filtered by buyer id and order state, as a list with
 * load-more paging. onCreate builds a CustomerOrderListPresenter and reads "buyer_id" and
 * "order_state" from the arguments. The presenter field itself is set only through setPresenter.
 * loadData and onRefresh fetch the first page, and the load-more listener fetches the next one
 * with the same filter. The presenter reports back through setOrders, setListHasMore,
 * setListRefreshStatus and setShowListEmptyView. A tapped row goes to the presenter by position,
 * which can lead to openTradeDetail. initData starts the presenter and onViewDestroyed stops it.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.adapter.CustomerOrderAdapter;
import com.dornevik.pifa.business.customer.contract.CustomerOrderListContract;
import com.dornevik.pifa.business.customer.presenter.CustomerOrderListPresenter;
import com.dornevik.pifa.business.order.entity.Trade;
import com.dornevik.pifa.business.order.view.TradeManageActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.List;

public class CustomerMemberOrderListFragment extends BaseRecyclerPagerFragment<Trade>
        implements CustomerOrderListContract.CustomerOrderListView {
    @BindView(R.id.message_info)
    TextView mEmptyMessageView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    private CustomerOrderListContract.CustomerOrderListPresenter presenter;

    /**
     * Defaults apply only when there are no arguments; newInstance sets none.
     */
    private String orderState = "ALL";
    private String buyerId = "";

    public static CustomerMemberOrderListFragment newInstance() {
        return new CustomerMemberOrderListFragment();
    }

    @Override
    public void showMessage(int msg) {
        showToast(msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        setToolbarVisible(false);
        setRefreshEnabled(false);
        // Asks the presenter to bind its orders before the load-more and click listeners are
        // attached.
        presenter.bindOrders();
        mEmptyMessageView.setText(R.string.order_list_empty);
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page uses the same buyerId and orderState as the first, so paging stays
                // within one filter.
                presenter.loadNextPage(buyerId, orderState);
            }
        });

        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int i, long l) {
                // Passes the tapped position to the presenter, which maps it to an order.
                presenter.openOrder(i);
            }
        });
    }

    public void bindPresenter(CustomerOrderListContract.CustomerOrderListPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openTradeDetail(Trade order) {
        TradeManageActivity.startTradeDetail(mContext, order.getTid());
    }

    @Override
    public void setOrders(List<Trade> orders) {
        // Each call builds a new adapter, replacing the whole list rather than appending to it.
        CustomerOrderAdapter adapter = new CustomerOrderAdapter(mContext, orders);
        setAdapter(adapter);
    }


    @Override
    public void onLoadMore() {
        // Redraws the current adapter in place; no new adapter is created.
        notifyDataChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_customer_member_order_list;
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    /**
     * initData starts the presenter and onViewDestroyed stops it, so the two calls pair up over
     * the view's lifetime.
     */
    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    public void loadData() {
        presenter.loadFirstPage(buyerId, orderState);
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void showSnackbar(String msg) {
        showToastMessage(msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CustomerOrderListPresenter(this);
        final Bundle args = getArguments();
        if (args != null) {
            // If arguments exist but lack a key, getString returns null and overwrites the
            // default.
            orderState = args.getString("order_state");
            buyerId = args.getString("buyer_id");
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadFirstPage(buyerId, orderState);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        // When the presenter reports no more pages, load-more is switched off so onLoadMore stops
        // firing.
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean status) {
        setRefreshing(status);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((CustomerOrderListContract.CustomerOrderListPresenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean enable) {
        // The empty view and the recycler view are always set to opposite visibilities.
        if (enable) {
            mEmptyView.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
        }
    }


}
