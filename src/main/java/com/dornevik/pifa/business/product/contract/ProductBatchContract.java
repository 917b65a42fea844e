/*
 * Declares one product list tab and its presenter. The presenter pages through loadFirstPage,
 * loadNextPage and refresh, and reports back through showProducts and the list status setters. The
 * row actions that ask first (deleteItem, takeOffShelf, putOnShelf) are paired with view confirm
 * methods that take one ProductItem. The presenter's removeItem, delistItem and putItemOnSale take
 * the same single item. The batch counterparts take sets of Long ids.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One product list tab (view/ProductListFragment) and its presenter (ProductListPresenterImpl):
 * paging, the row actions behind their confirmations, and the batch actions of multiple-edit mode.
 */
public interface ProductBatchContract {

    interface ProductBatchView extends BaseView<Object> {

        /**
         * listType names the tab that the items belong to; openMultiEdit takes the same string.
         */
        void showProducts(List<ProductItem> productItems, String listType);

        void onListUpdated();

        void setListHasMore(boolean hasMore);

        void setListRefreshStatus(boolean isRefreshing);

        void setShowListEmptyView(boolean isEmpty);

        void showProgress();

        void hideProgress();

        void showMessage(int stringResId);

        void showTextMessage(String message);

        void openWebPage(ProductItem productItem);

        void openEditPage(ProductItem productItem);

        void confirmDelete(ProductItem item);

        void confirmDelisting(ProductItem item);

        void confirmListing(ProductItem item);

        void shareMultiplePics(ProductItem productItem, String shareText);

        void shareWebPage(ProductItem productItem, String shareText);

        void setEditMode(boolean isEditMode);

        void resetAdapter();

        void toggleItem(ProductItem productItem);

        void selectAllItems();

        void deselectAllItems();

        /**
         * The batch confirmations take product ids as a Set<Long>, so an id selected twice appears
         * only once.
         */
        void confirmBatchDelete(Set<Long> ids);

        void confirmDownShelf(Set<Long> ids);

        void confirmUpShelf(Set<Long> ids);

        /**
         * Receives the chosen items as an ArrayList together with the tab's listType.
         */
        void openMultiEdit(ArrayList<ProductItem> productItems, String listType);

        void openQrcodeShare(ArrayList<ProductItem> productItems);

        void showNoGoodsNotice();

        void showTooMuchNotice();
    }

    interface ProductBatchPresenter {

        /** Subscribes to the list events. */
        void init();

        void start();

        void destroy();

        void loadFirstPage();

        void loadNextPage();

        void refresh();

        /** A tap on a row: selects it in multiple-edit mode, else opens the detail. */
        void showItemDetail(ProductItem item);

        void editItem(ProductItem item);

        void shareItem(ProductItem item);

        /** Asks before deleting, delisting or listing one product. */
        void deleteItem(ProductItem item);

        void takeOffShelf(ProductItem item);

        void putOnShelf(ProductItem item);

        void removeItem(ProductItem item);

        void delistItem(ProductItem item);

        void putItemOnSale(ProductItem item);

        /**
         * Takes the same Set<Long> of ids as the view's batch confirmations.
         */
        void removeItems(Set<Long> ids);

        void delistItems(Set<Long> ids);

        void putItemsOnSale(Set<Long> ids);
    }
}
