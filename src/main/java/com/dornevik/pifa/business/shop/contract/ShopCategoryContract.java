package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * This has the same shape as ShopRegionContract, with categories in place of regions.
 */
public interface ShopCategoryContract {

    interface Presenter extends BasePresenter<View2> {

        void setCategoryEnabled(boolean categoryEnabled);

        void removeCategory(int index);

        void selectCategory(int index);

        void requestCaptcha();

        void refreshCategory();
    }

    interface View2 extends BaseView {

        /**
         * The boolean comes before the index.
         */
        void showCategoryAt(boolean categorySelected, int index);

        void showLoading();

        void showCategory(String categoryName);
    }
}
