/*
 * Shows the withdrawal bank card form, which can bind a new card or edit an existing one, with an
 * SMS captcha step. onCreate constructs a CashOutBankSettingsPresenter with this view, then passes
 * the six newInstance arguments to presenter.initBankInfo, so the presenter must be set by that
 * point; onViewReady calls start. The done click checks the fields locally and asks the presenter
 * to verify the captcha. The remaining overridden methods are BankCardView callbacks. After a
 * successful bind or update the form is locked, the captcha rows are hidden, the countdown is
 * cancelled and the card text is written to WithdrawAccountStore.
 */
package com.dornevik.pifa.business.cash.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.cash.contract.BankCardContract;
import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.dornevik.pifa.business.cash.entity.WithdrawAccountStore;
import com.dornevik.pifa.business.cash.presenter.CashOutBankSettingsPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.remote.RemoteApiException;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

public class CashOutBankSettingsFragment extends DialogSupportFragment implements BankCardContract.BankCardView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.activity_account_settings_withdraw_card_number_edit)
    EditText mBankNumberEdit;

    @BindView(R.id.activity_account_settings_withdraw_card_name_edit)
    EditText mNameEdit;

    @BindView(R.id.activity_account_settings_withdraw_card_bank_name)
    TextView mBankText;

    @BindView(R.id.fragment_account_settings_withdraw_weixin_mobile_num)
    TextView mMobileText;

    @BindView(R.id.fragment_account_settings_withdraw_card_captcha_edit)
    EditText mCaptchaEdit;

    @BindView(R.id.fragment_account_settings_withdraw_card_bank_rela)
    View mBankView;

    @BindView(R.id.fragment_account_settings_withdraw_card_mobile_rela)
    View mMobileView;

    @BindView(R.id.fragment_account_settings_withdraw_card_captcha_rela)
    View mCaptchaView;

    @BindView(R.id.fragment_account_settings_withdraw_card_captcha_btn)
    Button mRetrieveCaptchaBtn;

    @BindView(R.id.fragment_account_settings_withdraw_card_done_btn)
    Button mDoneBtn;

    private BankCardContract.BankCardPresenter presenter;

    /**
     * Runs for 60000 ms. Each tick shows the whole seconds left (for example 59999 ms shows 59)
     * and keeps the captcha button disabled, and onFinish restores its label, colour and enabled
     * state. startCountDown starts it; bind, update and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRetrieveCaptchaBtn.setText(String.format(getResources().getString(R.string.account_settings_captcha_tip),
                    String.valueOf(millisUntilFinished / 1000)));
            mRetrieveCaptchaBtn.setTextColor(ContextCompat.getColor(mContext,R.color.pf_text_hint));
            mRetrieveCaptchaBtn.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mRetrieveCaptchaBtn.setText(R.string.account_settings_withdraw_weixin_captcha_btn_text);
            mRetrieveCaptchaBtn.setTextColor(ContextCompat.getColor(mContext,R.color.global_blue));
            mRetrieveCaptchaBtn.setEnabled(true);
        }
    };

    /**
     * Each value is stored under the key that onCreate reads back, and isAdded becomes
     * is_bank_added.
     */
    public static CashOutBankSettingsFragment newInstance(String bankName, String accountNum, String accountName, String bankCode, String accountId, boolean isAdded) {
        CashOutBankSettingsFragment fragment = new CashOutBankSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bank_name", bankName);
        bundle.putString("account_num", accountNum);
        bundle.putString("account_name", accountName);
        bundle.putString("bank_code",bankCode);
        bundle.putString("account_id",accountId);
        bundle.putBoolean("is_bank_added",isAdded);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cash_out_bank_settings;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.account_settings_withdraw_card);

        presenter.start();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showErrorMessage(String s) {
        showToastMessage(s);
    }

    @Override
    public void setPresenter(Object presenter) {
        setBankPresenter((BankCardContract.BankCardPresenter) presenter);
    }

    public void setBankPresenter(BankCardContract.BankCardPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CashOutBankSettingsPresenter(this);
        // getArguments() is non-null only when the fragment was created through newInstance. A
        // missing string key comes back null and a missing boolean comes back false.
        Bundle bundle = getArguments();
        String bankName = bundle.getString("bank_name");
        String accountNum = bundle.getString("account_num");
        String accountName = bundle.getString("account_name");
        String bankCode = bundle.getString("bank_code");
        String accountId = bundle.getString("account_id");
        boolean isAdded = bundle.getBoolean("is_bank_added");
        // The presenter field must be non-null here, or this call throws.
        presenter.initBankInfo(bankName, accountNum, accountName,bankCode,accountId,isAdded);
    }

    @OnClick(2131689912)
    void retrieveCaptcha() {
        // The form fields are not read; the captcha goes to the phone number in UserStorage with
        // the fixed type "set_trade_captcha".
        String phoneNum = UserStorage.getPhone();
        presenter.sendCaptcha(phoneNum, "set_trade_captcha");
    }

    @OnClick(2131689897)
    void gotoCashOutBankListPage() {
        startFragment((CashOutBankListFragment.newInstance()));
    }

    /**
     * 验证短信验证码
     */
    @OnClick(2131689913)
    void verifyCaptchaRequest() {
        String phoneNum = UserStorage.getPhone();
        String captchaCode = mCaptchaEdit.getText().toString();
        String bankName = presenter.getBankName();
        String bankNumber = mBankNumberEdit.getText().toString();
        String userName = mNameEdit.getText().toString();
        // The first empty value, checked in the order bank name, card number, holder name,
        // captcha, picks the dialog message. For example, an empty card number together with an
        // empty captcha reports only the card number. res stays 0, and verification is requested,
        // only when all four are filled.
        int res = 0;
        if (StringUtils.isEmpty(bankName)) {
            res = R.string.account_settings_withdrawal_card_bank_empty_msg;
        } else if (StringUtils.isEmpty(bankNumber)) {
            res = R.string.account_settings_withdrawal_card_bank_number_empty_msg;
        } else if (StringUtils.isEmpty(userName)) {
            res = R.string.account_settings_withdrawal_card_bank_name_empty_msg;
        } else if (StringUtils.isEmpty(captchaCode)) {
            res = R.string.register_verification_code_cannot_be_empty;
        }
        if (res != 0) {
            YZDialog.singleButton(mContext)
                    .message(res)
                    .show();
        } else {
            presenter.verifyCaptcha(phoneNum, captchaCode);
        }
    }

    @Override
    public void onBankBound(BankAccountInfo info) {
        // Nothing happens unless info has a non-empty register bank. The account is cut to its
        // last four characters, so "123456" becomes "3456"; four or fewer characters are kept, and
        // a null or empty account becomes "".
        if (info != null && !StringUtils.isEmpty(info.getRegisterBank())) {
            String bankAccount = info.getAccount();
            if (!StringUtils.isEmpty(bankAccount)) {
                if (bankAccount.length() > 4) {
                    bankAccount = bankAccount.substring(bankAccount.length() - 4, bankAccount.length());
                }
            } else {
                bankAccount = "";
            }
            String bankCardInfo = String.format(getResources().getString(R.string.account_settings_withdrawal_card_info),
                    info.getBankName(), bankAccount, info.getAccountName());

            WithdrawAccountStore.saveWithdrawAccount(mContext, bankCardInfo, "bank", info.getRegisterBank());

            // Locks the form: the card fields are disabled, the mobile, captcha and done rows are
            // hidden, and the countdown is cancelled so onTick no longer changes the button.
            // Unlike onBankUpdated, the page stays open.
            presenter.setBound(true);
            KeyboardUtils.hideKeyboard(mContext);
            mBankView.setEnabled(false);
            mBankNumberEdit.setEnabled(false);
            mNameEdit.setEnabled(false);
            mMobileView.setVisibility(View.GONE);
            mCaptchaView.setVisibility(View.GONE);
            mDoneBtn.setVisibility(View.GONE);
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBindFailed(Throwable throwable) {
        // Only clears the bound flag; no message is shown from here.
        presenter.setBound(false);
    }

    @Override
    public void onBankUpdated(BankAccountInfo info,String bankNumber) {
        // bankNumber is stored as given, without the four-character cut used in onBankBound. The
        // form is then locked the same way and the page closes.
        WithdrawAccountStore.saveWithdrawAccount(mContext, String.format(getResources().getString(R.string.account_settings_withdrawal_card_info),
                info.getBankName(), bankNumber, info.getAccountName()), "bank", info.getRegisterBank());
        presenter.setBound(true);
        KeyboardUtils.hideKeyboard(mContext);
        mBankView.setEnabled(false);
        mBankNumberEdit.setEnabled(false);
        mNameEdit.setEnabled(false);
        mMobileView.setVisibility(View.GONE);
        mCaptchaView.setVisibility(View.GONE);
        mDoneBtn.setVisibility(View.GONE);
        countDownTimer.cancel();
        popBack();
    }

    @Override
    public void showBankName(String bankName) {
        mBankText.setText(bankName);
        mBankText.setTextColor(ContextCompat.getColor(mContext,R.color.light_black_color));
    }

    @Override
    public void showBankDetails(String bankName, String account, String accountName, boolean toAddBankCard) {
        // The phone number always comes from UserStorage. When all three values are present they
        // fill the form, and toAddBankCard also locks it and hides the captcha rows. Otherwise the
        // bank label switches to the hint colour, and its text becomes the hint string only if
        // bankName is non-empty.
        mMobileText.setText(UserStorage.getPhone());
        if (!StringUtils.isEmpty(bankName)&&!StringUtils.isEmpty(account)&&!StringUtils.isEmpty(accountName)){
            mBankText.setText(bankName);
            mBankText.setTextColor(ContextCompat.getColor(mContext,R.color.light_black_color));
            mBankNumberEdit.setText(account);
            mNameEdit.setText(accountName);
            if (toAddBankCard) {
                mMobileView.setVisibility(View.GONE);
                mCaptchaView.setVisibility(View.GONE);
                mDoneBtn.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(mContext);
                mBankView.setEnabled(false);
                mBankNumberEdit.setEnabled(false);
                mNameEdit.setEnabled(false);
            }
        }else{
            if (!StringUtils.isEmpty(bankName))
                mBankText.setText(R.string.account_settings_withdraw_card_bank_hint);
            mBankText.setTextColor(ContextCompat.getColor(mContext,R.color.pf_text_hint));
        }

    }

    @Override
    public void showCaptchaError(Throwable e) {
        // The server's message is shown only when the cause is a RemoteApiException. Any other cause
        // shows a generic send-failure toast.
        if (e.getCause() instanceof RemoteApiException) {
            showToastMessage(e.getCause().getMessage());
        } else {
            showToast(R.string.sms_verification_code_send_fail);
        }
    }

    @Override
    public void startCountDown() {
        countDownTimer.start();
    }

    @Override
    public void submitBankInfo() {
        // updateBank receives the holder-name field first and the card-number field second.
        String bankName = mNameEdit.getText().toString();
        String bankNumber = mBankNumberEdit.getText().toString();
        presenter.updateBank(bankName, bankNumber);
    }


    /**
     * 绑定银行卡的请求
     */
    @Override
    public void sendBankBindRequest() {
        String account = mBankNumberEdit.getText().toString();
        String accountName = mNameEdit.getText().toString();
        // bindBank receives the holder name first and the card number second, the reverse of the
        // order in which they are read.
        presenter.bindBank(accountName, account);
    }

    @Override
    public void showSubmitError(Throwable e) {
        // Causes other than RemoteApiException show nothing.
        if (e.getCause() instanceof RemoteApiException) {
            showToastMessage(e.getCause().getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the captcha button after the fragment is
        // destroyed.
        countDownTimer.cancel();
    }
}
