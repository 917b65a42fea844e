package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Nearly every load method takes the ShopInfo to read from. The view's show methods mostly take no
 * arguments.
 */
public interface ShopInfoContract {

    /** Implemented by ShopManagementFragment; called by ShopInfoPresenter. */
    interface View extends BaseView<Presenter> {
        void updateAddress(String name);
        void updatePhone(String phone);
        void toggleOpen(boolean isOpen);
        void showContactIncomplete();
        void updateStatus(int index, String shopStates);
        void updateField(int issueCode, String stateTextHint);
        void updateName(String url);
        void saveShopInfo(ShopInfo shopInfo);
        void showProgress();
        void submitShop(ShopInfo shopInfo);
        void refreshShop();
        void loadHours();
        void validateShop(ShopInfo shopInfo);
        void updateEmail(String address);
        void loadIntro();
        void previewShop(ShopInfo shopInfo);
        void loadCategory();
        void loadQrCode();
        void loadTags();
        void updateContact(String phone, String address);
        void loadLocation();
        void deleteShop();
        void retryLoad();
        void saveCategory(ShopInfo shopInfo);
        void dismissShop();
        void saveQrCode(ShopInfo shopInfo);
        void saveLocation(ShopInfo shopInfo);
        void uploadLogo(ShopInfo shopInfo);
        void cancelEdit();
        void uploadBanner(ShopInfo shopInfo);
        void uploadQrCode(ShopInfo shopInfo);
        void saveIntro(ShopInfo shopInfo);
        void saveTags(ShopInfo shopInfo);
        void saveHours(ShopInfo shopInfo);
        void onAuthStatusChanged(int status);
        void hideProgress();
        void openPageByUrl(String url);
    }

    /** Implemented by ShopInfoPresenter; called by ShopManagementFragment. */
    interface Presenter extends BasePresenter<View> {
        void init();
        void loadLocation();
        void loadHours();
        void deleteShop();
        void openShopAdmin();
        void openShopAds();
        void refreshShop();
        void openShopBaseInfo();
        void loadTags();
        void loadQrCode();
        void loadCategory();
        void editShopSubName();
        void openShopLicenseCertify();
        void dismissShop();
        void retryLoad();
        void cancelEdit();
        void loadIntro();
        void release();
        void loadData();
        void updateName(String name);
    }
}
