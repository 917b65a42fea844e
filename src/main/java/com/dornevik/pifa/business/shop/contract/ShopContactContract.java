package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the shop contact screen: contact name, mobile and WeChat account, each edited on
 * its own page.
 */
public interface ShopContactContract {

    /** Implemented by ShopContactFragment; called by ShopContactPresenter. */
    interface View extends BaseView<Presenter> {
        void showContactName(String contactName);
        void showMobile(String mobile);
        void showWeixin(String weixin);
        void editContactName(String userName);
        void editMobile(String mobile);
        void editWeixin(String weixin);
        void showMessage(int resId);
    }

    /** Implemented by ShopContactPresenter; called by ShopContactFragment. */
    interface Presenter extends BasePresenter<View> {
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
