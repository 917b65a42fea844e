package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopOption;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;
import java.util.List;

/**
 * Addresses are given by int position in loadAddressAt and by String option in the select, search
 * and pick methods.
 */
public interface ShopAddressContract {

    /** Implemented by StoreCertifySuccessFragment; called by StorePhotosPresenter. */
    interface View extends BaseView<Presenter> {
        void saveAddress(ShopInfo shopInfo);
        void refreshAddress();
        void showUploadProgress();
        void showMessage3(int message);
        void setBannerImage(String imageUrl);
        void selectAddress(String addr);
        void pickAddress(String addr);
        void updateAddressList(List<ShopOption> addressList);
        void loadAddressAt(int index, List<String> addressList);
        void setAddressItems(List<String> addrItems);
        void setAddressListener(DialogInterface.OnDismissListener listener);
        void showMessage(int message);
        void submitAddress();
        void resetAddress();
        void cancelAddress();
        void showLoadingView();
        void hideLoadingView();
        void showToast(String message);
    }

    /** Implemented by StorePhotosPresenter; called by StoreCertifySuccessFragment. */
    interface Presenter extends BasePresenter<View> {
        void showLoading();
        void showAddressIndex(int index);
        void showAddressAt(int position);
        void hideLoading();
        void showError();
        void showEmpty();
        void showSuccess();
        void showRetry();
        void showAddressList(List<String> addresses);
        void onStart();
        void onStop();
    }
}
