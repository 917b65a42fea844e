package com.dornevik.pifa.business.shop.contract;

import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * openWordEditor, showAdWord and showAdImage each take a single String.
 */
public interface ShopImageAdsContract {

    /** Implemented by ShopAdsImgEditFragment; called by ShopImageAdsPresenter. */
    interface View extends BaseView<Presenter> {
        void showAdImage(String url);
        void showAdWord(String word);
        void showLoading();
        void showCreateSuccess();
        void pickAdImage();
        void showMessage(int res);
        void confirmClear();
        void finishCleared();
        void openWordEditor(String word);
        void showError(int error);
    }

    /** Implemented by ShopImageAdsPresenter; called by ShopAdsImgEditFragment. */
    interface Presenter extends BasePresenter<View> {
        void setAdWord(String word);
        void load();
        void clear();
        void pickAdImage();
        void editContent();
        void save();
        void requestClear();
        void loadData();
        void release();
        void setAdImage(String path);
    }
}
