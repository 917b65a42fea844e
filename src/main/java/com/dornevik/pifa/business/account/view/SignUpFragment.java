/*
 * Final step of sign-up. It collects a password and a nick name for the phone passed in through
 * arguments, then drives registration, login and routing through SignUpContract. requestSignUp
 * calls presenter.register. onRegisterSuccess stores the admin id and phone, then logs in with the
 * password field. onSessionReady syncs the session cookie, then asks the presenter to load account
 * info. onLoginSuccess saves the account, then either broadcasts and finishes or routes to
 * purchase or shop creation.
 */
package com.dornevik.pifa.business.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.session.SessionHelper;
import com.dornevik.pifa.business.account.contract.SignUpContract;
import com.dornevik.pifa.business.account.data.AccountInfo;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.account.presenter.SignUpPresenter;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.manager.analytics.LoginTracker;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.youzan.app.register.model.RegisterResult;
import com.youzan.eason.Eason;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.nav.ZanRouter;

public class SignUpFragment extends DialogSupportFragment implements SignUpContract.SignUpView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.password_input)
    EditText mPasswordInput;
    @BindView(R.id.nick_name_input)
    EditText mNickNameInput;

    /**
     * 页面presenter
     */
    private SignUpContract.SignUpPresenter presenter;

    /**
     * 创建实例
     */
    public static SignUpFragment newInstance(String phone) {
        Bundle args = new Bundle();
        // Stored under "account_phone", the same key onCreate reads back; the two literals must
        // match.
        args.putString("account_phone", phone);
        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_sign_up;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.sign_up);
    }

    @Override
    protected void onViewDestroyed() {

    }

    /**
     * 设置presenter
     */
    public void setSignUpPresenter(SignUpContract.SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void onLoginSuccess(AccountInfo result) {
        // Saved before the isPurchased and getAdminId reads from UserStorage below.
        UserStorage.saveUser(result);

        boolean isPurchased = UserStorage.isPurchased();
        // When marketChanged is set, login is announced by a local broadcast and tracked, and the
        // activity simply finishes without routing anywhere.
        if (PurchaseConstants.marketChanged) {
            // 发送登录成功广播
            LocalBroadcastHelper.sendBroadcast(PurchaseConstants.createLoginSuccessIntent());
            // 搜集埋点
            LoginTracker.getInstance().trackBuyerLogin(isPurchased, UserStorage.getAdminId());
            activity.finish();
        } else {
            // 处理跳转
            String url;
            ZanRouter zanRouter = ZanRouter.with(this);
            // Purchased accounts go to the purchase page; all others go to shop creation, with the
            // sign-up extra set either way.
            if (isPurchased) {
                url = "yzpifa://purchase";
            } else {
                url = "yzpifa://shop/create";
            }
            zanRouter.putExtra("shop_create_from_sign_up", true);
            // NEW_TASK together with CLEAR_TASK makes the routed page the only activity in a fresh
            // task, so Back cannot return to the sign-up screens.
            zanRouter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).setUrl(url).navigate();
        }
    }

    @Override
    public void onRegisterSuccess(RegisterResult registerResult, String phone) {
        // The numeric adminId is stored as text, so for example 123 is saved as "123".
        UserStorage.saveAdminId(String.valueOf(registerResult.adminId));
        UserStorage.savePhone(phone);
        Eason.getInstance().trackEvent("join_in_success");
        // Login reuses whatever the password field holds at this moment, with no copy kept from
        // the register call.
        String password = mPasswordInput.getEditableText().toString();
        presenter.loginWithPassword(password);
    }

    @Override
    public void showMessage(String msg) {
        showToastText(msg);
    }

    @Override
    public void showNickNameHint() {
        showToastRes(R.string.nick_name_hint);
    }

    @Override
    public void showPasswordHint() {
        showToastRes(R.string.input_password_hint);
    }

    @Override
    public void showPasswordChineseHint() {
        showToastRes(R.string.input_password_not_contain_chinese_hint);
    }

    @Override
    public void showPasswordIllegal() {
        // Any exception raised while building or showing the dialog is printed and swallowed
        // instead of propagating.
        try {
            YZDialog.singleButton(activity).setMessageRes(R.string.login_password_illegal).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        try {
            YZDialog.singleButton(activity).setMessage(message).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.sign_up_button)
    void requestSignUp() {
        // Both values go to the presenter raw; this method performs no checks of its own.
        String password = mPasswordInput.getEditableText().toString();
        String nickName = mNickNameInput.getEditableText().toString();

        presenter.register(password, nickName);
    }

    @Override
    public void displayLoading() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    public void showLoginError() {
        showToastRes(R.string.login_error);
    }

    @Override
    public void onSessionReady() {
        // The cookie sync runs before the account-info load, in that order.
        SessionHelper.syncSessionCookie();
        presenter.loadAccountInfo();
    }

    @Override
    public void showToastText(String message) {
        showToastMessage(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null unless the fragment was made by newInstance or given a Bundle,
        // so other construction fails here.
        Bundle args = getArguments();
        String phone = args.getString("account_phone");

        // Not stored; the presenter field is set only if setPresenter is called.
        new SignUpPresenter(this, phone);
    }

    @Override
    public void setPresenter(SignUpContract.SignUpPresenter presenter) {
        setSignUpPresenter(presenter);
    }
}
