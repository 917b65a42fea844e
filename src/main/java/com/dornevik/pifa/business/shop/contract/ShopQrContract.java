package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the shop QR screen. It has load and save only, with no release step.
 */
public interface ShopQrContract {

    interface ShopQrPresenter extends BasePresenter {

        void load();

        void save();
    }

    interface ShopQrView extends BaseView<ShopQrPresenter> {

        void showShopInfo(ShopInfo shopInfo);

        void showTitle(String title);

        void showEnabled(boolean enabled);

        void showQrCode(String qrCode);
    }
}
