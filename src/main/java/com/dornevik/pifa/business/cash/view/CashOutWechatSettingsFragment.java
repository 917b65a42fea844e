/*
 * Lets the user link a WeChat account for cash withdrawals and confirm the link with an SMS
 * captcha sent to the stored phone number. Tapping the auth row sends a WeChat SendAuth request.
 * The code that comes back arrives as a local broadcast, and the receiver hands it to the
 * presenter's authorize. The captcha button asks the presenter to send a code, and
 * startCaptchaCountDown locks that button for 60 seconds. The done button checks the input and
 * asks the presenter to verify it. The presenter answers through the AccountView methods, and
 * onBindSuccess closes the fragment.
 */
package com.dornevik.pifa.business.cash.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.cash.contract.AccountContract;
import com.dornevik.pifa.business.cash.presenter.BindPresenter;
import com.dornevik.pifa.business.cash.entity.WXUserInfo;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.remote.RemoteApiException;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

public class CashOutWechatSettingsFragment extends DialogSupportFragment implements AccountContract.AccountView {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fragment_account_settings_withdraw_weixin_auth_rela)
    View mAuthView;
    @BindView(R.id.fragment_account_settings_withdraw_weixin_nickname_text)
    TextView mNicknameText;
    @BindView(R.id.fragment_account_settings_withdraw_weixin_mobile_num)
    TextView mMobileText;
    @BindView(R.id.fragment_account_settings_withdraw_weixin_captcha_btn)
    Button mCaptchaBtn;
    @BindView(R.id.fragment_account_settings_withdraw_weixin_captcha_edit)
    EditText mCaptchaEdit;
    @BindView(R.id.fragment_account_settings_withdraw_weixin_done_btn)
    Button mDoneBtn;
    @BindView(R.id.fragment_account_settings_withdraw_weixin_captcha_rela)
    View mCaptchaView;
    @BindView(R.id.fragment_account_settings_withdraw_weixin_line_2)
    View mLine2;
    private IWXAPI mWxApi;
    /**
     * Assigned only through setPresenter and attachPresenter. onCreate builds a BindPresenter with
     * this view but keeps no reference to it, so every later call on mPresenter relies on that
     * assignment having been made.
     */
    private AccountContract.AccountPresenter mPresenter;
    private LocalBroadcastManager mBroadcastManager;

    /**
     * 封装微信账号信息
     */
    private WXUserInfo mUserInfo;

    /**
     * Writes the nickname under the "nickname" key that onViewReady reads back. A non-empty
     * nickname opens the screen in its already-linked state.
     */
    public static CashOutWechatSettingsFragment newInstance(String nickname) {
        CashOutWechatSettingsFragment fragment = new CashOutWechatSettingsFragment();
        Bundle args = new Bundle();
        args.putString("nickname", nickname);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gets the WeChat authorization code, relayed through LocalBroadcastManager with the action
     * "weixin_access_token_action". It is registered in onCreate and unregistered in onDestroy. If
     * the "weixin_auth_code" extra is missing, authorize receives null.
     */
    private BroadcastReceiver
            mAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("weixin_auth_code");
            handleAuthCode(code);
        }
    };

    /**
     * Runs for 60000 ms. Each tick shows the whole seconds left in grey and keeps the button
     * disabled; for example, 42700 ms left shows 42. onFinish restores the original label, the
     * blue color and the enabled state. The timer is cancelled on bind success and in onDestroy so
     * that its callbacks stop.
     */
    private CountDownTimer
            mCaptchaTimer = new CountDownTimer(60000L, 1L) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCaptchaBtn.setText(String.format(getResources().getString(R.string.account_settings_captcha_tip),
                    String.valueOf(millisUntilFinished / 1000)));
            mCaptchaBtn.setTextColor(ContextCompat.getColor(mContext, R.color.pf_text_hint));
            mCaptchaBtn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mCaptchaBtn.setText(R.string.account_settings_withdraw_weixin_captcha_btn_text);
            mCaptchaBtn.setTextColor(ContextCompat.getColor(mContext, R.color.global_blue));
            mCaptchaBtn.setEnabled(true);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BindPresenter(this);
        // Reads back the account info that onSaveInstanceState wrote under the same "wx_userinfo"
        // key.
        if (savedInstanceState != null) {
            mUserInfo = savedInstanceState.getParcelable("wx_userinfo");
        }
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mBroadcastManager.registerReceiver(mAuthReceiver, new IntentFilter("weixin_access_token_action"));
        // The same app id string is used to create the API and to register the app with WeChat.
        // Registration has to happen before sendAuthRequest can send a request through mWxApi.
        mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void handleAuthCode(String code) {
        mPresenter.authorize(code);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.account_settings_withdraw_weixin_purse);
        Bundle bundle = getArguments();
        String nickname = bundle.getString("nickname");
        mPresenter.setNickname(nickname);
        // A non-empty nickname means an account is already linked. The done button, phone number,
        // captcha button and divider are hidden, and the auth row stops reacting to taps.
        if (!StringUtils.isEmpty(nickname)) {
            mDoneBtn.setVisibility(View.GONE);
            mMobileText.setVisibility(View.GONE);
            mCaptchaBtn.setVisibility(View.GONE);
            mNicknameText.setText(nickname);
            mAuthView.setClickable(false);
            mLine2.setVisibility(View.GONE);
        } else {
            mNicknameText.setText(R.string.account_settings_withdraw_not_auth_tip);
        }
        // The phone number is set in both branches, even when its view has just been hidden.
        mMobileText.setText(UserStorage.getPhone());
    }

    @Override
    protected void initData() {
        // Paired with unsubscribe in onViewDestroyed, so the subscription follows the view's
        // lifetime.
        mPresenter.subscribe();
    }

    /**
     * Sends a code to the stored phone with the purpose string "set_trade_captcha", the same
     * string that verifyCaptchaRequest passes to verifyCaptcha.
     */
    @OnClick(R.id.fragment_account_settings_withdraw_weixin_captcha_btn)
    void retrieveCaptchaRequest() {
        // 获取验证码
        mPresenter.sendCaptcha(UserStorage.getPhone(), "set_trade_captcha");
    }

    @OnClick(R.id.fragment_account_settings_withdraw_weixin_auth_rela)
    void sendAuthRequest() {
        // Asks WeChat for user-info scope authorization. The resulting code is not returned here;
        // it arrives later through mAuthReceiver.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "4783219048";
        mWxApi.sendReq(req);
    }

    @OnClick(R.id.fragment_account_settings_withdraw_weixin_done_btn)
    void verifyCaptchaRequest() {
        String mobile = UserStorage.getPhone();
        String captcha = mCaptchaEdit.getText().toString().trim();
        // Zero means no problem was found, because Android resource ids are never zero. The checks
        // run in order. With no nickname and an empty captcha, only the not-authorized message is
        // shown; with a nickname and input of "  ", the empty-captcha message is shown.
        int tipResId = 0;
        if (StringUtils.isEmpty(mPresenter.getNickname())) {
            tipResId = R.string.account_settings_withdraw_weixin_not_auth_msg;
        } else if (StringUtils.isEmpty(captcha)) {
            tipResId = R.string.register_verification_code_cannot_be_empty;
        }
        if (tipResId != 0) {
            YZDialog.singleButton(mContext)
                    .message(tipResId)
                    .show();
        } else {
            // The captcha is trimmed when read, so input made only of spaces fails the empty
            // check above.
            mPresenter.verifyCaptcha(mobile, captcha.trim(), "set_trade_captcha");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cash_out_wechat_settings;
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onBindFailed(RemoteApiException e) {
        // A null exception shows nothing.
        if (e != null) {
            showToastMessage(e.getMessage());
        }
    }

    @Override
    public void hideLoading() {
    }

    public void attachPresenter(AccountContract.AccountPresenter presenter) {
        mPresenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * Hides the keyboard and the captcha controls, stops the countdown and disables the auth row,
     * then pop() closes the fragment.
     */
    @Override
    public void onBindSuccess() {
        KeyboardUtils.hideSoftInput(mContext);
        mMobileText.setVisibility(View.GONE);
        mCaptchaView.setVisibility(View.GONE);
        mDoneBtn.setVisibility(View.GONE);
        mCaptchaTimer.cancel();
        mAuthView.setClickable(false);
        pop();
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showNickname(String nickname) {
        mNicknameText.setText(nickname);
    }

    @Override
    public void startCaptchaCountDown() {
        mCaptchaTimer.start();
    }

    @Override
    public void onSendCaptchaFailed(RemoteApiException e) {
        // Falls back to the generic send-failure string when the exception is null or carries an
        // empty message.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            showToastMessage(e.getMessage());
        } else {
            showToast(R.string.sms_verification_code_send_fail);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("wx_userinfo", mUserInfo);
    }

    @Override
    protected void onViewDestroyed() {
        mPresenter.unsubscribe();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts the untyped presenter, so passing anything other than an AccountPresenter throws
        // ClassCastException.
        attachPresenter((AccountContract.AccountPresenter) presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCaptchaTimer.cancel();
        // Unregisters the receiver added in onCreate. This ties its lifetime to the fragment
        // rather than to the fragment's view.
        mBroadcastManager.unregisterReceiver(mAuthReceiver);
    }
}
