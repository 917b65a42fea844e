/*
 * Declares the add-or-rename group page: the presenter sets the title for adding or editing, saves
 * the typed name and reports success with the saved entity.
 */
package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import android.support.annotation.StringRes;

import com.dornevik.pifa.business.product.entity.ProductGroupEntity;

/**
 * 添加分组contract: ProductGroupAddOrEditFragment and ProductGroupEditPresenter.
 */
public interface ProductGroupEditContract {

    interface ProductGroupEditView extends BaseView<Object> {

        void showAddTitle();

        /**
         * The edit title receives the group being edited, while the add title takes nothing.
         */
        void showEditTitle(ProductGroupEntity group);

        /** Moves the focus to the name field. */
        void focusNameField();

        void showErrorDialog(@StringRes int msgResId);

        void showMessage(int resId);

        void showError(String error);

        void showLoadingView();

        void hideLoadingView();

        void onSaveSuccess(ProductGroupEntity group);
    }

    interface ProductGroupEditPresenter {

        void onStart();

        void onStop();

        void initView();

        /**
         * Receives the name as typed.
         */
        void saveName(String name);
    }
}
