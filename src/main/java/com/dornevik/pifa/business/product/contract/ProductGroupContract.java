/*
 * Declares a group picker for several products: the presenter loads, refreshes and toggles
 * ProductGroupEntity items, then saves. The view gets the groups together with a set of selected
 * keys, and it receives the same key set again when saving finishes.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;

import java.util.List;
import java.util.Set;

/**
 * Changing the groups of several products (ProductMultipleEditGroupFragment,
 * GroupPickerPresenterImpl).
 */
public interface ProductGroupContract {

    interface View2 extends BaseView<Object> {

        void initToolbar();

        void setupRefreshListener();

        /**
         * Selection travels as a separate set of string keys rather than as state on the group
         * entities.
         */
        void showGroups(List<ProductGroupEntity> groups, Set<String> selectedKeys);

        void refreshList();

        /** The groups are saved: closes the page. */
        void onGroupsSaved(Set<String> selectedKeys);

        void showLoadingView();

        void hideLoadingView();

        void showMessageRes(int resId);

        void showError(String message);

        void setListHasMore(boolean isHasMore);

        void setListRefreshStatus(boolean isRefreshing);

        void setShowListEmptyView(boolean isShowEmptyView);
    }

    interface Presenter {

        void onStart();

        void onStop();

        void start();

        void loadGroups();

        void refreshGroups();

        /**
         * Takes a whole entity per toggle; save has no arguments, so the presenter keeps the
         * selection between calls.
         */
        void toggleGroup(ProductGroupEntity group);

        void save();
    }
}
