/*
 * Password step of sign-in for a phone number passed in through the arguments. LoginPresenter is
 * built in onCreate with that phone and started from onViewReady, and submitting sends the typed
 * password to it. On authorization the fragment syncs the session cookie and asks for account
 * info. onLoginSuccess saves the account, then either broadcasts success and finishes the
 * activity, or routes in a fresh task to the purchase or shop-choice page.
 */
package com.dornevik.pifa.business.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.contract.LoginContract;
import com.dornevik.pifa.business.account.data.AccountInfo;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.account.session.SessionHelper;
import com.dornevik.pifa.business.account.presenter.LoginPresenter;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.manager.analytics.LoginTracker;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.nav.ZanRouter;

public class LoginFragment extends DialogSupportFragment implements LoginContract.LoginView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.phone_number_text)
    TextView phoneTextView;

    private LoginContract.LoginPresenter presenter;

    @BindView(R.id.password_input)
    EditText mPasswordInput;

    /**
     * The phone is stored under account_phone, which onCreate reads back.
     */
    public static LoginFragment newInstance(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("account_phone", phone);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_login;
    }

    @Override
    protected void onViewDestroyed() {
    }

    @Override
    protected void initData() {

    }

    /**
     * The arguments are read without a null check, so this fragment must be created through
     * newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String phone = bundle.getString("account_phone");
        new LoginPresenter(this, phone);
    }

    @OnClick(R.id.login_submit_btn)
    void requestLogin() {
        // The password is passed exactly as typed, without trimming.
        presenter.login(mPasswordInput.getEditableText().toString());
    }

    @OnClick(R.id.forget_password)
    void gotoForgetPasswordPage() {
        CustomWebViewActivity.startWithUrl(getActivity(), PageUrls.CommunityUrls.getForgetPasswordUrl());
    }


    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.login);
        presenter.start();
        focusPasswordInput();
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        setLoginPresenter(presenter);
    }


    public void setLoginPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Syncs the session cookie first, and only then asks the presenter to load the account.
     */
    @Override
    public void onAuthorized() {
        SessionHelper.syncSessionCookie();
        presenter.loadAccountInfo();
    }

    @Override
    public void showLoginError() {
        showMessage(R.string.login_error);
    }

    @Override
    public void showPasswordEmpty() {
        YZDialog.singleButton(activity).setMessageRes(R.string.login_password_empty).show();
    }

    @Override
    public void onLoginSuccess(AccountInfo account) {
        UserStorage.saveUser(account);
        boolean isPurchased = UserStorage.isPurchased();
        if (PurchaseConstants.marketChanged) {
            LocalBroadcastHelper.sendBroadcast(PurchaseConstants.createLoginSuccessIntent());
            LoginTracker.getInstance().trackBuyerLogin(isPurchased, UserStorage.getAdminId());
            activity.finish();
        } else {
            LoginTracker.getInstance().trackAppLogin(isPurchased, UserStorage.getAdminId());
            String url = isPurchased ? "yzpifa://purchase" : "yzpifa://shop/choose";
            // NEW_TASK with CLEAR_TASK drops the sign-in screens from the back stack.
            ZanRouter.withFragment(this)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .to(url)
                    .navigate();
        }
    }


    @Override
    public void showTextMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void showMessage(int messageRes) {
        showToast(messageRes);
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
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        phoneTextView.setText(phoneNumber);
    }

    @Override
    public void showPhoneEmpty() {
        YZDialog.singleButton(activity).setMessageRes(R.string.login_phone_empty).show();
    }

    /**
     * Any exception while building or showing the dialog is caught and printed, so it does not
     * reach the caller.
     */
    @Override
    public void showErrorDialog(String text) {
        try {
            YZDialog.singleButton(activity).setMessage(text).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same focus-then-keyboard sequence as the phone step: focus now, keyboard 100 ms later.
     */
    private void focusPasswordInput() {
        mPasswordInput.setFocusable(true);
        mPasswordInput.setFocusableInTouchMode(true);
        mPasswordInput.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mPasswordInput);
            }
        }, 100);
    }
}
