/*
 * Declares the calls of the personal certification through WeChat Pay. initSmsCode and
 * setSmsCodeScene prepare the SMS code. submit takes the typed fields, and requestPayParams pairs
 * with startWeixinPay. checkPayResult and the two confirmPayFinished calls relate to the pay
 * outcome, which ends in a complete or pay-failed dialog. openManualCertify and openCertifyRule
 * lead elsewhere.
 */
package com.dornevik.pifa.business.shop.contract;

import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.youzan.mobile.core.mvp.BasePresenter;
import com.youzan.mobile.core.mvp.BaseView;

/**
 * Contract for the WeChat-pay personal certification screen. The view is bound to its presenter through BaseView.
 */
public interface WxPayCertifyContract {

    /** Implemented by ShopCertifyPersonalWXPayFragment; called by WxPayCertifyPresenter. */
    interface View extends BaseView<Presenter> {
        void setSmsCodeScene(String scene);
        void showSmsCodeTip(String phone);
        void showProgress();
        void confirmWeixinPay(String ownerName);
        void showError(int messageRes);
        void openCertifyRule(String url);
        void openManualCertify(ShopInfo shopInfo);
        void confirmPayFinished();
        void close();
        /**
         * startWeixinPay is the only call here that carries WechatPayParams.
         */
        void startWeixinPay(WechatPayParams wechatPayParams);
        void showCertifyCompleteDialog();
        void showPayFailedDialog(String applicants);
        void hideProgress();
        void showMessage(String message);
    }

    /** Implemented by WxPayCertifyPresenter; called by ShopCertifyPersonalWXPayFragment. */
    interface Presenter extends BasePresenter<View> {
        void openManualCertify();
        /**
         * All three values arrive as String, so any format check rests with the presenter.
         */
        void submit(String name, String cardNum, String code);
        void requestPayParams();
        void openCertifyRule();
        void initSmsCode();
        void checkPayResult();
        void finishCertify();
        /**
         * The view and the presenter each have a confirmPayFinished with no arguments. These are
         * separate calls that share a name.
         */
        void confirmPayFinished();
        void onStart();
        void onStop();
    }
}
