/*
 * Declares the group detail page. The presenter fills in the name and product count, opens the
 * rename and products pages, asks before deleting and then deletes. The view shows progress,
 * toasts and closes itself.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;

/**
 * 分组详情contract: ProductGroupDetailFragment and ProductGroupDetailPresenter.
 */
public interface ProductGroupDetailContract {

    interface ProductGroupDetailView extends BaseView<Object> {

        void showGroupName(String name);

        void showProductCount(int productCount);

        /**
         * The confirmation receives the group's product count, the same int that showProductCount
         * displays.
         */
        void showDeleteConfirm(int productCount);

        void openEditPage(ProductGroupEntity group);

        void openProductsEdit(ProductGroupEntity group);

        void showProgress();

        void hideProgress();

        void showToastRes(int resId);

        void showToast(String message);

        /** Closes the page. */
        void closePage();
    }

    interface ProductGroupDetailPresenter {

        void subscribeEvents();

        void unsubscribeEvents();

        void refreshView();

        /**
         * Receives the updated group entity in place of the one shown.
         */
        void showUpdated(ProductGroupEntity newGroup);

        /** The name row: opens the rename page. */
        void openEditPage();

        /** The products row. */
        void openProductsEdit();

        /** The delete menu: asks first. */
        void confirmDelete();

        void deleteGroup();
    }
}
