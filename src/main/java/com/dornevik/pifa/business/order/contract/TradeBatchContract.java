package com.dornevik.pifa.business.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

/**
 * Contract between the batch presenter and view. Trades are passed as lists of string ids, while
 * batch type, tab type and status are plain ints.
 */
public interface TradeBatchContract {

    interface BatchPresenter extends BaseView {
        /** The shared subscribers report a refused call here; the screen shows it with its own hook. */
        @Override
        default void showError(String message) {
            showErrorMessage(message);
        }

        @Override
        default void showErrorRes(int messageRes) {
            showMessage(messageRes);
        }

        // Hooks the screen overrides; no presenter calls them.

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void showErrorMessage(String message) {
        }

        default void showMessage(int messageRes) {
        }

        void showLoading();

        default void dismissLoading() {
            hideLoading();
        }

        void showToast(int messageRes);

        void showCombineSubmitted();

        void submitBatch(List<String> tradeIds);

        void submitBatchWithType(List<String> tradeIds, int batchType);

        void refreshBatch();

        void selectTab(int type);

        void updateBatch(int batchType, List<String> tradeIds);

        void retryLoad();

        void clearBatch();
    }

    interface BatchView extends BasePresenter<BatchPresenter> {

        void onStart();

        void onStop();

        void showLoading();

        void showItems(List<String> tradeIds);

        void showCount(int count);

        void showMessage(int requestCode, String message);

        void hideLoading();

        void showStatus(int status);

        void showEmpty();

        void showError();

        void dismissError();

        void showRetry();
    }
}
