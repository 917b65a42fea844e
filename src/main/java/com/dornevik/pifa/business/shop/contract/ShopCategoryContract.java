package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * This has the same shape as ShopRegionContract, with categories in place of regions.
 */
public interface ShopCategoryContract {

    /** Implemented by ShopTradeUnpayAutoCancelFragment; called by ShopOrderQuantityPresenter. */
    interface View extends BaseView<Presenter> {
        void selectCategory(int countId);
        void removeCategory(int removeCountId);
        void setCategoryEnabled(boolean enabled);
        void addMinutesWatcher();
        void showProgress();
        void showMessage(String string);
        void showMessage(int results);
        void refreshCategory();
        void hideProgress();
    }

    /** Implemented by ShopOrderQuantityPresenter; called by ShopTradeUnpayAutoCancelFragment. */
    interface Presenter extends BasePresenter<View> {
        void showCategory(String number);
        void showCategoryAt(boolean enabled, int number);
        void showLoading();
        void onStart();
        void onStop();
    }
}
