package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter mixes field setters, index operations and lifecycle-style calls. The view has many
 * no-argument show methods.
 */
public interface ShopProfileContract {

    interface Presenter extends BasePresenter<View2> {

        void setProfileEnabled(boolean profileEnabled);

        void reorderProfile(int priority);

        /**
         * The platform OnDismissListener is called when a dialog is dismissed.
         */
        void setProfileListener(DialogInterface.OnDismissListener dismissListener);

        void showMessage(@StringRes int resId);

        void refreshProfile();

        void updateProfileLogo(String logo);

        void updateProfileEmail(String email);

        void updateProfileName(String name);

        /**
         * The index has no range in the signature, as with moveProfileIndex and
         * selectProfileIndex.
         */
        void removeProfileIndex(int profileIndex);

        /**
         * Same (name, phone) String pair as updateProfileMeta, so the two are told apart only by
         * name.
         */
        void updateProfileContact(String name, String phone);

        void deleteProfile();

        void updateProfileWechat(String wechat);

        void updateProfilePhone(String phone);

        /**
         * Takes WechatPayParams.
         */
        void saveProfileBanner(WechatPayParams wechatPayParams);

        void cancelProfile();

        void updateProfileMeta(String name, String phone);

        void publishProfile();

        void previewProfile(String categoryId);

        void moveProfileIndex(int fromIndex);

        void updateProfileIntro(String intro);

        void updateProfileAddress(String address);

        void resetProfile();

        void unpublishProfile();
        void validateProfile(String categoryId);

        void archiveProfile();

        void onWechatPayClicked();

        void selectProfileIndex(int profileIndex);

        void requestCaptcha();

        void submitProfile();
    }

    interface View2 extends BaseView {

        void showLoading();

        void showProfileName(String profileName);

        /**
         * Takes one int.
         */
        void showProfileCount(int profilePriority);

        void hideLoading();

        void showProfileError(String profileError);

        void showProfileEmpty();

        void showSuccess();

        void showRetry();

        void showCancel();

        void showConfirm();

        void showDismiss();

        void showClose();

        void showSaving();

        /**
         * Three String parameters in a fixed order, so swapped arguments still compile.
         */
        void showProfileAddress(String address, String city, String region);

        /**
         * Three String parameters in a fixed order, so swapped arguments still compile.
         */
        void showProfileDetails(String manager, String displayName, String phone);
    }
}
