package com.dornevik.pifa.business.main.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Empty contract for screens that have no behaviour yet.
 */
public interface PlaceholderContract {

    interface  Presenter extends BasePresenter {

    }

    /**
     * Raw BaseView, so this view has no presenter type bound. Its toasts and event release are
     * what the seller home implements.
     */
    interface View2 extends BaseView {

        void showToast(int msgId);

        void showToastText(String message);

        void unsubscribeEvents();
    }
}
