package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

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

    interface Presenter extends BasePresenter<View2> {
        /**
         * The position is read against the list passed in the same call.
         */
        void loadAddressAt(int position, List<String> addressItems);


        /**
         * The platform OnDismissListener is called when a dialog is dismissed.
         */
        void setAddressListener(DialogInterface.OnDismissListener dismissListener);

        void selectAddress(String option);


        void setAddressItems(List<String> addressItems);

        void searchAddress(String option);

        void pickAddress(String option);

        void saveAddress(ShopInfo shopInfo);

        /**
         * Takes ShopOption objects, while setAddressItems takes plain strings.
         */
        void updateAddressList(List<ShopOption> addressItems);

        void refreshAddress();

        void requestCaptcha();

        void submitAddress();

        void cancelAddress();


        void showMessage(@StringRes int resId);

        void resetAddress();
    }

    interface View2 extends BaseView {

        void showAddressAt(int addressItem);

        void showLoading();

        void showAddressIndex(int addressIndex);

        void showAddressList(List<String> addressList);

        void hideLoading();

        void showSuccess();

        void showEmpty();

        void showRetry();

        void showError();
    }
}
