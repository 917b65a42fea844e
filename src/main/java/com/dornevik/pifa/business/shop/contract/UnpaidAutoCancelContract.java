package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The setting page for closing unpaid orders: a switch and the minutes after which an unpaid order
 * is closed.
 */
public interface UnpaidAutoCancelContract {

    /** Implemented by ShopTradeUnpayAutoCancelFragment; called by UnpaidAutoCancelPresenter. */
    interface View extends BaseView<Presenter> {
        void showMinutes(int minutes);
        void showMinutesTip(int minutes);
        void setAutoCancel(boolean enabled);
        void addMinutesWatcher();
        void showProgress();
        void showMessage(String string);
        void showMessage(int results);
        void closeWithResult();
        void hideProgress();
    }

    /** Implemented by UnpaidAutoCancelPresenter; called by ShopTradeUnpayAutoCancelFragment. */
    interface Presenter extends BasePresenter<View> {
        void updateMinutesTip(String number);
        void save(boolean enabled, int number);
        void load();
        void onStart();
        void onStop();
    }
}
