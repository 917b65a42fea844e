/*
 * Declares the screen of failed background uploads. The presenter loads and shows the error
 * entities and handles dropping or retrying one of them. The view shows the list, its refresh,
 * empty and has-more states, and the edit page for a single entity.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductBgRequestErrorEntity;

import java.util.List;

/**
 * The failed background uploads (ProductBgRequestErrorFragment, ProductBgRequestPresenter).
 */
public interface ProductBgRequestContract {

    interface ProductBgRequestPresenter {

        void subscribeEvents();

        void unsubscribeEvents();

        void showErrors();

        void loadErrors();

        /** Asks before dropping a failed upload. */
        void confirmDelete(ProductBgRequestErrorEntity entity);

        /**
         * Takes the same entity type that the view's confirmDelete shows.
         */
        void dismissError(ProductBgRequestErrorEntity entity);

        /** Opens the form to fix and resubmit it. */
        void retryError(ProductBgRequestErrorEntity entity);
    }

    interface ProductBgRequestView extends BaseView<Object> {

        void showList(List<ProductBgRequestErrorEntity> errorEntities);

        void finishRefresh();

        /**
         * Opens the form for the single failed entity that retryError passes on.
         */
        void openEditPage(ProductBgRequestErrorEntity entity);

        void confirmDelete(ProductBgRequestErrorEntity entity);

        void closePage();

        void showMessage(int resId);

        void showError(String message);

        void showLoadingView();

        void hideLoadingView();

        void setShowListEmptyView(boolean show);

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean refreshing);
    }
}
