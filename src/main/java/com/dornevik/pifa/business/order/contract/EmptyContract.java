package com.dornevik.pifa.business.order.contract;


import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

public interface EmptyContract {

    /**
     * Extends the raw BasePresenter with no view type argument.
     */
    interface EmptyView extends BaseView {
        /** The shared subscribers report a refused call here; the screen shows it with its own hook. */
        @Override
        default void showErrorRes(int messageRes) {
            showMessage(messageRes);
        }

        // Hooks the screen overrides; no presenter calls them.

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void onClick() {
        }

        default void showMessage(int messageRes) {
        }
    }

    interface EmptyPresenter extends BasePresenter<EmptyView> {

        void onStart();

        void onStop();

    }
}
