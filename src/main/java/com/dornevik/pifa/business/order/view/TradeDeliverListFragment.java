/*
 * Lists deliveries in a refreshable, paginated recycler view and opens the combined-delivery
 * details for a chosen entry. onCreate builds the presenter with this view. onViewReady sets the
 * title, initialises the presenter and wires load-more, and onLazyInit shows the refresh indicator
 * and requests the first page. The presenter sends data back through showDeliverList,
 * notifyDeliverListChanged, setListHasMore and setShowListEmptyView, and calls showDeliverDetails
 * to navigate.
 */
package com.dornevik.pifa.business.order.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.adapter.DeliverListAdapter;
import com.dornevik.pifa.business.order.contract.TradeDeliverListContract;
import com.dornevik.pifa.business.order.entity.DeliverInfoEntity;
import com.dornevik.pifa.business.order.presenter.TradeDeliverListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanRecyclerView;

import java.util.ArrayList;

/**
 * @desc 交易管理的物流列表Fragment
 */
public class TradeDeliverListFragment extends BaseRecyclerFragment<DeliverInfoEntity> implements TradeDeliverListContract.View {
    @BindView(R.id.message_icon)
    ImageView mMessageIcon;

    @BindView(R.id.message_info)
    TextView mMessageInfo;

    /**
     * Assigned only through setPresenter or bindPresenter. Every lifecycle hook below dereferences
     * it.
     */
    private TradeDeliverListContract.Presenter presenter;

    public static TradeDeliverListFragment createInstance() {
        return new TradeDeliverListFragment();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    protected void initData() {
        presenter.onStart();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onStop();
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    /**
     * The first load happens here on lazy initialisation, and the spinner is turned on before the
     * request goes out.
     */
    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
        setListRefreshStatus(true);
        presenter.loadDeliverList();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        getToolbar().setTitle(R.string.pf_trade_my_deliver);
        presenter.init();
        // Reaching the end of the list asks the presenter for the next page. setListHasMore
        // controls whether more pages are still offered.
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
    }

    public void bindPresenter(TradeDeliverListContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showDeliverDetails(DeliverInfoEntity deliverInfoEntity) {
        // Pushes the details screen through its entity factory, so that screen takes the entity
        // branch of its initView.
        start(TradeCombineDetailsFragment.createWithEntity(deliverInfoEntity));
    }

    @Override
    public void showDeliverList(ArrayList<DeliverInfoEntity> deliverInfoEntityList) {
        // Each call creates a new adapter, which receives the presenter as well as the list.
        adapter = new DeliverListAdapter(activity, deliverInfoEntityList, presenter);
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void notifyDeliverListChanged() {
        // Notifies the adapter field, which is normally the one set by showDeliverList.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setListRefreshStatus(boolean refresh) {
        setRefreshing(refresh);
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        getRecyclerView().setHasMore(hasMore);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((TradeDeliverListContract.Presenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean show) {
        // The empty state and the list are shown exclusively: true shows the icon and message and
        // hides the list, and false does the reverse.
        if (show) {
            mMessageIcon.setVisibility(View.VISIBLE);
            mMessageInfo.setVisibility(View.VISIBLE);
            getRecyclerView().setVisibility(View.GONE);
        } else {
            mMessageIcon.setVisibility(View.GONE);
            mMessageInfo.setVisibility(View.GONE);
            getRecyclerView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built with this view but not kept here. The field is set only when
        // setPresenter is called.
        new TradeDeliverListPresenter(this);
    }
}
