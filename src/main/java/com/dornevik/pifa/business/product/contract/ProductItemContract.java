/*
 * Declares the product detail page. The presenter sets up sharing, the tool buttons and the web
 * page. It asks through the view before listing, delisting or deleting, and then acts through
 * delist, listItem and deleteItem. Group choice goes through openGroupSelect and ends in
 * addToGroups with string ids.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductItem;

import java.util.ArrayList;

/**
 * The product detail page (ProductWebFragment) and its presenter (ProductDetailPresenter).
 */
public interface ProductItemContract {

    interface ProductItemView extends BaseView<Object> {

        /**
         * Unlike other views in this package, the presenter is bound with its own type rather than
         * only through BaseView<Object>.
         */
        void bindPresenter(ProductItemPresenter presenter);

        void setupShareMenu(String title);

        /**
         * isListing picks which tool buttons are shown.
         */
        void showToolButtons(boolean isListing);

        void showWebPage(String url);

        void openEditPage(ProductItem productItem);

        void openGroupSelect(ProductItem item);

        void confirmDelisting();

        void confirmListing();

        void confirmDelete();

        /**
         * Sharing has two forms, several pictures or a web page, and both take the same item and
         * share text.
         */
        void shareMultiplePics(ProductItem productItem, String shareText);

        void shareWebPage(ProductItem productItem, String shareText);

        void showProgress();

        void hideProgress();

        void showMessage(int stringResId);

        void showTextMessage(String message);

        void closePage();
    }

    interface ProductItemPresenter {

        void init();

        void start();

        void destroy();

        void share();

        void edit();

        /** Asks before listing or delisting. */
        void toggleShelf();

        void openGroupSelect();

        /** Asks before deleting. */
        void delete();

        void delist();

        void listItem();

        void deleteItem();

        /**
         * Group ids are strings, as in the product edit contract's setGroupIds.
         */
        void addToGroups(ArrayList<String> groupIds);
    }
}
