/*
 * Pairs the uploaded-order list's presenter and view for one check state. Paging goes both ways:
 * the presenter's loadNextPage calls the view's loadNextPage, and the view reports onLoadMore back
 * to the presenter, which fetches the next page only while more exist. A row tap makes the
 * presenter open the checking, passed or failed screen for that order.
 */
package com.dornevik.pifa.business.purchase.order.contract;

import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of uploaded orders of one check state ("wait", "pass", "failed").
 */
public interface PurchaseUploadOrderListContract {

    interface Presenter extends BasePresenter<View2> {
        void start();

        void firstLoad();

        void refreshData();

        void onRefresh();

        void onLoadMore();

        void loadNextPage();

        void onItemClick(int index);

        void onShopClick(String url);

        void onImageClick(String url);
    }

    interface View2 extends BaseView<Object> {
        void showOrders(List<PurchaseUploadOrderEntity> entities);

        /**
         * The presenter passes whether the list is empty together with its own status and market
         * id, so the empty view can vary by state and market.
         */
        void showEmptyState(boolean noOrders, String status, long marketId);

        void setShowListEmptyView(boolean showEmptyView);

        void setListHasMore(boolean more);

        void setListRefreshStatus(boolean refresh);

        void showErrorMessage(String errorMessage);

        void onListStart();

        void onListReset();

        void loadNextPage();

        void removeItemAt(int position);

        void openChecking(PurchaseUploadOrderEntity entity);

        void openVerifyOk(PurchaseUploadOrderEntity entity);

        void openVerifyFailed(PurchaseUploadOrderEntity entity);

        void openWebPage(String url);

        void pickImages(ArrayList<String> urls);

        void onLoadMore();
    }
}
