package com.dornevik.pifa.business.order.contract;


import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

public interface TradeMemoContract {

    interface MemoView extends BaseView {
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

        void onMemoSaved();

        void showMemo(String memo);

        void showDeleteButton();

        void showMemoEmptyTip();
    }

    interface MemoPresenter extends BasePresenter<MemoView> {

        void onStart();

        void onStop();

        void loadMemo();

        void submitMemo(String memo);

        void deleteMemo();

        /**
         * Unlike the other calls, this returns a result: whether the input differs from the memo,
         * so the page asks before leaving with changes.
         */
        boolean isMemoChanged(String input);
    }
}
