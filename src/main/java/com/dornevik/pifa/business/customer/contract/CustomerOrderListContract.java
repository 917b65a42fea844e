package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.order.entity.Trade;

import java.util.List;

/**
 * MVP pair for a customer's order list; orders are Trade entities.
 */
public interface CustomerOrderListContract {

    interface CustomerOrderListPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void showLoading();

        void showCount(int count);

        void showRange(String start, String end);

        /**
         * Takes the same start and end arguments as showRange.
         */
        void hideRange(String start, String end);

        void onStart();

        void onStop();
    }

    interface CustomerOrderListView extends com.youzan.mobile.core.mvp.BaseView {

        void setOrders(List<Trade> orders);

        void addOrder(Trade order);

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean status);

        void setShowListEmptyView(boolean enable);

        void hideLoadingView();

        void showLoadingView();

        void showPage(int msg);

        void showSnackbar(String msg);

        void onLoadMore();
    }
}
