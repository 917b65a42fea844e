package com.dornevik.pifa.business.order.contract;


import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

public interface TradeEditContract {

    /**
     * Edits are addressed by field name; saveEdit and finishEdit take no arguments.
     */
    interface EditPresenter extends BaseView {

        // Hooks the screen overrides; no presenter calls them.

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void showMessage(String message) {
        }

        default void showMessageRes(int messageRes) {
        }

        void requestCaptcha();

        void setEditText(String field);

        void saveEdit();

        void validateEdit(String field);

        void finishEdit();
    }

    interface EditView extends BasePresenter<EditPresenter> {

        void onStart();

        void onStop();

        void showLoading();

        void showText(String field);
    }
}
