/*
 * Edits the urge-payment reminder setting: a switch for whether it is on and a field for the
 * number of minutes. onCreate reads the ShopTradeSetting passed by newInstance and builds a
 * BuyerPayNoticePresenter around this view, but the presenter field is filled only through
 * setPresenter. The presenter fills the screen through showAutoUrge, showMinutes and
 * showMinutesTips, gets typed minutes back through the watcher from addMinutesWatcher, and gets
 * the switch state and minutes from the save button. finishWithResult closes the screen with
 * RESULT_OK, and ShopTradeSettingsFragment reloads its settings when it gets that result.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.BuyerPayNoticeContract;
import com.dornevik.pifa.business.shop.entity.ShopTradeSetting;
import com.dornevik.pifa.business.shop.presenter.BuyerPayNoticePresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * 买家付款提醒    催付通知商家自动设置
 */
public class ShopTradeBuyerPayNoticeFragment extends DialogSupportFragment
        implements BuyerPayNoticeContract.View {

    /**
     * The views below are filled in by ShopTradeBuyerPayNoticeFragment_ViewBinding and set back to
     * null by its unbind, so they can only be used while the view is bound.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.shop_trade_setting_minute_tips)
    TextView minutesChoiceTips;
    @BindView(R.id.shop_trade_settings_minutes_title)
    TextView minutesText;
    @BindView(R.id.shop_trade_settings_item_switch)
    FormLabelSwitchView switchView;
    @BindView(R.id.shop_trade_settings_minutes_input)
    EditText inputMinutes;
    @BindView(R.id.shop_trade_settings_save_btn)
    Button btnSave;
    @BindView(R.id.setting_after_minute_layout)
    LinearLayout minuteSettingsLayout;

    /**
     * The watcher, the save button and the lifecycle methods all use this field without a null
     * check, so setPresenter must run before any of them.
     */
    private BuyerPayNoticeContract.Presenter presenter;

    /**
     * The setting is stored as a Parcelable under the key "trade_settings", and onCreate reads it
     * back with the same literal key, so the two must change together.
     */
    public static ShopTradeBuyerPayNoticeFragment newInstance(ShopTradeSetting tradeSetting) {
        ShopTradeBuyerPayNoticeFragment tradeBuyerPayNoticeFragment = new ShopTradeBuyerPayNoticeFragment();
        Bundle args = new Bundle();
        args.putParcelable("trade_settings", tradeSetting);
        tradeBuyerPayNoticeFragment.setArguments(args);
        return tradeBuyerPayNoticeFragment;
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
    public void addMinutesWatcher() {
        // Each call adds one more watcher. On every change, including a setText from code, the
        // watcher passes the whole current text to presenter.updateMinutesTips.
        inputMinutes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                presenter.updateMinutesTips(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    /**
     * ShopTradeSettingsFragment.onFragmentResult reloads its settings only when it gets this
     * RESULT_OK together with request code 161; no data Bundle is needed.
     */
    @Override
    public void finishWithResult() {
        setFragmentResult(Activity.RESULT_OK, (Bundle) null);
        finishFragment();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @OnClick(R.id.shop_trade_settings_save_btn)
    void onSaveBtnClick() {
        // An empty field, non-digit text or a number beyond the int range makes parseInt throw
        // NumberFormatException. With the switch on nothing is passed to the presenter; with it
        // off the minutes are not sent (the presenter sends 99), so the switch-off still saves.
        int minutes;
        try {
            minutes = Integer.parseInt(inputMinutes.getText().toString());
        } catch (NumberFormatException e) {
            if (switchView.isSwitchChecked()) {
                inputMinutes.requestFocus();
                return;
            }
            // Only reached with the switch off, so 0 is never sent while the switch is on. For
            // example, an empty field with the switch off calls save(false, 0), and "30" with the
            // switch on calls save(true, 30); a signed text such as "-5" also parses and is passed
            // on unchanged.
            minutes = 0;
        }
        presenter.save(switchView.isSwitchChecked(), minutes);
    }

    @Override
    protected int getLayoutId() {
        // ShopTradeUnpayAutoCancelFragment uses the same layout; only the titles set in
        // onViewReady tell the two screens apart.
        return R.layout.fragment_shop_trades_logostic_base_settings;
    }

    /**
     * The titles are set first and presenter.load() is called last, so whatever load displays goes
     * into views that already have their labels.
     */
    @Override
    protected void onViewReady(@Nullable View view, @Nullable Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.setting_urge_pay_notification);
        setupToolbar(mToolbar);
        switchView.setTitle(R.string.setting_urge_pay_notification);
        minutesText.setText(R.string.setting_urge_pay_notification_minutes_text);
        presenter.load();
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

    /**
     * Expects the arguments set by newInstance; if the fragment is created any other way,
     * getArguments returns null and reading "trade_settings" throws.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        ShopTradeSetting tradeSetting = arguments.getParcelable("trade_settings");
        // The new presenter is not stored here; the field is set only when setPresenter is called
        // with it.
        new BuyerPayNoticePresenter(this,tradeSetting);
    }

    @Override
    public void setPresenter(BuyerPayNoticeContract.Presenter presenter){
        assignPresenter(presenter);
    }
    @Override
    public void showAutoUrge(boolean enabled) {
        switchView.setSwitchChecked(enabled);
    }

    @Override
    public void showMinutes(int minutes) {
        // setText also fires the watcher from addMinutesWatcher if it is attached, so the presenter
        // receives this value as if it were typed.
        inputMinutes.setText(String.valueOf(minutes));
    }

    /**
     * setPresenter delegates here; the presenter goes through Preconditions.requireNonNull before
     * it is stored.
     */
    public void assignPresenter(BuyerPayNoticeContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    /**
     * For 0, the placeholder in setting_urge_payauto_minute_tips is filled with an empty string.
     * For 15, it is filled with "15" followed by the text of
     * setting_not_paid_trades_cancle_auto_minute, the same unit string the auto-cancel screen
     * uses.
     */
    @Override
    public void showMinutesTips(int minutes) {
        if (minutes==0){
            minutesChoiceTips.setText(String.format(getResources().getString(R.string.setting_urge_payauto_minute_tips),""));
        }else {
            minutesChoiceTips.setText(String.format(getResources().getString(R.string.setting_urge_payauto_minute_tips),minutes+getString(R.string.setting_not_paid_trades_cancle_auto_minute)));
        }

    }
}
