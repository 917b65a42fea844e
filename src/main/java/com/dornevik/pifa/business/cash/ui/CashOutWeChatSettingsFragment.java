/*
 * Links a WeChat account for cash withdrawals. Tapping the authorization row sends a WeChat
 * SendAuth request, and the flow then continues through four steps: a local broadcast receiver
 * registered in onCreate, a token request, a user-info request, and an upload of the profile map
 * through CashWeChatApi.bindUserInfo. When the "nickname" argument is non-empty, onCreateView
 * treats the account as linked, hides the mobile, captcha and done controls, and shows the
 * nickname. Otherwise the user requests a captcha and submits it, and submitCaptcha only verifies
 * once a nickname is present and the captcha field is non-empty. userInfo survives recreation
 * through the saved-instance bundle.
 */
package com.dornevik.pifa.business.cash.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.cash.entity.WXUserInfo;
import com.dornevik.pifa.business.cash.logic.CashWeChatApi;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.manager.captcha.CaptchaManager;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.youzan.mobile.core.utils.StringUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class CashOutWeChatSettingsFragment extends BaseFragment implements View.OnClickListener {

    View authRela;
    TextView nicknameText;
    private TextView mobileNumText;

    private EditText captchaEdit;
    Button captchaButton;
    Button doneButton;

    private IWXAPI wxApi;

    WXUserInfo userInfo;

    String nickname;

    private AuthCallback authListener;
    private LocalBroadcastManager localBroadcastManager;
    View mobileRela;
    View captchaRela;
    private View line2;

    /**
     * Runs for 60000 ms with a 1 ms tick interval; what happens on each tick and on finish is up
     * to CaptchaCountDownTimer, and cancelTimer stops it.
     */
    CountDownTimer countDownTimer = new CaptchaCountDownTimer(this, 60000L, 1L);

    @Override
    public void initData() {

    }

    /**
     * Static entry that hands an authorization code to the private loadWeChatToken unchanged.
     */
    static void access$5600(CashOutWeChatSettingsFragment fragment, String code) {
        fragment.loadWeChatToken(code);
    }

    /**
     * Static entry that hands the code and access token to the private bindWeChatAccount
     * unchanged.
     */
    static void access$6400(CashOutWeChatSettingsFragment fragment, String code, String token) {
        fragment.bindWeChatAccount(code, token);
    }

    /**
     * The token result goes to WeChatTokenCallback, which holds this fragment; the call uses
     * activity, so the fragment must be attached.
     */
    private void loadWeChatToken(String code) {
        CashWeChatApi.getAccessToken(activity, code, new WeChatTokenCallback(this));
    }

    /**
     * Requests the WeChat user profile for the code and token; WeChatUserInfoCallback receives the
     * result.
     */
    private void bindWeChatAccount(String code, String token) {
        CashWeChatApi.getUserInfo(activity, code, token, new WeChatUserInfoCallback(this));
    }

    private void sendCaptcha() {
        CaptchaManager.sendCaptcha(activity, new SendCaptchaCallback(this));
    }

    private void submitCaptcha() {
        // Zero means no validation error. The checks run in order, so a missing nickname is
        // reported before an empty captcha: with a nickname set and an empty field, the "code
        // cannot be empty" dialog shows and no verification request is sent.
        int messageId = 0;
        if (StringUtils.isEmpty(nickname)) {
            messageId = R.string.account_settings_withdraw_weixin_not_auth_msg;
        } else if (StringUtils.isEmpty(captchaEdit.getText().toString())) {
            messageId = R.string.register_verification_code_cannot_be_empty;
        }

        if (messageId != 0) {
            DialogUtil.showColoredMessage(activity, messageId, R.string.ok);
        } else {
            // The verification request runs only when both checks above pass;
            // VerifyCaptchaCallback receives the outcome.
            CaptchaManager.verifyCaptcha(activity, captchaEdit.getText().toString().trim(),
                    new VerifyCaptchaCallback(this));
        }
    }

    /**
     * Registered in onCreate for "weixin_access_token_action" and unregistered in onDestroy, so it
     * only hears broadcasts between those two calls.
     */
    private BroadcastReceiver tokenReceiver = new WeChatAuthReceiver(this);

    /**
     *  上传微信用户资料
     */
    final void uploadUserInfo() {
        // userInfo is read without a null check, so it must be set before this runs; its nine
        // fields are copied under snake_case keys for the bind request.
        HashMap<String, String> map = new HashMap<>();
        map.put("open_id", userInfo.getOpenId());
        map.put("nick_name", userInfo.getNickName());
        map.put("head_img_url", userInfo.getHeadImgUrl());
        map.put("language", userInfo.getLanguage());
        map.put("country", userInfo.getCountry());
        map.put("province", userInfo.getProvince());
        map.put("city", userInfo.getCity());
        map.put("sex", userInfo.getSex());
        map.put("union_id", userInfo.getUnionId());

        // BindUserInfoCallback receives the server's answer to the bind request.
        CashWeChatApi.bindUserInfo(activity, map, new BindUserInfoCallback(this));
    }

    private void requestWeChatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        // The scope and state strings are passed to WeChat as they stand.
        req.scope = "snsapi_userinfo";
        req.state = "4783219048";
        // wxApi is created and registered in onCreate, so this only works after onCreate has run.
        wxApi.sendReq(req);
    }

    /**
     * Returns a fragment with no arguments, while onCreateView reads getArguments(); callers must
     * therefore attach a bundle (with an optional "nickname") before the fragment is shown.
     */
    public static CashOutWeChatSettingsFragment newInstance() {
        return new CashOutWeChatSettingsFragment();
    }

    public void setAuthListener(AuthCallback authListener) {
        this.authListener = authListener;
    }

    /**
     * Reports to the host, when it is a CashOutWeChatSettingsActivity, whether a nickname now
     * exists, then calls authListener. setAuthListener must be called first because authListener
     * is used without a null check.
     */
    public void notifyResult(boolean hasNickName) {
        if (activity instanceof CashOutWeChatSettingsActivity) {
            ((CashOutWeChatSettingsActivity) activity).setHasNickname(hasNickName);
        }
        authListener.onComplete();
    }

    public void cancelTimer() {
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares view identity with the stored fields. Once a nickname exists the auth
        // row is made unclickable, so its branch no longer fires.
        if (view == authRela) {
            requestWeChatAuth();
        } else if (view == captchaButton) {
            sendCaptcha();
        } else if (view == doneButton) {
            submitCaptcha();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Reads back what onSaveInstanceState stored under the same "wx_userinfo" key.
            userInfo = savedInstanceState.getParcelable("wx_userinfo");
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        localBroadcastManager.registerReceiver(tokenReceiver,
                new IntentFilter("weixin_access_token_action"));

        // The SDK object is created and then registered with the same app id string.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cash_out_we_chat_settings, container, false);

        authRela = rootView.findViewById(R.id.fragment_account_settings_withdraw_weixin_auth_rela);
        authRela.setOnClickListener(this);
        nicknameText = (TextView) rootView.findViewById(R.id.fragment_account_settings_withdraw_weixin_nickname_text);

        mobileNumText = (TextView) rootView.findViewById(R.id.fragment_account_settings_withdraw_weixin_mobile_num);
        // The phone number comes from UserStorage and is only displayed.
        mobileNumText.setText(UserStorage.getPhone());

        captchaButton = (Button) rootView.findViewById(R.id.fragment_account_settings_withdraw_weixin_captcha_btn);
        captchaButton.setOnClickListener(this);

        doneButton = (Button) rootView.findViewById(R.id.fragment_account_settings_withdraw_weixin_done_btn);
        doneButton.setOnClickListener(this);

        captchaEdit = (EditText) rootView.findViewById(R.id.fragment_account_settings_withdraw_weixin_captcha_edit);

        mobileRela = rootView.findViewById(R.id.fragment_account_settings_withdraw_weixin_mobile_rela);
        captchaRela = rootView.findViewById(R.id.fragment_account_settings_withdraw_weixin_captcha_rela);

        line2 = rootView.findViewById(R.id.fragment_account_settings_withdraw_weixin_line_2);

        Bundle bundle = getArguments();
        // This argument picks the layout. A non-empty nickname hides the done button, mobile row,
        // captcha row and line2 and disables the auth row; an empty or missing one shows the
        // not-authorized tip instead.
        nickname = bundle.getString("nickname");
        if (!StringUtils.isEmpty(nickname)) {
            doneButton.setVisibility(View.GONE);
            mobileRela.setVisibility(View.GONE);
            captchaRela.setVisibility(View.GONE);
            nicknameText.setText(nickname);
            authRela.setClickable(false);

            line2.setVisibility(View.GONE);
        } else {
            nicknameText.setText(R.string.account_settings_withdraw_not_auth_tip);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the fragment.
        localBroadcastManager.unregisterReceiver(tokenReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate reads, so a fetched WeChat profile is kept across
        // recreation.
        outState.putParcelable("wx_userinfo", userInfo);
    }

    /**
     * The host implements this to learn that authorization finished; notifyResult calls it after
     * updating the activity.
     */
    public interface AuthCallback {
        void onComplete();
    }
}
