package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.filter.ProductFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The products of a group (ProductGroupProductsEditFragment) and their presenter
 * (ProductGroupItemsPresenter).
 */
public interface ProductSelectContract {

    interface ProductSelectPresenter {

        void subscribe();

        void unsubscribe();

        /** Shows the title, the list and the mode. */
        void onItemSelectLoad();

        /** Loads the first page. */
        void onItemSelectClear();

        void onItemSelectRefresh();

        void onItemSelectDone();

        void onItemSelect(ProductItem item);

        void onItemIdsSelect(Set<Long> itemIds);

        /** Removes the products from the group. */
        void onItemIdsDeselect(Set<Long> itemIds);

        /** Adds the picked products to the group. */
        void onItemsSelect(ArrayList<ProductItem> items);

        /** Enters multiple-edit mode. */
        void onItemSelectCancel();

        /** Leaves multiple-edit mode. */
        void onItemSelectAll();

        /** Selects all. */
        void onItemSelectReset();

        /** Clears the selection. */
        void onItemSelectSubmit();

        /** The bottom button: remove the selection, or pick products to add. */
        void onItemSelectBack();
    }

    interface ProductSelectView extends BaseView<ProductSelectPresenter> {

        void initSwipeRefresh();

        void setToolbarTitle(String title);

        void showProductList(List<ProductItem> products);

        void setEditMode(boolean editMode);

        void setEditMenuVisible(boolean visible);

        void refreshAdapter();

        void updateItem(ProductItem item);

        void resetSelection();

        void finishLoadMore();

        void endRefresh();

        void showRemoveConfirm(Set<Long> ids);

        void openSearch(ProductFilter filter);

        void showNoGoodsNotice();

        void showProgress();

        void hideProgress();

        void showMessage(int message);

        void showMessage(String message);

        void setShowListEmptyView(boolean showEmptyView);

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean isRefreshing);
    }
}
