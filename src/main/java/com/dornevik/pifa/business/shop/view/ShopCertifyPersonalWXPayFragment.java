/*
 * Runs personal shop certification paid through WeChat: the user enters a name, ID number and SMS
 * code, and the presenter then drives a chain of dialogs that ends in a WeChat payment. onCreate
 * builds a WxPayCertifyPresenter from the ShopInfo argument, and the presenter field is filled
 * only through setPresenter. User actions go to the presenter, and the presenter answers through
 * the View methods to show dialogs, progress or errors, or to start the payment. The payment goes
 * out through wxApi in startWeixinPay, and its outcome returns only as a local broadcast caught by
 * the receiver from initData, which hands control to presenter.confirmPayFinished. Each dialog's
 * positive button feeds the next presenter step: requestPayParams, checkPayResult or
 * finishCertify.
 */
package com.dornevik.pifa.business.shop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.contract.WxPayCertifyContract;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.WechatPayParams;
import com.dornevik.pifa.business.shop.presenter.WxPayCertifyPresenter;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopCertifyPersonalWXPayFragment extends DialogSupportFragment implements WxPayCertifyContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.shop_personal_certify_weixin_type_name_edt_item)
    FormLabelTextView mNameEdtItem;
    @BindView(R.id.shop_personal_certify_weixin_type_id_num_edt_item)
    FormLabelTextView mIdCardNumEdtItem;
    @BindView(R.id.shop_personal_certify_weixin_type_sms_code_item)
    SmsCertifyCodeView mSmsCertifyCodeItem;
    @BindView(R.id.shop_personal_certify_weixin_type_submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.shop_personal_certify_weixin_type_sms_code_tip_tv)
    TextView mSmsCodeTipTv;

    /**
     * Used both to register wxApi in onViewReady and as the appId of each PayReq, so the two
     * always match.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Set only through setPresenter and attachPresenter; every click handler, dialog listener and
     * lifecycle step dereferences it.
     */
    private WxPayCertifyContract.Presenter presenter;
    /**
     * Assigned only in onViewReady. startWeixinPay dereferences it, so a payment request before the
     * view is ready throws.
     */
    private IWXAPI wxApi;
    /**
     * Created and registered in initData and unregistered in onViewDestroyed; it stays null until
     * initData runs, which the unregister step checks.
     */
    private BroadcastReceiver payResultReceiver;

    public ShopCertifyPersonalWXPayFragment() {
    }

    /**
     * 创建{@link ShopCertifyPersonalWXPayFragment}.
     *
     * @param shopInfo 店铺信息
     * @return 新实例
     */
    public static ShopCertifyPersonalWXPayFragment newInstance(ShopInfo shopInfo) {
        // The key "shop_info" must match the one read back in onCreate.
        Bundle args = new Bundle();
        args.putParcelable("shop_info", shopInfo);
        ShopCertifyPersonalWXPayFragment fragment = new ShopCertifyPersonalWXPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.layout_shop_personal_certify_use_manual_type)
    void onShopUseManualCertifyItemClick() {
        // No shop data is passed here; the View method openManualCertify(ShopInfo) below is what
        // starts the manual form.
        presenter.openManualCertify();
    }

    @OnClick(R.id.shop_personal_certify_weixin_type_submit_btn)
    void onSubmitBtnClick() {

        // Name and ID number lose leading and trailing whitespace, so an entry of only spaces
        // reaches the presenter as an empty string; the SMS code is passed as SmsCertifyCodeView
        // returns it.
        String userName = mNameEdtItem.getText().toString().trim();
        String idCardNumber = mIdCardNumEdtItem.getText().toString().trim();
        String captcha = mSmsCertifyCodeItem.getText();

        presenter.submit(userName, idCardNumber, captcha);
    }

    @Override
    public void confirmWeixinPay(String ownerName) {
        // The resource string must hold one format placeholder, which receives ownerName.
        String info = String.format(getString(R.string.pf_shop_personal_weixin_pay_content_format), ownerName);
        // Only the positive button has a listener, and it continues the flow through
        // requestPayParams.
        YZDialog.confirm(context).title(R.string.pf_precautions).message(info)
                .positiveText(R.string.pf_shop_certify_goto_weixin_pay)
                .negativeText(R.string.cancel)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        presenter.requestPayParams();
                    }
                })
                .show();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.pf_shop_certify_shop);
        mToolbar.inflateMenu(R.menu.common_menu);
        // The shared common_menu item is relabelled as the help entry before the listener below is
        // attached.
        mToolbar.getMenu().findItem(R.id.common_menu).setTitle(R.string.pf_shop_certify_help);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                                @Override
                                                public boolean onMenuItemClick(MenuItem item) {
                                                    // Returning true marks the click as handled; any
                                                    // other item returns false so the toolbar's default
                                                    // handling still applies.
                                                    boolean result = false;
                                                    if (item.getItemId() == R.id.common_menu) {
                                                        presenter.openCertifyRule();
                                                        result = true;
                                                    }
                                                    return result;
                                                }
                                            }
        );
        setupToolbar(mToolbar);

        // Called after the toolbar setup, once the bound SMS views exist for the callbacks that
        // fill them.
        presenter.initSmsCode();

        // The API object is built on the application context rather than the activity, and it must
        // be registered before startWeixinPay can send a request.
        wxApi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), null);
        wxApi.registerApp(WX_APP_ID);
    }

    @Override
    public void startWeixinPay(WechatPayParams wechatPayParams) {
        // Every field except appId and packageValue comes from the server's WechatPayParams; the
        // server's sign covers these values, so each is copied unchanged.
        PayReq payReq = new PayReq();
        payReq.appId = WX_APP_ID;
        payReq.partnerId = wechatPayParams.partnerid;
        payReq.prepayId = wechatPayParams.prepayid;
        payReq.timeStamp = wechatPayParams.timestamp;
        payReq.nonceStr = wechatPayParams.noncestr;
        // WeChat app payment expects this fixed package value.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = wechatPayParams.sign;

        // No result comes back here; it arrives later as the PayResult local broadcast handled by
        // the receiver from initData.
        wxApi.sendReq(payReq);
    }

    @Override
    public void showPayFailedDialog(String applicants) {
        // The message resource takes one placeholder, which receives applicants.
        String message = String.format(context.getResources().getString(R.string.pf_shop_certify_wx_cert_pay_failed_msg_format), applicants);
        // Cannot be cancelled, so the user must press a button. Only the positive one, which
        // retries through requestPayParams, has a listener here.
        YZDialog.confirm(context).title(R.string.pf_shop_certify_wx_cert_pay_failed)
                .message(message)
                .positiveText(R.string.pf_shop_certify_wx_continue_weixin_pay_certify)
                .negativeText(R.string.pf_shop_certify_wx_update_cert_info)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        presenter.requestPayParams();
                    }
                }).cancelable(false).show();
    }

    @Override
    public void setSmsCodeScene(String scene) {
        // The phone always comes from UserStorage, not from the presenter, and the same number is
        // used both for the code request and for the confirmation text.
        String mobile = UserStorage.getPhone();
        mSmsCertifyCodeItem.setPhoneAndCode(mobile, scene);
        String confirmMsg = String.format(context.getResources().getString(R.string.pf_shop_certify_send_sms_verify_code_confirm_format), mobile);
        mSmsCertifyCodeItem.setConfirmMsg(confirmMsg);
    }

    @Override
    public void showSmsCodeTip(String phone) {
        // Unlike setSmsCodeScene, this shows the number the presenter passes in, formatted into
        // the tip.
        String subTip = String.format(context.getResources().getString(R.string.shop_sms_code_send_number_format_tips), phone);
        mSmsCodeTipTv.setText(subTip);
    }

    @Override
    public void confirmPayFinished() {
        // Both buttons call checkPayResult and the dialog cannot be cancelled, so every way out of
        // it runs checkPayResult.
        YZDialog.confirm(context).message(R.string.pf_shop_certify_wx_confirm_pay_msg)
                .positiveText(R.string.pf_shop_certify_wx_finish_pay).negativeText(R.string.cancel).setPositiveListener(new YZDialog.PositiveListener() {
            @Override
            public void onPositive() {
                presenter.checkPayResult();
            }
        }).setNegativeListener(new YZDialog.NegativeListener() {
            @Override
            public void onNegative() {
                presenter.checkPayResult();
            }
        }).cancelable(false).show();
    }

    @Override
    public void close() {
        // Receiver and presenter cleanup stays in onViewDestroyed, not here.
        popBack();
    }

    @Override
    public void showError(@StringRes int messageRes) {
        // A resource message gets a one-button dialog, whereas the String overload below only
        // shows a toast.
        YZDialog.singleButton(context).setMessage(messageRes).show();
    }

    @Override
    public void openCertifyRule(String url) {
        // The URL comes from the presenter and opens in CustomWebViewActivity.
        CustomWebViewActivity.startWithUrl(context, url);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void openManualCertify(ShopInfo shopInfo) {
        // Passes on the ShopInfo given by the caller.
        startFragment(ShopCertifyPersonalManualFragment.newInstance(shopInfo));
    }

    @Override
    public void showToast(int textId) {
        toast(textId);
    }

    @Override
    public void showCertifyCompleteDialog() {

        // Only a positive button is set, and it is the sole path to presenter.finishCertify.
        YZDialog.confirm(context).positiveText(R.string.btn_ok).title(R.string.pf_shop_certify_wx_complete_certify)
                .setPositiveListener(new YZDialog.PositiveListener() {
                    @Override
                    public void onPositive() {
                        presenter.finishCertify();
                    }
                }).show();
    }

    @Override
    protected void initData() {
        payResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent is not read. Any broadcast with this action triggers
                // confirmPayFinished, whatever the pay result was.
                presenter.confirmPayFinished();
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process, and the
        // action string must match the sender's exactly.
        LocalBroadcastManager.getInstance(context).registerReceiver(payResultReceiver, new IntentFilter(
                "com.dornevik.pifa.wxapi.WXPayEntryActivity.PayResult"));

        // onStart follows the receiver registration, and onViewDestroyed undoes both in reverse
        // order.
        presenter.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_personal_certify_wx_pay;
    }

    @Override
    protected void onViewDestroyed() {
        // The guard covers a view destroyed before initData created the receiver.
        if (null != payResultReceiver) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(payResultReceiver);
        }
        // Pairs with presenter.onStart in initData.
        presenter.onStop();
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    /** The server's message of a failed call (LoadingSubscriber), e.g. a wrong SMS code. */
    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void setPresenter(WxPayCertifyContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the ShopInfo stored by newInstance; getArguments is null if the fragment was
        // created without newInstance, and this line then throws. The presenter built below is not
        // kept here.
        ShopInfo partnerId = getArguments().getParcelable("shop_info");
        new WxPayCertifyPresenter(this, partnerId);
    }

    public void attachPresenter(WxPayCertifyContract.Presenter presenter) {
        // Preconditions.checkNotNull rejects a null presenter, so this path never sets the field
        // to null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
