package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The store certification submit page. Once the submit succeeds, backToBaseInfo returns to the
 * base info page.
 */
public interface ShopDeleteContract {

    /** Implemented by StoreCertifySubmitFragment; called by ShopOfflineAuthPresenter. */
    interface View extends BaseView<Presenter> {
        void verifyDelete(String shopName);
        void deleteShop(String shopName);
        void updateDeleteReason(String id);
        void cancelDelete();
        void dismissDelete();
        void refreshDelete();
        void setDeleteListener(DialogInterface.OnDismissListener dialogListener);
        void showToast(int id);
        void backToBaseInfo();
        void showMessage(String msg);
        void showLoading();
    }

    /** Implemented by ShopOfflineAuthPresenter; called by StoreCertifySubmitFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void onPause();
        void onDestroy();
        void hideLoading();
        void showDeleteTip(String path);
        void showError();
        void showSuccess();
    }
}
