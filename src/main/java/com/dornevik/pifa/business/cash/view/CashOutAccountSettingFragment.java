/*
 * Shows the cash-out account page, where the user picks a bank card or a weixin purse as the
 * withdrawal account and confirms it in a bottom popup. onCreate constructs a
 * CashOutAccountSettingPresenter with this view but keeps no reference, so the presenter field is
 * filled only through setPresenter or setAccountPresenter. initData, onResume and onViewDestroyed
 * then call subscribe, start and unsubscribe on it. Row clicks are forwarded to the presenter, and
 * the callbacks confirmBankCard and confirmWeixin set choiceType and open the popup, whose buttons
 * call back into the presenter. choiceType is shared by showPopup, openChosenSettings and
 * saveChosenAccount to choose between the bank and weixin branches.
 */
package com.dornevik.pifa.business.cash.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.withdraw.CashOutAccountSettingContract;
import com.dornevik.pifa.business.cash.entity.WithdrawAccountStore;
import com.dornevik.pifa.business.cash.event.BankChangedEvent;
import com.dornevik.pifa.business.cash.presenter.CashOutAccountSettingPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * Implements CashOutAccountSettingContract.AccountSettingView (the page's side of the contract) and drives a
 * CashOutAccountSettingContract.AccountSettingPresenter (CashOutAccountSettingPresenter), which is received through setPresenter.
 */
public class CashOutAccountSettingFragment extends DialogSupportFragment implements CashOutAccountSettingContract.AccountSettingView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.fragment_account_settings_withdraw_rela)
    View mMainView;

    @BindView(R.id.fragment_account_settings_withdraw_card_rela)
    View mCardView;

    @BindView(R.id.fragment_account_settings_withdraw_weixin_purse_rela)
    View mWeixinPurseView;

    @BindView(R.id.fragment_account_settings_withdraw_card_info_text)
    TextView mBankCardInfoText;

    @BindView(R.id.fragment_account_settings_withdraw_weixin_purse_nickname_text)
    TextView mNickNameText;

    /**
     * Replaced by each showPopup call, so the popup's buttons and saveChosenAccount dismiss the
     * instance created last.
     */
    private PopupWindow popupWindow;

    /**
     * Holds "click_item_bank" or "click_item_weixin_purse" and is set just before the popup opens.
     * It is null until a confirm callback runs; in that state showPopup leaves the info label as
     * laid out and saveChosenAccount stores nothing, though it still posts the event.
     */
    private String choiceType;

    private CashOutAccountSettingContract.AccountSettingPresenter presenter;

    @OnClick(R.id.fragment_account_settings_withdraw_card_rela)
    void toChoiceBank() {
        // The tap reaches the presenter only when the fragment was created with from equal to
        // "shop_revenue_cash_out"; any other or null value makes the row do nothing.
        // getArguments() is non-null when the fragment came from newInstance.
        if ("shop_revenue_cash_out".equals(getArguments().getString("from")))
            presenter.onBankCardClick();
    }

    @OnClick(R.id.fragment_account_settings_withdraw_weixin_purse_rela)
    void toChoiceWechat() {
        // Same gate on the from argument as toChoiceBank, here for the weixin purse row.
        if ("shop_revenue_cash_out".equals(getArguments().getString("from")))
            presenter.onWeixinClick();
    }

    /**
     * Keeps from in the arguments bundle, where the click handlers read it back on every tap.
     */
    public static CashOutAccountSettingFragment newInstance(String from) {
        CashOutAccountSettingFragment fragment = new CashOutAccountSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_cash_out_account_setting;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.cash_out_account);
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
        // presenter must already be set when this runs; a null field makes this call throw.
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

    /**
     * Rejects null through Preconditions before storing it. Every later call assumes the field is
     * set.
     */
    public void setAccountPresenter(CashOutAccountSettingContract.AccountSettingPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showWeixinNickName(String nickName) {
        mNickNameText.setText(nickName);
        // Dark text marks a set value, while showWeixinUnset and showBankCardUnset switch to the
        // hint colour.
        mNickNameText.setTextColor(mContext.getResources().getColor(R.color.light_black_color));
    }

    @Override
    public void showBankCardUnset() {
        mBankCardInfoText.setText(R.string.un_set);
        mBankCardInfoText.setTextColor(mContext.getResources().getColor(R.color.pf_text_hint));
    }

    /**
     * Inflates a full-screen popup shown at the bottom of mMainView. Tapping the shadow layer only
     * dismisses it, modify dismisses it and asks the presenter to edit, and done hands accountInfo
     * to onChoiceConfirmed.
     */
    private void showPopup(final String accountInfo) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_shop_revenue_withdrawal_setting, null);

        (contentView.findViewById(R.id.popup_shop_revenue_cash_setting_shadow_layer))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

        ((Button) contentView.findViewById(R.id.popup_shop_revenue_cash_setting_done_btn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The done button does not dismiss the popup. saveChosenAccount closes it later.
                        presenter.onChoiceConfirmed(accountInfo);
                    }
                });
        ((Button) contentView.findViewById(R.id.popup_shop_revenue_cash_setting_modify_btn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        presenter.onModifyClick();
                    }
                });

        TextView tv = (TextView) (contentView.findViewById(R.id.popup_shop_revenue_cash_setting_account_info_text));
        // Bank text is shown as given, while a weixin nickname is put into a format string; for
        // any other choiceType the label keeps its layout text.
        if ("click_item_bank".equals(choiceType)) {
            tv.setText(accountInfo);
        } else if ("click_item_weixin_purse".equals(choiceType)) {
            tv.setText(String.format(getString(R.string.shop_revenue_withdrawal_setting_account_info_text), accountInfo));
        }
        // MATCH_PARENT in both directions lets the shadow layer cover the screen, and focusable
        // true lets the popup take key input such as back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The drawable wraps a null bitmap and draws nothing, but PopupWindow needs a non-null
        // background to react to outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(mMainView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Every argument is ignored and choiceType alone picks the branch: bank asks the presenter to
     * open bank settings, weixin starts the weixin settings page with an empty argument, and null
     * does nothing.
     */
    @Override
    public void openChosenSettings(String bankName, String account, String accountName, String bankCode, String accountId) {
        if ("click_item_bank".equals(choiceType)) {
            presenter.openBankSettings();
        } else if ("click_item_weixin_purse".equals(choiceType)) {
            startFragment(CashOutWechatSettingsFragment.newInstance(""));
        }
    }

    //微信界面
    @Override
    public void showWeixinUnset() {
        mNickNameText.setText(R.string.un_set);
        mNickNameText.setTextColor(mContext.getResources().getColor(R.color.pf_text_hint));
    }

    @Override
    public void confirmWeixin(String nickName) {
        // A null or empty nickname skips the popup and opens the weixin settings page directly,
        // leaving choiceType unchanged.
        if (!StringUtils.isEmpty(nickName)) {
            choiceType = "click_item_weixin_purse";
            showPopup(nickName);
        } else {
            startFragment(CashOutWechatSettingsFragment.newInstance(""));
        }
    }

    //银行卡界面
    @Override
    public void confirmBankCard(String bankName, String account, String accountName) {
        // choiceType is set before showPopup because showPopup reads it to choose how the label is
        // filled. The format receives bankName, account and accountName in that order.
        choiceType = "click_item_bank";
        showPopup(String.format(getResources().getString(R.string.account_settings_withdrawal_card_info), bankName, account, accountName));
    }

    @Override
    public void navigateToBankSettings(String bankName, String account, String accountName, String bankCode, String accountId) {

        // The final false is stored as is_bank_added in the settings page's arguments.
        startFragment(CashOutBankSettingsFragment.newInstance(bankName, account, accountName, bankCode, accountId, false));

    }

    @Override
    public void saveChosenAccount(String bankName, String accountInfo) {
        // popupWindow must exist here, so this callback is valid only after showPopup has run.
        popupWindow.dismiss();

        if ("click_item_bank".equals(choiceType)) {
            // Bank choices are stored with type "bank" and the bank name, weixin choices with type
            // "wx" and an empty name.
            WithdrawAccountStore.saveWithdrawAccount(mContext, accountInfo, "bank", bankName);
        } else if ("click_item_weixin_purse".equals(choiceType)) {
            WithdrawAccountStore.saveWithdrawAccount(mContext, accountInfo, "wx", "");
        }


        // The event carries choiceType, so listeners can tell which kind of account was chosen,
        // and the page then closes.
        EventBus.getInstance().post(new BankChangedEvent(choiceType));
        popBack();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any object that is not an AccountSettingPresenter fails here with ClassCastException,
        // and null is rejected by setAccountPresenter.
        setAccountPresenter((CashOutAccountSettingContract.AccountSettingPresenter) presenter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CashOutAccountSettingPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, and also whenever onHiddenChanged shows the page again, so
        // it can run many times in the fragment's life.
        presenter.start();
    }

    /** The settings fragments opened from here are started over it: shown again, it reloads as on a resume. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void showBankCard(String accountTail, String holderName, String bankCode) {
        // The card-info format receives holderName, accountTail and bankCode in that order.
        mBankCardInfoText.setText(String.format(mContext.getResources().getString(R.string.account_settings_withdrawal_card_info),
                holderName, accountTail, bankCode));
        mBankCardInfoText.setTextColor(mContext.getResources().getColor(R.color.light_black_color));
    }
}
