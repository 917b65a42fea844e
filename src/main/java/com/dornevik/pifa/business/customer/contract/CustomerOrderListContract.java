/*
 * MVP pair for a buyer's order list. The presenter loads the first and next pages by buyer id and
 * order state and opens an order by position. The view receives the Trade list, flags for more
 * pages, refresh and empty state, and loading and message signals.
 */
package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.order.entity.Trade;

import java.util.List;

public interface CustomerOrderListContract {

    interface CustomerOrderListPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void bindOrders();

        /**
         * Takes a list position, while the view's openTradeDetail receives the Trade itself.
         */
        void openOrder(int position);

        void loadFirstPage(String buyerId, String orderState);

        /**
         * Takes the same buyer id and order state as loadFirstPage.
         */
        void loadNextPage(String buyerId, String orderState);

        void onStart();

        void onStop();
    }

    interface CustomerOrderListView extends com.youzan.mobile.core.mvp.BaseView {

        void setOrders(List<Trade> orders);

        void openTradeDetail(Trade order);

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean status);

        void setShowListEmptyView(boolean enable);

        void hideLoadingView();

        void showLoadingView();

        void showMessage(int msg);

        void showSnackbar(String msg);

        void onLoadMore();
    }
}
