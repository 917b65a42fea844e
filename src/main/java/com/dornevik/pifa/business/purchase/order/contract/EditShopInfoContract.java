package com.dornevik.pifa.business.purchase.order.contract;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Typing the shop's name and address by hand, handed back to the upload form.
 */
public interface EditShopInfoContract {

    interface Presenter extends BasePresenter<View2> {
        void saveShopInfo(String shopName, String shopAddress);

        void pause();

        void resume();
    }

    interface View2 extends BaseView<Object> {
        void showShopNameEmptyError();

        void showShopAddressEmptyError();

        void returnShopInfo(String shopName, String address);
    }
}
