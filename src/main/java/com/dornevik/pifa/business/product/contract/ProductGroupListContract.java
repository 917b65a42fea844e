/*
 * Declares the shop's group list. The presenter loads and refreshes the groups, adds a newly
 * created one and opens the detail page of a tapped one. The view shows the list with its refresh,
 * empty and has-more states.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;

import java.util.List;

/**
 * The shop groups list (ProductGroupManageFragment) and its presenter (ProductGroupListPresenter).
 */
public interface ProductGroupListContract {

    interface ProductGroupListView extends BaseView<Object> {

        void showGroupList(List<ProductGroupEntity> groups);

        /** Redraws the list after a change. */
        void refreshList();

        void setListHasMore(boolean moreOrNot);

        void setListRefreshStatus(boolean flag);

        void setShowListEmptyView(boolean flag);

        void showProgress();

        void hideProgress();

        void showToastRes(int resId);

        void showToast(String message);

        /** Opens the add-group page. */
        void openAddGroupPage();

        void openDetailPage(ProductGroupEntity group);
    }

    interface ProductGroupListPresenter {

        void subscribeEvents();

        void unsubscribeEvents();

        void showGroups();

        void loadGroups();

        void refreshGroups();

        /**
         * Receives the group entity to add to the shown list.
         */
        void addGroup(ProductGroupEntity group);

        void openGroup(ProductGroupEntity group);

        /** The add menu. */
        void openAddGroupPage();
    }
}
