/*
 * Runs account certification through a WeChat payment. submit validates the name, card number and
 * SMS code and stores the first two, then verifySmsCode checks the code before the view is asked
 * to confirm the payment. requestPayParams sends the stored fields to the shop API and gives the
 * returned WechatPayParams to the view to start payment. checkPayResult asks the server whether
 * the payment succeeded, and finishCertify posts the update event and closes the screen.
 * requestPayParams reads fields that only submit sets, so submit has to succeed first.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.response.PaySuccessResponse;
import com.dornevik.pifa.business.shop.response.ShopTeamResponse;
import com.dornevik.pifa.business.shop.contract.WxPayCertifyContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.dornevik.pifa.business.shop.event.ShopCertifySubmitEvent;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.manager.sms.SmsService;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import rx.functions.Func1;

public class WxPayCertifyPresenter implements WxPayCertifyContract.Presenter {

    @NonNull
    private final WxPayCertifyContract.View view;
    @NonNull
    private final ShopApi shopService = ServiceFactory.create(ShopApi.class);
    private ShopInfo shopInfo;
    /**
     * These fields are set only by submit after validation. ownerName is also shown in the payment
     * confirmation and the pay-failed dialog.
     */
    private String ownerName;
    private String cardNum;

    public WxPayCertifyPresenter(WxPayCertifyContract.View view, ShopInfo shopInfo) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.shopInfo = shopInfo;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void initSmsCode() {
        // The scene key is shared with verifySmsCode.
        view.setSmsCodeScene("reset_team_certification_captcha");
        view.showSmsCodeTip(UserStorage.getPhone());
    }

    /**
     * Checks the code against the current user's phone. Only a true result moves on to
     * confirmWeixinPay with the stored owner name, and a false result shows a verification error.
     */
    public void verifySmsCode(final String smsCode) {
        view.showProgress();
        SmsService.verifySms(UserStorage.getPhone(), smsCode, "reset_team_certification_captcha")
                .subscribe(new LoadingSubscriber<Boolean>(view) {
            @Override
            public void onNext(Boolean verified) {
                if (verified) {
                    view.confirmWeixinPay(ownerName);
                } else {
                    view.showError(R.string.pf_sms_code_verify_error);
                }
            }
        });
    }

    @Override
    public void submit(String name, String cardNum, String code) {
        // Only the first failing check is reported. The SMS code is not stored and is passed
        // straight to verifySmsCode.
        if (StringUtils.isEmpty(name)) {
            view.showError(R.string.pf_shop_certify_wx_pay_name_empty);
        } else if (StringUtils.isEmpty(cardNum)) {
            view.showError(R.string.pf_shop_certify_wx_pay_card_num_empty);
        } else if (StringUtils.isEmpty(code)) {
            view.showError(R.string.pf_shop_certify_wx_pay_sms_code_empty);
        } else {
            ownerName = name;
            this.cardNum = cardNum;
            verifySmsCode(code);
        }
    }

    @Override
    public void openCertifyRule() {
        view.openCertifyRule(PageUrls.WholesaleUrls.getShopCertifyRuleUrl());
    }

    @Override
    public void openManualCertify() {
        view.openManualCertify(shopInfo);
    }

    @Override
    public void confirmPayFinished() {
        view.confirmPayFinished();
    }


    @Override
    public void finishCertify() {
        // Posts the same update event as closeAfterSubmit in the other presenters, which
        // CertifyInfoPresenter's listener reacts to by closing its page.
        EventBus.getInstance().post(ShopCertifySubmitEvent.createUpdateShopInfoEvent());
        view.close();
    }

    @Override
    public void requestPayParams() {
        view.showProgress();
        // Uses the ownerName and cardNum stored by submit, which are null if submit never passed
        // validation. The response's data.result is unwrapped into the WechatPayParams the view
        // needs to start payment.
        shopService.submitAccountCertification(4, UserStorage.getPhone(),
                cardNum, ownerName, 2)
                .compose(new ResponseHandleTransformer<ShopTeamResponse>())
                .map(new Func1<ShopTeamResponse, WechatPayParams>() {
                    @Override
                    public WechatPayParams call(ShopTeamResponse result) {
                        return result.data.result;
                    }
                })
                .subscribe(new LoadingSubscriber<WechatPayParams>(view) {
                    @Override
                    public void onNext(WechatPayParams result) {
                        view.startWeixinPay(result);
                    }
                });
    }

    @Override
    public void checkPayResult() {
        view.showProgress();
        // The request takes no arguments, and the response's paySuccess flag is unwrapped as the
        // Boolean passed to onNext.
        shopService.getCertificationRedirect().compose(new ResponseHandleTransformer<PaySuccessResponse>())
                .map(new Func1<PaySuccessResponse, Boolean>() {
                    @Override
                    public Boolean call(PaySuccessResponse result) {
                        return result.data.paySuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean redirect) {
                        // A true redirect shows the certification-complete dialog; otherwise
                        // ownerName is shown.
                        if (redirect) {
                            view.showCertifyCompleteDialog();
                        } else {
                            view.showPayFailedDialog(ownerName);
                        }
                    }
                });
    }
}
