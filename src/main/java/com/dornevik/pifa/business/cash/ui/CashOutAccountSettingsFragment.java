/*
 * Lists the payout accounts, a bank card and a WeChat wallet, and lets the user pick or edit one.
 * Each onResume asks CashWeChatApi for the accounts through CashOutAccountCallback, which holds
 * this fragment. Tapping a row does something only when sourceFrom is "shop_revenue_cash_out". If
 * the account exists, a bottom popup shows its details; if not, the matching setup screen opens.
 * In the popup, done stores the choice in CashOutAccountStore and calls the listener, and modify
 * opens the edit screen. selectedItem ties the tapped row to the popup's later actions.
 */
package com.dornevik.pifa.business.cash.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.api.CashWeChatApi;
import com.dornevik.pifa.business.cash.entity.CashOutAccountEntity;
import com.dornevik.pifa.business.cash.entity.CashOutInfoEntity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * 描述：账户设置页面
 */
public class CashOutAccountSettingsFragment extends BaseFragment implements View.OnClickListener{

    private View cardRowView;
    private View weixinRowView;
    /**
     * The popup is shown at the bottom of this view.
     */
    private View popupAnchor;
    /**
     * Comes from the arguments on first creation and from saved state after recreation.
     */
    private String sourceFrom;

    PopupWindow settingsPopup;
    TextView weixinNicknameText;
    TextView cardInfoText;
    String weixinAccount;
    /**
     * Either "click_item_bank" or "click_item_weixin_purse", set just before the popup is shown;
     * the popup's buttons branch on it.
     */
    String selectedItem;

    CashOutAccountSettingsFragment.AccountSettingsListener listener;

    /**
     * Bank account fields, package-private and read by the row click and popup handlers; none is
     * assigned in this class.
     */
    String bankName;
    String bankCode;
    String accountId;
    String accountNum;
    String accountName;

    CashOutAccountEntity accountEntity;
    CashOutInfoEntity infoEntity;

    /**
     * Builds a new full-screen popup on every call, so the buttons capture the current accountInfo
     * and selectedItem.
     */
    private void showAccountInfoPopup(final String accountInfo) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_shop_revenue_withdrawal_setting, null);

        view.findViewById(R.id.popup_shop_revenue_cash_setting_shadow_layer)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the shaded area outside the panel closes the popup without
                        // saving.
                        settingsPopup.dismiss();
                    }
                });

        Button doneBtn = (Button)view.findViewById(R.id.popup_shop_revenue_cash_setting_done_btn);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择卡时修改账户
                if("click_item_bank".equals(selectedItem)){
	                // A bank choice is saved with its bank code; a WeChat choice is saved with an
	                // empty code.
	                com.dornevik.pifa.business.cash.entity.CashOutAccountStore.saveSelectedAccount(mActivity,accountInfo,"bank",bankCode);
                } else if("click_item_weixin_purse".equals(selectedItem)){
                    com.dornevik.pifa.business.cash.entity.CashOutAccountStore.saveSelectedAccount(mActivity,accountInfo,"wx","");
                }
                settingsPopup.dismiss();
                // The listener must be set before this point; the hosting activity finishes itself
                // here.
                listener.onSettingsComplete();
            }
        });

        Button modifyBtn = (Button)view.findViewById(R.id.popup_shop_revenue_cash_setting_modify_btn);
        modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Dismisses first so the popup is not left over the edit screen that opens next.
            	settingsPopup.dismiss();
            	if ("click_item_bank".equals(selectedItem)) {
		            CashOutBankSettingsActivity.start(mActivity, bankName, accountNum,accountName,bankCode, accountId,false);
            	} else if ("click_item_weixin_purse".equals(selectedItem)) {
            	    // Opens WeChat setup with an empty argument, the same call used when no wallet
            	    // exists yet.
            	    CashOutWeChatSettingsActivity.start(mActivity, "");
            	}
            }
        });

        TextView infoText = (TextView)view.findViewById(R.id.popup_shop_revenue_cash_setting_account_info_text);
        if ("click_item_bank".equals(selectedItem)) {
                infoText.setText(accountInfo);
        } else if ("click_item_weixin_purse".equals(selectedItem)) {
                // The WeChat account is placed into a template string; the bank text was already
                // formatted by onClick.
                infoText.setText(String.format(
                        getString(R.string.shop_revenue_withdrawal_setting_account_info_text), accountInfo));
        }
        settingsPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        settingsPopup.setTouchable(true);
        settingsPopup.setOutsideTouchable(true);
        // A non-null background drawable is set; on older Android versions, outside-touch
        // dismissal only works when the popup has one.
        settingsPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        settingsPopup.setAnimationStyle(R.style.AnimBottom);

        settingsPopup.showAtLocation(popupAnchor, Gravity.BOTTOM, 0, 0);
    }

    private void fetchAccountInfo() {
        CashWeChatApi.requestCashOutAccounts(mActivity, new CashOutAccountCallback(this));
    }

    public static CashOutAccountSettingsFragment newInstance() {
        return new CashOutAccountSettingsFragment();
    }

    /**
     * Set settings complete listener
     */
    public void setListener(AccountSettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v == cardRowView) {
            if ("shop_revenue_cash_out".equals(sourceFrom)) {
                // A card with an account number gets the info popup; otherwise the edit screen
                // opens with whatever bank fields are held.
                if (! StringUtils.isEmpty(accountNum)) {
                    selectedItem = "click_item_bank";
                    /* 默认显示银行卡后四位 */
                    String pan = accountNum;
                    // Only the last four digits are shown: for example "6222021234567890" becomes
                    // "7890". A number of four characters or fewer is shown whole.
                    if (accountNum.length() > 4) {
                        pan = accountNum.substring(accountNum.length() - 4, accountNum.length());
                    }
                    String accountInfo = String.format(getResources().getString(
                            R.string.account_settings_withdrawal_card_info), bankName, pan, accountName);
                    showAccountInfoPopup(accountInfo);
                } else {
                	CashOutBankSettingsActivity.start(mActivity, bankName, accountNum,accountName,bankCode, accountId,false);
                }
            }
        } else  if (v == weixinRowView){
            if ("shop_revenue_cash_out".equals(sourceFrom)) {
                if (! StringUtils.isEmpty(weixinAccount)) {
                    selectedItem = "click_item_weixin_purse";
                    showAccountInfoPopup(weixinAccount);
                } else {
                    CashOutWeChatSettingsActivity.start(mActivity, "");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_out_account_settings, container, false);

        cardRowView = view.findViewById(R.id.fragment_account_settings_withdraw_card_rela);
        weixinRowView = view.findViewById(R.id.fragment_account_settings_withdraw_weixin_purse_rela);
        cardRowView.setOnClickListener(this);
        weixinRowView.setOnClickListener(this);
        weixinNicknameText = (TextView)view.findViewById(R.id.fragment_account_settings_withdraw_weixin_purse_nickname_text);
        cardInfoText = (TextView)view.findViewById(R.id.fragment_account_settings_withdraw_card_info_text);
        if(savedInstanceState!=null) {
        	sourceFrom = savedInstanceState.getString("from");
        } else {
        	sourceFrom = getArguments().getString("from");
        }
        popupAnchor = view.findViewById(R.id.fragment_account_settings_withdraw_rela);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on each resume, so returning from the bank or WeChat edit screens reloads
        // the accounts.
        fetchAccountInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the source tag for the restore path in onCreateView.
        outState.putString("from", sourceFrom);
    }

    /**
     * The account settings listener
     */
    public interface AccountSettingsListener {
        void onSettingsComplete();
    }
}
