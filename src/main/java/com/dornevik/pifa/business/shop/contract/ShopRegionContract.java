package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * This has the same shape as ShopCategoryContract: remove and select by int index, and enable by
 * boolean.
 */
public interface ShopRegionContract {

    interface Presenter extends BasePresenter<View2> {

        void removeRegion(int index);

        void setRegionEnabled(boolean regionEnabled);

        void selectRegion(int index);

        void requestCaptcha();

        void refreshRegion();
    }

    interface View2 extends BaseView {

        /**
         * The boolean comes before the index, the same order as the other ...At methods.
         */
        void showRegionAt(boolean regionSelected, int index);

        void showLoading();

        void showRegion(String regionName);
    }
}
