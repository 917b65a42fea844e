package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The presenter mixes field setters, index operations and lifecycle-style calls. The view has many
 * no-argument show methods.
 */
public interface ShopProfileContract {

    /** Implemented by ShopCertifyEditPersonalFragment; called by PersonalCertifyEditPresenter. */
    interface View extends BaseView<Presenter> {
        void setCertifyTypeListener();
        void showManualTypeOnly(boolean manualOnly);
        void updateProfileName(String name);
        void updateProfileMessage(String code, String phone);
        void updateProfileContact(String message, String time);
        void selectProfileIndex(int position);
        void previewProfile(String mCertificateFrontImgUrl);
        void showMessage(int stringRes);
        void refreshProfile();
        void validateProfile(String mIdHoldImageUrl);
        void resetProfile();
        void publishProfile();
        void showLoadingView();
        void updateProfileWechat(String payInfo);
        void submitProfile();
        void updateProfileLogo(String province);
        void updateProfileIntro(String idNumber);
        void cancelProfile();
        void updateProfileAddress(String filePath);
        void updateProfilePhone(String phone);
        void removeProfileIndex(int selectedPosition);
        void reorderProfile(int position);
        void moveProfileIndex(int position);
        void unpublishProfile();
        void saveProfileBanner(WechatPayParams wxPayParams);
        void deleteProfile();
        void updateProfileEmail(String reason);
        void archiveProfile();
        void setProfileListener(DialogInterface.OnDismissListener listener);
        void restoreProfile();
        void hideLoadingView();
        void showMessageRes(int resId);
    }

    /** Implemented by PersonalCertifyEditPresenter; called by ShopCertifyEditPersonalFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void deleteProfile();
        void cancelProfile();
        void submitProfile();
        void openIdentityTypePicker();
        void resetProfile();
        void pickFrontPhoto();
        void submitManualInfo(String name, String typeId, String code);
        void submitWeixinInfo(String name, String typeId, String code);
        void updateProfileAddress(String hold);
        void updateProfileName(String name);
        void archiveProfile();
        void selectIdType(int certifyType);
        void refreshProfile();
        void selectManualType();
    }
}
