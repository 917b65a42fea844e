/*
 * MVP pair for the paged tag list. The presenter binds, loads, reloads and pages tags and opens
 * one by position; the view receives CustomerTagEntity lists and list-state flags. The two default
 * methods route the base subscribe and unsubscribe to onStart and onStop, so an implementation
 * only has to write onStart and onStop.
 */
package com.dornevik.pifa.business.customer.contract;

import com.dornevik.pifa.business.customer.entity.CustomerTagEntity;

import java.util.List;

public interface CustomerTagListContract {

    interface CustomerTagListPresenter extends com.youzan.mobile.core.mvp.BaseListPresenter {

        void bindTags();

        /**
         * Takes a position; the view's openTagEdit receives the tag entity.
         */
        void openTag(int position);

        void loadNextPage();

        void reload();

        void loadPage();

        void onStart();

        void onStop();

        /** The list screen calls the base names; the presenter's are onStart/onStop. */
        @Override
        default void subscribe() {
            // An implementation that overrides subscribe replaces this default, and onStart then
            // runs only if that override calls it.
            onStart();
        }

        @Override
        default void unsubscribe() {
            onStop();
        }
    }

    interface CustomerTagListView extends com.youzan.mobile.core.mvp.BaseView {

        void openTagEdit(CustomerTagEntity tag);

        void setTags(List<CustomerTagEntity> tags);

        void notifyDataChanged();

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean isRefreshing);

        void setShowListEmptyView(boolean isShow);

        void hideLoading6();

        void onLoadingDone();

        void showLoading5();

        void showToast2(int resId);

        void showToastMessage2(String message);
    }
}
