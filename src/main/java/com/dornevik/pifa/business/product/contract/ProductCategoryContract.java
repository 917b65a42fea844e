/*
 * Declares category choice level by level. The presenter loads the categories of the current
 * level, reacts to taps on a row or on a breadcrumb level, and refreshes. The view shows the list
 * and the breadcrumb names, and returns the result through onSelectResult.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing a product category (ProductCategoryFragment, ProductCategoryPresenter).
 */
public interface ProductCategoryContract {

    interface ProductCategoryPresenter {

        void onStart();

        void onStop();

        void initView();

        /** Loads the categories of the current level. */
        void loadCategories();

        void onRefresh();

        void onCategoryClick(int position);

        /** Goes back to a level of the breadcrumb (0: the top). */
        void onNavItemClick(int level);
    }

    interface ProductCategoryView extends BaseView<Object> {

        /**
         * selectedCID is passed with the list as a long category id.
         */
        void showCategories(List<ProductCategory> categories, long selectedCID);

        /**
         * The breadcrumb labels are plain strings, one per entry.
         */
        void showNavItems(List<String> navItems);

        void refreshList();

        /**
         * Returns the chosen category together with a list of selected categories.
         */
        void onSelectResult(ProductCategory category, ArrayList<ProductCategory> selectedCategories);

        void showLoadingView();

        void hideLoadingView();

        void showError(String error);

        void showMessage(int message);

        void setShowListEmptyView(boolean isShowEmptyView);

        void setListRefreshStatus(boolean isRefreshing);

        void setListHasMore(boolean hasMore);
    }
}
