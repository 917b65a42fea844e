package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the shop address screen. Each part of the address is pushed to the view separately.
 */
public interface ShopAddressContract2 {

    interface ShopAddressPresenter extends BasePresenter {

        void load();

        void save();

        void release();
    }

    interface ShopAddressView extends BaseView<ShopAddressPresenter> {

        void showShopInfo(ShopInfo shopInfo);

        void showStreet(String street);

        void showCity(String city);

        void showRegionError(int i);

        void showDistrict(String district);

        void showProvince(String province);

        void showZipCode(String zipCode);

        void showDetail(String detail);

        void requestCaptcha();
    }
}
