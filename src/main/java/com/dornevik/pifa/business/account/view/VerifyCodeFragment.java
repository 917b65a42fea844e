/*
 * Verification-code step of sign-up. onCreate hands the phone from arguments to a
 * VerifyCodePresenter. onViewReady focuses the input, asks the presenter to show the phone (which
 * arrives through showVerifyCodeTip), and builds and starts a 60-second countdown on the resend
 * tip. While the countdown runs the tip is grey and not clickable; onFinish turns it blue and
 * clickable with this fragment as its listener. A tap on it restarts the countdown and asks the
 * presenter to resend. Submitting passes the typed code to verifyCode, and onVerifySuccess opens
 * SignUpFragment for the phone.
 */
package com.dornevik.pifa.business.account.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.contract.VerifyCodeContract;
import com.dornevik.pifa.business.account.presenter.VerifyCodePresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.YZDialog;

public class VerifyCodeFragment extends DialogSupportFragment implements View.OnClickListener, VerifyCodeContract.VerifyCodeView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.verify_code_to_phone)
    TextView verifyCodeToPhone;
    @BindView(R.id.verify_code_input)
    EditText mVerifyCodeInput;
    @BindView(R.id.resend_verify_code_tip)
    TextView mResendVerifyCodeView;

    /**
     * 页面presenter
     */
    private VerifyCodeContract.VerifyCodePresenter presenter;

    /**
     * Created once per view in onViewReady and reused by every restart; cancelled in
     * onDestroyView.
     */
    private CountDownTimer countDownTimer;

    /**
     * onTick formats with this value, so it must be set before the timer first starts.
     */
    private String resendTipFormat;

    /**
     * 创建实例
     */
    public static VerifyCodeFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("account_phone", phone);
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_verify_code;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.sign_up);
        // Read ahead of startCountDown below because the first tick already uses the format.
        resendTipFormat = getString(R.string.resend_verify_code_tip);
        focusVerifyCodeInput();
        // The presenter must already be set here, since this runs during view setup.
        presenter.showPhone();
        // The timer must exist before startCountDown, which calls start on the field.
        createCountDownTimer();
        startCountDown();
    }

    private void focusVerifyCodeInput() {
        mVerifyCodeInput.setFocusable(true);
        mVerifyCodeInput.setFocusableInTouchMode(true);
        mVerifyCodeInput.requestFocus();

        // The keyboard is requested 100 ms later through a Handler on the current thread's looper,
        // after focus has been requested.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showKeyboard(mVerifyCodeInput);
            }

        }, 100);
    }

    private void resendVerifyCode() {
        // The countdown restarts before the request, so the tip is disabled right away even if the
        // send is slow.
        startCountDown();
        presenter.sendVerifyCode();
    }

    @Override
    protected void onViewDestroyed() {

    }

    /**
     * 设置presenter
     */
    public void setVerifyCodePresenter(VerifyCodeContract.VerifyCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void showVerifyCodeInputHint() {
        YZDialog.singleButton(activity).setMessageRes(R.string.input_verify_code_hint).show();
    }

    @Override
    public void showVerifyCodeTip(String phone) {
        String tipFormat = getResources().getString(R.string.verify_code_tip);
        verifyCodeToPhone.setText(String.format(tipFormat, phone));
    }

    @Override
    public void onVerifySuccess(String phone) {
        // Pushes the sign-up step with the same phone, which is stored in that fragment's
        // arguments.
        startFragment(SignUpFragment.newInstance(phone));
    }

    @Override
    public void showErrorDialog(String message) {
        // Any exception while showing the dialog is printed and swallowed.
        try {
            YZDialog.singleButton(activity).setMessage(message).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void displayLoading() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @OnClick(R.id.sign_up_button)
    void submitVerifyCode() {
        presenter.verifyCode(mVerifyCodeInput.getEditableText().toString());
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    public void showToastText(String message) {
        showToastMessage(message);
    }

    @Override
    public void showCaptchaAlreadySent() {
        showToast(R.string.account_captcha_already_send);
    }

    @Override
    public void onClick(View v) {
        // Only the resend tip is handled; this listener is attached to it only from onFinish.
        switch (v.getId()) {
            case R.id.resend_verify_code_tip:
                resendVerifyCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String phone = args.getString("account_phone");
        new VerifyCodePresenter(this, phone);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if the view never reached onViewReady. Cancelling stops further ticks or onFinish
        // from writing to the resend view after it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void createCountDownTimer() {
        // The timer runs 60,000 ms in total with a 1 ms tick interval, so the label is rewritten
        // very often but changes only once per whole second.
        countDownTimer = new CountDownTimer(60 * 1000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates to whole seconds, so 45,300 ms shows 45. The ""
                // concatenation turns the long into the string the format takes.
                mResendVerifyCodeView.setText(String.format(resendTipFormat, millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                // Once the time is up, the tip is recoloured, retitled, made clickable and routed
                // to onClick.
                mResendVerifyCodeView.setTextColor(ContextCompat.getColor(activity, R.color.global_blue));
                mResendVerifyCodeView.setText(R.string.account_resend_captcha);
                mResendVerifyCodeView.setClickable(true);
                mResendVerifyCodeView.setOnClickListener(VerifyCodeFragment.this);
            }
        };
    }

    private void startCountDown() {
        // start on a running timer restarts it from the full 60 seconds.
        countDownTimer.start();
        // The hint colour, disabled click and cleared listener reverse what onFinish set, so the
        // tip cannot be tapped again mid-countdown.
        mResendVerifyCodeView.setTextColor(ContextCompat.getColor(activity, R.color.pf_text_hint));
        mResendVerifyCodeView.setClickable(false);
        mResendVerifyCodeView.setOnClickListener(null);
    }

    @Override
    public void setPresenter(VerifyCodeContract.VerifyCodePresenter presenter) {
        setVerifyCodePresenter(presenter);
    }
}
