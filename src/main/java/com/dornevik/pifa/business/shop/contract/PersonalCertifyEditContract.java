/*
 * Connects the personal certification edit fragment and its presenter across two forms, manual and
 * WeChat. The form is chosen by selectManualType or selectWeixinType and shown by showManualForm
 * or showWeixinForm. Each form has its own SMS set-up and its own submit method. For the WeChat
 * form the view receives WechatPayParams in startWeixinPay, and confirmPayFinished is declared on
 * both sides.
 */
package com.dornevik.pifa.business.shop.contract;

import android.content.DialogInterface;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * The personal certification edit page: a manual form (id type, name, number, photos of the id held
 * and of its front) and a WeChat form whose certification is paid through WeChat Pay.
 */
public interface PersonalCertifyEditContract {

    /** Implemented by ShopCertifyEditPersonalFragment; called by PersonalCertifyEditPresenter. */
    interface View extends BaseView<Presenter> {
        void setCertifyTypeListener();
        void showManualTypeOnly(boolean manualOnly);
        void showSmsTip(String phone);
        /**
         * Both SMS set-ups take the code before the phone.
         */
        void setupManualSmsVerify(String code, String phone);
        void setupWeixinSmsVerify(String code, String phone);
        void showIdType(int position);
        void showFrontImage(String url);
        void showMessage(int stringRes);
        void showWeixinForm();
        void showHoldImage(String url);
        void showManualForm();
        void showUploadProgress();
        void showLoadingView();
        void confirmWeixinPay(String name);
        void checkManualType();
        void showManualIdName(String name);
        void showManualIdNumber(String idNumber);
        void checkWeixinType();
        void showWeixinName(String name);
        void showWeixinIdNumber(String idNumber);
        /**
         * The id type moves as an int: the type picker, both photo pickers and showIdType each
         * receive one.
         */
        void openIdentityTypePicker(int selectedPosition);
        void pickFrontPhoto(int position);
        void pickHoldPhoto(int position);
        void close();
        void startWeixinPay(WechatPayParams wxPayParams);
        void showWeixinCertifyComplete();
        void showWeixinPayFailed(String name);
        void confirmPayFinished();
        /**
         * The listener lets the caller continue only once the upload dialog is dismissed.
         */
        void finishUploadProgress(DialogInterface.OnDismissListener listener);
        void showSubmitSuccess();
        void hideLoadingView();
        void showMessageRes(int resId);
    }

    /** Implemented by PersonalCertifyEditPresenter; called by ShopCertifyEditPersonalFragment. */
    interface Presenter extends BasePresenter<View> {
        void load();
        void checkPayResult();
        void closeAfterSubmit();
        void requestWeixinPay();
        void openIdentityTypePicker();
        void pickHoldPhoto();
        void pickFrontPhoto();
        /**
         * Both submit methods take name, type id and code as strings in that order, while
         * selectIdType takes the type as an int.
         */
        void submitManualInfo(String name, String typeId, String code);
        void submitWeixinInfo(String name, String typeId, String code);
        void setHoldImage(String hold);
        void setFrontImage(String front);
        void confirmPayFinished();
        void selectIdType(int certifyType);
        void selectWeixinType();
        void selectManualType();
    }
}
