/*
 * Phone-number step of sign-in. It prefills the stored phone, focuses the field and opens the
 * keyboard, then sends the typed number to AuthPhonePresenter on Next. The presenter answers
 * through the view callbacks, which show an invalid-number dialog or an error toast, or push
 * VerifyCodeFragment or LoginFragment with the number. The presenter is built in onCreate, and the
 * field holds it only after setPresenter has been called.
 */
package com.dornevik.pifa.business.account.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.contract.AuthPhoneContract;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.account.presenter.AuthPhonePresenter;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.YZDialog;

public class AuthPhoneFragment extends DialogSupportFragment implements AuthPhoneContract.AuthPhoneView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.phone_input)
    EditText mPhoneEdit;

    @BindView(R.id.purchase_login_tip)
    View mPurchaseLoginTip;

    private AuthPhoneContract.AuthPhonePresenter presenter;

    public static AuthPhoneFragment newInstance() {
        return new AuthPhoneFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_auth_phone;
    }

    @Override
    protected void onViewDestroyed() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AuthPhonePresenter(this);
    }

    @OnClick(R.id.next_step)
    void onAuthPhoneNextStep() {
        // No trimming or checks happen here; the text goes to checkPhone exactly as typed.
        presenter.checkPhone(mPhoneEdit.getEditableText().toString());
    }


    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.pf_account_input_phone_number);
        // The purchase login tip shows when marketChanged is set or the stored account is
        // purchased; with both false it is hidden.
        if (PurchaseConstants.marketChanged || UserStorage.isPurchased()) {
            mPurchaseLoginTip.setVisibility(View.VISIBLE);
        } else {
            mPurchaseLoginTip.setVisibility(View.GONE);

        }
        String phone = UserStorage.getPhone();
        mPhoneEdit.setText(phone);
        focusPhoneInput();
    }

    @Override
    public void setPresenter(AuthPhoneContract.AuthPhonePresenter presenter) {
        setAuthPresenter(presenter);

    }

    @Override
    public void showPhoneInvalid() {
        YZDialog.singleButton(activity).setMessageRes(R.string.input_phone_error).show();
    }

    public void setAuthPresenter(AuthPhoneContract.AuthPhonePresenter presenter) {
        this.presenter = presenter;
    }



    /**
     * Makes the field focusable in touch mode before requesting focus, then opens the keyboard 100
     * ms later through the calling thread's looper rather than during view setup.
     */
    private void focusPhoneInput() {
        mPhoneEdit.setFocusable(true);
        mPhoneEdit.setFocusableInTouchMode(true);
        mPhoneEdit.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mPhoneEdit);
            }
        }, 100);
    }

    @Override
    public void showTextMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showMessage(int msg) {
        showToast(msg);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    /**
     * The host activity serves as the context handed to the presenter.
     */
    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void onCheckPhoneFailed(String message) {
        showTextMessage(message);
    }

    /**
     * Both navigation callbacks push the next screen with the phone number the presenter checked.
     */
    @Override
    public void goToVerifyCode(String phoneNumber) {
        start(VerifyCodeFragment.newInstance(phoneNumber));
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void goToLogin(String phoneNumber) {
        start(LoginFragment.newInstance(phoneNumber));
    }

}
