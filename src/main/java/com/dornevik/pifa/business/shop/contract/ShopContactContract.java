package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter accepts each contact field through its own setter. The view displays only the
 * contact name.
 */
public interface ShopContactContract {

    interface Presenter extends BasePresenter<View2> {
        /**
         * The ShopInfo comes in as the source to load from.
         */
        void loadContact(ShopInfo shopInfo);

        void updateContact(String contactName);

        void refreshContact();

        void updatePhone(String phone);

        void updateEmail(String email);

        void updateWechat(String wechat);

        void submitContact();

        void requestCaptcha();
    }

    interface View2 extends BaseView {

        void showContact(String contactName);

        void showLoading();

        void hideLoading();

        void showError();

        void showSuccess();

        void showRetry();

        void showEmpty();
    }
}
