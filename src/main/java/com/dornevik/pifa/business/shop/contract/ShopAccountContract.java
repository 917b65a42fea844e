package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the shop contact screen: contact name, mobile and WeChat account, each edited on
 * its own page.
 */
public interface ShopAccountContract {

    /** Implemented by ShopContactFragment; called by ShopFieldsPresenter. */
    interface ShopAccountView extends BaseView<ShopAccountPresenter> {
        void showContactName(String contactName);
        void showMobile(String mobile);
        void showWeixin(String weixin);
        void editContactName(String userName);
        void editMobile(String mobile);
        void editWeixin(String weixin);
        void showMessage(int resId);
    }

    /** Implemented by ShopFieldsPresenter; called by ShopContactFragment. */
    interface ShopAccountPresenter extends BasePresenter<ShopAccountView> {
        void editMobile();
        void editContactName();
        void editWeixin();
        void updateContactName(String contactName);
        void updateMobile(String mobile);
        void updateWeixin(String weixin);
        void registerEvents();
        void load();
        void unregisterEvents();
    }
}
