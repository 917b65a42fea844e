/*
 * Shows the shop's trading settings. It fetches them from the server, shows the auto-cancel and
 * urge-pay delays as item hints and the two notice flags as switches, and opens a sub-screen to
 * edit either delay. The fetch is handed to LoadSettingsCallback along with this fragment, and
 * until settings is set the item buttons do nothing. Sub-screens are started through the host
 * activity with codes 169 and 170, and their results come back via the activity's relay into
 * onActivityResult, which patches settings and fetches again. Switch taps send the new flag
 * straight to the server.
 */
package com.dornevik.pifa.business.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.model.ShopTradingSettings;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

/**
 * 交易与物流fragment
 */
public class ShopTradingLogisticsFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.setting_not_paid_cancle_trades_auto_item_btn)
    FormLabelButtonView autoCloseTradeItemBtn;

    @Bind(R.id.setting_urge_pay_notification_item_btn)
    FormLabelButtonView autoUrgePayNoticeItemBtn;

    @Bind(R.id.setting_pay_success_notification)
    FormLabelSwitchView paySuccessNoticeItemSwitch;

    @Bind(R.id.setting_send_out_goods_notification)
    FormLabelSwitchView payDeliverNoticeItemSwitch;

    /**
     * Null until loaded. onActivityResult reads it without a check, which relies on a sub-screen
     * only opening once it is loaded.
     */
    ShopTradingSettings settings;

    public static ShopTradingLogisticsFragment newInstance() {
        return new ShopTradingLogisticsFragment();
    }

    private void openAutoCancelSetting() {
        // Before settings is loaded the tap is ignored, since the sub-screen is started with the
        // current state and minutes.
        if (null != settings) {
            Intent intent = new Intent(activity, ShopTradingLogisticsUnpaidAutoCancelActivity.class);
            intent.putExtra("unpay_trade_auto_cancel_state", settings.isAutoCancelEnabled());
            intent.putExtra("unpay_trade_auto_cancel_minutes", settings.getAutoCancelMinutes());
            // 169 routes the result to the auto-cancel branch of onActivityResult.
            activity.startActivityForResult(intent, 169);
        }
    }

    private void openUrgePaySetting() {
        if (null != settings) {
            Intent intent = new Intent(activity, ShopTradingLogisticsUrgePayActivity.class);
            intent.putExtra("urge_pay_state", settings.isUrgePayEnabled());
            intent.putExtra("urge_pay_minutes", settings.getUrgePayMinutes());
            // 170 routes the result to the urge-pay branch of onActivityResult.
            activity.startActivityForResult(intent, 170);
        }
    }

    private void loadSettings() {
        // Each call fetches afresh, with the host activity as context, and the callback is given
        // this fragment.
        ShopApi.getTradingSettings(
                activity,
                new LoadSettingsCallback(this)
        );
    }

    /**
     * A disabled feature shows the not_open hint; an enabled one fills its minutes into
     * shop_minutes_after_trade, so auto-cancel on with 30 minutes puts 30 into that string. The
     * switches are set from the two notice flags, and nothing changes while settings is null.
     */
    final void refreshItemHints() {
        if (null != settings) {
            if (!settings.isAutoCancelEnabled()) {
                autoCloseTradeItemBtn.setItemTextHint(R.string.not_open);
            } else {
                autoCloseTradeItemBtn.setItemTextHint(
                        String.format(activity.getString(R.string.shop_minutes_after_trade),
                                settings.getAutoCancelMinutes())
                );
            }
            if (!settings.isUrgePayEnabled()) {
                autoUrgePayNoticeItemBtn.setItemTextHint(R.string.not_open);
            } else {
                autoUrgePayNoticeItemBtn.setItemTextHint(
                        String.format(activity.getString(R.string.shop_minutes_after_trade),
                                settings.getUrgePayMinutes())
                );
            }
            paySuccessNoticeItemSwitch.setSwitchChecked(settings.isPaySuccessNoticeEnabled());
            payDeliverNoticeItemSwitch.setSwitchChecked(settings.isDeliverNoticeEnabled());
        }
    }


    private void bindPaySuccessSwitch() {
        paySuccessNoticeItemSwitch.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the switch state at click time and sends it as 1 or 0. The callback is
                // given the listener itself and that state.
                boolean newState = paySuccessNoticeItemSwitch.isSwitchChecked();
                ShopApi.updatePaySuccessNotice(
                        activity,
                        (newState ? 1 : 0),
                        new PaySuccessSwitchCallback(this, newState)
                );
            }
        });
    }

    private void bindDeliverSwitch() {
        payDeliverNoticeItemSwitch.setSwitchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the pay-success switch, for the deliver notice flag.
                boolean newState = payDeliverNoticeItemSwitch.isSwitchChecked();
                ShopApi.updateDeliverNotice(
                        activity,
                        (newState ? 1 : 0),
                        new DeliverSwitchCallback(this, newState)
                );
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // The fetch starts before the listeners are attached. Item taps that come before it
        // completes fall through the null check on settings.
        loadSettings();
        autoUrgePayNoticeItemBtn.setOnClickListener(this);
        autoCloseTradeItemBtn.setOnClickListener(this);
        bindPaySuccessSwitch();
        bindDeliverSwitch();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 21 is handled; any other code, including a cancel, leaves settings
        // untouched and skips the refetch.
        if (resultCode == 21) {
            if (requestCode == 169) {
                // A state of -1 means the extra was absent and the flag is kept; any positive
                // value enables and 0 or below disables. For example, state 1 with minutes 45
                // enables auto-cancel at 45, while a missing minutes extra reads as 0 and keeps
                // the old minutes.
                int newState = data.getIntExtra("unpay_trade_auto_cancel_state", -1);
                int newMin = data.getIntExtra("unpay_trade_auto_cancel_minutes", 0);
                if (newState != -1) {
                    settings.setAutoCancelEnabled(newState > 0);
                }
                if (newMin > 0) {
                    settings.setAutoCancelMinutes(newMin);
                }
                // After the local patch the settings are fetched again from the server.
                loadSettings();
            } else if (requestCode == 170) {
                // Same rules as the auto-cancel branch, applied to the urge-pay flag and minutes.
                int newState = data.getIntExtra("urge_pay_state", -1);
                int newMin = data.getIntExtra("urge_pay_minutes", 0);
                if (newState != -1) {
                    settings.setUrgePayEnabled(newState > 0);
                }
                if (newMin > 0) {
                    settings.setUrgePayMinutes(newMin);
                }
                loadSettings();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_urge_pay_notification_item_btn:
                openUrgePaySetting();
                break;
            case R.id.setting_not_paid_cancle_trades_auto_item_btn:
                openAutoCancelSetting();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_trading_logistics, container, false);
    }
}
