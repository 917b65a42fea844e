/*
 * Shows the trading and logistics settings: two rows that open sub-screens, for unpaid auto-cancel
 * and the buyer pay reminder, and two switches for pay-success and delivery notices. onCreate
 * builds a ShopTradeSettingPresenter around this view, and onViewReady asks it to attach the
 * switch listeners and then load the current setting. The presenter fills the screen through the
 * show methods, and row taps are passed on to it. openUnpaidAutoCancel and openBuyerPayNotice
 * start the sub-screens for a result with request codes 162 and 161, and a RESULT_OK from either
 * one reloads the setting.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopTradeSettingContract;
import com.dornevik.pifa.business.shop.entity.ShopTradeSetting;
import com.dornevik.pifa.business.shop.presenter.ShopTradeSettingPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * 交易物流设置
 */
public class ShopTradeSettingsFragment extends DialogSupportFragment implements ShopTradeSettingContract.View {

    /**
     * Filled in by ShopTradeSettingsFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.setting_not_paid_cancle_trades_auto_item_btn)
    FormLabelButtonView autoCloseTradeItemBtn;

    @BindView(R.id.setting_urge_pay_notification_item_btn)
    FormLabelButtonView autoUrgePayNoticeItemBtn;

    @BindView(R.id.setting_pay_success_notification)
    FormLabelSwitchView paySuccessNoticeItemSwitch;

    @BindView(R.id.setting_send_out_goods_notification)
    FormLabelSwitchView payDeliverNoticeItemSwitch;

    /**
     * Set only through setPresenter; the click handlers, the switch listeners and onFragmentResult
     * all use it without a null check.
     */
    private ShopTradeSettingContract.Presenter presenter;

    /**
     * Takes no arguments. The two sub-screens do take one: the ShopTradeSetting passed to
     * openUnpaidAutoCancel or openBuyerPayNotice.
     */
    public static ShopTradeSettingsFragment newInstance() {
        return new ShopTradeSettingsFragment();
    }

    @Override
    public void showMessage(String string) {
        displayMessage(string);
    }

    @Override
    public void showMessage(int results) {
        displayMessage(results);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }


    /**
     * The tap is only forwarded to presenter.openUnpaidAutoCancel. This fragment opens sub-screens
     * only in openUnpaidAutoCancel and openBuyerPayNotice.
     */
    @OnClick(R.id.setting_not_paid_cancle_trades_auto_item_btn)
    void onTradeAutoCloseNoPayItemClick() {
        presenter.openUnpaidAutoCancel();
    }

    @OnClick(R.id.setting_urge_pay_notification_item_btn)
    void onNoticeBuyerPayItemClick() {
        // Forwarded to presenter.openBuyerPayNotice; nothing else happens here.
        presenter.openBuyerPayNotice();
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK from the two sub-screens triggers presenter.loadTradeSetting, the same
        // call onViewReady makes: 161 is the pay-notice screen and 162 is unpaid auto-cancel. A
        // sub-screen closed without that result changes nothing.
        if (resultCode==Activity.RESULT_OK){
            if (requestCode==161||requestCode==162){
                presenter.loadTradeSetting();
            }
        }
    }
    /**
     * The layout holds the two rows and two switches that ShopTradeSettingsFragment_ViewBinding
     * binds.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_trading_logistics;
    }

    /**
     * The switch listeners are attached once, before the first load; onFragmentResult later
     * repeats only loadTradeSetting, not setSwitchListeners.
     */
    @Override
    protected void onViewReady(@Nullable View view, @Nullable Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_trading_logistics_settings);
        setupToolbar(mToolbar);
        presenter.setSwitchListeners();
        presenter.loadTradeSetting();
    }


    /**
     * Paired with unsubscribe in onViewDestroyed.
     */
    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void setPaySuccessSwitchListener() {
        // Only the pay-success switch reports changes through updatePaySuccessNotify. The deliver
        // switch is wired separately in setDeliverSwitchListener.
        paySuccessNoticeItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                presenter.updatePaySuccessNotify(isCheck);
            }
        });
    }

    /**
     * Reads no arguments; the presenter built here is stored only if setPresenter is called with
     * it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ShopTradeSettingPresenter(this);
    }

    @Override
    public void setPresenter(ShopTradeSettingContract.Presenter presenter){
        assignPresenter(presenter);
    }

    public void assignPresenter(ShopTradeSettingContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openUnpaidAutoCancel(ShopTradeSetting tradeSetting) {
        // Request code 162 must match the check in onFragmentResult.
        startForResult(ShopTradeUnpayAutoCancelFragment.newInstance(tradeSetting),162);
    }

    @Override
    public void showPaySuccessNotify(boolean turnOn) {
        paySuccessNoticeItemSwitch.setSwitchChecked(turnOn);
    }

    /**
     * number is used only when isOpen is true. (false, 30) shows the not_open text; (true, 30)
     * shows shop_minutes_after_trade formatted with 30, using the inherited context.
     */
    @Override
    public void showAutoCancel(boolean isOpen, int number) {
        if (!isOpen){
            autoCloseTradeItemBtn.setItemTextHint(R.string.not_open);

        }else {
            String string = String.format(context.getString(R.string.shop_minutes_after_trade), number);
            autoCloseTradeItemBtn.setItemTextHint(string);
        }
    }

    @Override
    public void setDeliverSwitchListener() {
        // The deliver switch reports through updateDeliverNotify, not through
        // updatePaySuccessNotify.
        payDeliverNoticeItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.updateDeliverNotify(isChecked);
            }
        });
    }

    @Override
    public void openBuyerPayNotice(ShopTradeSetting tradeSetting) {
        // Request code 161 must match the check in onFragmentResult.
        startForResult(ShopTradeBuyerPayNoticeFragment.newInstance(tradeSetting),161);
    }

    @Override
    public void showDeliverNotify(boolean turnOn) {
        payDeliverNoticeItemSwitch.setSwitchChecked(turnOn);
    }

    /**
     * Updates the urge-pay row, not the auto-close row, using the same formatting as
     * showAutoCancel.
     */
    @Override
    public void showAutoUrgePay(boolean isOpen, int number) {
        if (!isOpen){
            autoUrgePayNoticeItemBtn.setItemTextHint(R.string.not_open);
        }else {
            // Uses the same format call as showAutoCancel, so (true, 10) shows
            // shop_minutes_after_trade formatted with 10, but on this row.
            String string = String.format(context.getString(R.string.shop_minutes_after_trade), number);
            autoUrgePayNoticeItemBtn.setItemTextHint(string);
        }
    }
}
