/*
 * Declares a paged group list as a view and presenter pair: the view takes a list of
 * ProductGroupEntity along with loading, toast, paging, refresh and empty-state signals, and the
 * presenter brackets its work with init and release.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;

import java.util.List;

/**
 * The group dropdown over the product lists (components/ProductPagerSelectGroupView,
 * ProductPagerSelectGroupPresenter).
 */
public interface GroupListContract {

    /**
     * Unlike most contracts here, it binds BaseView to this contract's own Presenter rather than
     * Object.
     */
    interface View2 extends BaseView<Presenter> {

        void setGroupListView(List<ProductGroupEntity> productGroupList);

        void refreshList();

        void showLoading();

        void hideLoading();

        void showToast(int resourceId);

        void showToast(String message);

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean isError);

        void setShowListEmptyView(boolean isShow);
    }

    interface Presenter {

        void init();

        void release();

        void loadFirstPage();

        /**
         * Paired with loadFirstPage; the view's setListHasMore is the signal that a further page
         * exists.
         */
        void loadNextPage();
    }
}
