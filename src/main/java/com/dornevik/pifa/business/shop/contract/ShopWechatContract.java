package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * saveWechat and validateWechat take the same wechatNumber String.
 */
public interface ShopWechatContract {

    /** Implemented by ShopAdsTextEditFragment; called by ShopNamePresenter. */
    interface View extends BaseView<Presenter> {
        void saveWechat(String text);
        void validateWechat(String content);
        void refreshWechat();
        void showLoading();
        void showCreateSuccess();
        void resetWechat();
        void showMessage(int stringId);
        void showToast(String message);
    }

    /** Implemented by ShopNamePresenter; called by ShopAdsTextEditFragment. */
    interface Presenter extends BasePresenter<View> {
        void saveWechat(String name);
        void load();
        void clear();
        void editContent();
        void requestClear();
        void save();
    }
}
