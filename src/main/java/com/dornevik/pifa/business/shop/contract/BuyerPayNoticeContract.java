package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the page that sets the reminder to buyers who have not paid: whether it is on and
 * after how many minutes.
 */
public interface BuyerPayNoticeContract {

    /** Implemented by ShopTradeBuyerPayNoticeFragment; called by BuyerPayNoticePresenter. */
    interface View extends BaseView<Presenter> {
        void showMinutes(int minutes);
        void showMinutesTips(int minutes);
        void showAutoUrge(boolean enabled);
        void addMinutesWatcher();
        void showProgress();
        void showMessage(String string);
        void showMessage(int results);
        void finishWithResult();
        void hideProgress();
    }

    /** Implemented by BuyerPayNoticePresenter; called by ShopTradeBuyerPayNoticeFragment. */
    interface Presenter extends BasePresenter<View> {
        void updateMinutesTips(String number);
        void save(boolean enabled, int minutes);
        void load();
        void onStart();
        void onStop();
    }
}
