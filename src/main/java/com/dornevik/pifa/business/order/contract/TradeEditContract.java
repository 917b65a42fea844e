package com.dornevik.pifa.business.order.contract;


import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

public interface TradeEditContract {

    /**
     * Prices are passed as strings; showPriceNotChangedTip and onPriceChanged take no arguments.
     */
    interface EditView extends BaseView {
        /** The shared subscribers report a refused call here; the screen shows it with its own hook. */
        @Override
        default void showError(String message) {
            showMessage(message);
        }

        @Override
        default void showErrorRes(int messageRes) {
            showMessageRes(messageRes);
        }

        // Hooks the screen overrides; no presenter calls them.

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void showMessage(String message) {
        }

        default void showMessageRes(int messageRes) {
        }

        void showPriceEmptyTip();

        void setOriginalPriceText(String price);

        void showPriceNotChangedTip();

        void setPriceText(String price);

        void onPriceChanged();
    }

    interface EditPresenter extends BasePresenter<EditView> {

        void onStart();

        void onStop();

        void showOriginalPrice();

        void submitPrice(String input);
    }
}
