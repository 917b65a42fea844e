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

    /** Implemented by ShopCertifyEditPersonalFragment; called by ShopCertifyPresenter3. */
    interface Presenter extends BaseView<View2> {
        void requestCaptcha();
        void updateProfileName(String name);
        void updateProfileContact(String message, String time);
        void selectProfileIndex(int position);
        void previewProfile(String mIdHoldImageUrl);
        void refreshProfile();
        void validateProfile(String mCertificateFrontImgUrl);
        void resetProfile();
        void publishProfile();
        void updateProfileWechat(String payInfo);
        void showMessage(int stringRes);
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
    }

    /** Implemented by ShopCertifyPresenter3; called by ShopCertifyEditPersonalFragment. */
    interface View2 extends BasePresenter<Presenter> {
        void showLoading();
        void showProfileCount(int certifyType);
        void showProfileName(String name);
        void showProfileDetails(String name, String typeId, String code);
        void showProfileError(String hold);
        void showProfileAddress(String name, String typeId, String code);
        void showProfileEmpty();
        void showSuccess();
        void showRetry();
        void showCancel();
        void showConfirm();
        void showDismiss();
        void showClose();
        void showSaving();
    }
}
