package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

/**
 * Contract for the shop contact screen. Name, phone, mobile and fax each get their own view call.
 */
public interface ShopContactContract2 {

    interface ShopContactPresenter extends BasePresenter {

        void load();

        void save();

        void release();
    }

    interface ShopContactView extends BaseView<ShopContactPresenter> {

        void showShopInfo(ShopInfo shopInfo);

        void showContactName(String contactName);

        void showPhone(String phone);

        void showMobile(String mobile);

        void showFax(String fax);

        void requestCaptcha();
    }
}
