package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the shop logo screen. The presenter loads, saves and releases; the view renders
 * each shop field separately.
 */
public interface ShopLogoContract {

    interface ShopLogoPresenter extends BasePresenter {

        void load();

        void save();

        void release();
    }

    interface ShopLogoView extends BaseView<ShopLogoPresenter> {

        void showShopInfo(ShopInfo shopInfo);

        void showLogo(String logo);

        void showName(String shopName);

        void showDescription(String description);

        void showPhone(String phone);

        void showAddress(String address);

        void showWebsite(String website);

        void showEmail(String email);

        void showFax(String fax);

        void requestCaptcha();
    }
}
