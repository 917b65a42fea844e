package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * showAdWord and openWordEditor take the ad word that setAdWord stores.
 */
public interface ShopTextAdsContract {

    /** Implemented by ShopAdsTextEditFragment; called by ShopTextAdsPresenter. */
    interface View extends BaseView<Presenter> {
        void showAdWord(String text);
        void openWordEditor(String content);
        void confirmClear();
        void showLoading();
        void showCreateSuccess();
        void finishCleared();
        void showMessage(int stringId);
        void showToast(String message);
    }

    /** Implemented by ShopTextAdsPresenter; called by ShopAdsTextEditFragment. */
    interface Presenter extends BasePresenter<View> {
        void setAdWord(String word);
        void load();
        void clear();
        void editContent();
        void requestClear();
        void save();
    }
}
