/*
 * Defines the view and presenter pair for the paged delivery list. init hands the view the
 * presenter's single list once. Later loads change that same list in place and then call
 * notifyDeliverListChanged. refresh restarts from page 1, and loadMore continues from the next
 * page.
 */
package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;
import com.dornevik.pifa.business.order.entity.DeliverInfoEntity;

import java.util.ArrayList;

/**
 * The shop's combined-package deliveries, a page at a time; a row opens its details.
 */
public interface TradeDeliverListContract {

    interface View extends BaseView {
        @Override
        default void showError(String message) {
            showMessage(message);
        }

        @Override
        default void showErrorRes(int messageRes) {
            showMessage(messageRes);
        }

        void showLoading();

        void showMessage(int resId);

        void showMessage(String msg);

        void showDeliverDetails(DeliverInfoEntity deliverInfoEntity);

        /**
         * Receives the presenter's own list instance, which the view keeps rather than getting a
         * new list for each page.
         */
        void showDeliverList(ArrayList<DeliverInfoEntity> deliverInfoEntityList);

        void notifyDeliverListChanged();

        void setListRefreshStatus(boolean refresh);

        void setListHasMore(boolean hasMore);

        void setShowListEmptyView(boolean show);
    }

    interface Presenter extends BasePresenter<View> {

        void onStart();

        void onStop();

        void init();

        void refresh();

        void loadDeliverList();

        /**
         * Does nothing while a load is still running; refresh has no such guard.
         */
        void loadMore();

        void openDeliverDetails(DeliverInfoEntity deliverInfoEntity);
    }
}
