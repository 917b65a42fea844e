package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;
import com.dornevik.pifa.business.order.entity.TradeStatusWrapper;

import java.util.List;

public interface TradeStatusContract {

    /**
     * Groups arrive as a list of lists, each inner list holding status wrappers.
     */
    interface StatusView extends BaseView {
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

        void showLoading();

        void setStatusFilter(List<String> filter);

        void showStatusGroups(List<List<TradeStatusWrapper>> groups);
    }

    interface StatusPresenter extends BasePresenter<StatusView> {

        void onStart();

        void onStop();

        void loadStatusGroups();
    }
}
