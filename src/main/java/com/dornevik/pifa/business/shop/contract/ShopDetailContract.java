package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * A single load method paired with a single view method.
 */
public interface ShopDetailContract {

    interface Presenter extends BasePresenter<View2> {
        void loadDetail(ShopInfo shopInfo);
    }

    interface View2 extends BaseView {
        void showLoading();
    }
}
