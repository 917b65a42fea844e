package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter accepts each contact field through its own setter. The view displays only the
 * contact name.
 */
public interface ShopContactContract {

    /** Implemented by StoreCertifyBannerSelectFragment; called by ShopBannerPresenter. */
    interface View extends BaseView<Presenter> {
        void updateEmail(String email);
        void updatePhone(String update);
        void updateContact(String contact);
        void pickBannerImage();
        void saveContact(ShopInfo shopInfo);
        void updateWechat(String wechat);
        void submitContact();
        void refreshContact();
        void showProgress();
        void hideProgress();
        void showToast(String update);
        void showTip(int resId);
    }

    /** Implemented by ShopBannerPresenter; called by StoreCertifyBannerSelectFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void showRetry();
        void showSuccess();
        void showError();
        void hideLoading();
        void showEmpty();
        void showContact(String path);
        void onPause();
        void onDestroy();
    }
}
