package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * This has the same shape as ShopCategoryContract: remove and select by int index, and enable by
 * boolean.
 */
public interface ShopRegionContract {

    /** Implemented by ShopTradeBuyerPayNoticeFragment; called by ShopMinimumOrderPresenter. */
    interface View extends BaseView<Presenter> {
        void selectRegion(int regionId);
        void removeRegion(int removeRegionId);
        void setRegionEnabled(boolean enabled);
        void addMinutesWatcher();
        void showProgress();
        void showMessage(String string);
        void showMessage(int results);
        void refreshRegion();
        void hideProgress();
    }

    /** Implemented by ShopMinimumOrderPresenter; called by ShopTradeBuyerPayNoticeFragment. */
    interface Presenter extends BasePresenter<View> {
        void showRegion(String number);
        void showRegionAt(boolean enabled, int minutes);
        void showLoading();
        void onStart();
        void onStop();
    }
}
