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
        void start();

        /** Loads the first page. */
        void loadItems();

        void loadNextPage();

        void refresh();

        void onItemClick(ProductItem item);

        void setSelectedIds(Set<Long> itemIds);

        /** Removes the products from the group. */
        void removeFromGroup(Set<Long> itemIds);

        /** Adds the picked products to the group. */
        void addItems(ArrayList<ProductItem> items);

        /** Enters multiple-edit mode. */
        void startBatchMode();

        /** Leaves multiple-edit mode. */
        void endBatchMode();

        /** Selects all. */
        void selectAll();

        /** Clears the selection. */
        void deselectAll();

        /** The bottom button: remove the selection, or pick products to add. */
        void onBottomActionClick();
    }

    interface ProductSelectView extends BaseView<ProductSelectPresenter> {

        void initSwipeRefresh();

        void setToolbarTitle(String title);

        void showProductList(List<ProductItem> products);

        void setEditMode(boolean editMode);

        void setEditMenuVisible(boolean visible);

        void refreshAdapter();

        void toggleSelection(ProductItem item);

        void selectAll();

        void clearSelection();

        void notifySelectionState();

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
