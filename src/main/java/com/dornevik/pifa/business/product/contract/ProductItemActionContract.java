/*
 * Declares a keyword product list whose rows offer detail, edit, share, delete, delisting and
 * listing actions. Presenter action methods take a ProductItem, and the view has a matching
 * confirm or open method for each action. The remaining view methods cover the list itself,
 * including the keyword title, has-more, refresh and empty-state flags, progress and messages.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductItem;

import java.util.List;

/**
 * The search results (ProductSearchResultFragment) and their presenter (ProductSearchResultPresenter):
 * the same row actions as the product lists.
 */
public interface ProductItemActionContract {

    interface View2 extends BaseView<Object> {

        void setKeywordTitle(String keyword);

        /**
         * The list type travels as a plain string next to the items.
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
    }

    interface Presenter {

        void init();

        void start();

        void destroy();

        void loadProducts();

        void refresh();

        void showItemDetail(ProductItem item);

        void editItem(ProductItem item);

        void shareItem(ProductItem item);

        /** Asks before deleting, delisting or listing. */
        void deleteItem(ProductItem item);

        /**
         * takeOffShelf and putOnShelf sit beside delistItem and putItemOnSale, and the view offers
         * confirmDelisting and confirmListing, so each shelf change has both an asking step and a
         * doing step.
         */
        void takeOffShelf(ProductItem item);

        void putOnShelf(ProductItem item);

        /**
         * Takes the same ProductItem as deleteItem; the view's confirmDelete sits between the two.
         */
        void removeItem(ProductItem item);

        void delistItem(ProductItem item);

        void putItemOnSale(ProductItem item);
    }
}
