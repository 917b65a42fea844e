package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * saveWechat and validateWechat take the same wechatNumber String.
 */
public interface ShopWechatContract {

    interface Presenter extends BasePresenter<View2> {

        void saveWechat(String wechatNumber);

        void refreshWechat();

        void requestCaptcha();

        void resetWechat();
        void validateWechat(String wechatNumber);
    }

    interface View2 extends BaseView {

        void showLoading();

        /**
         * Takes the same String type that the presenter receives.
         */
        void showWechat(String wechatNumber);

        void hideLoading();

        void showSuccess();

        void showEmpty();

        void showError();
    }
}
