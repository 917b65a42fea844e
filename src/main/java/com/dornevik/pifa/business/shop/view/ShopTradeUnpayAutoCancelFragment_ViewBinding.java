/*
 * Connects ShopTradeUnpayAutoCancelFragment to its layout. The constructor looks up each required
 * view by id in source, casts it and stores it in the fragment's field, and gives the save button
 * a debounced listener that calls onSaveBtnClick. unbind clears those fields, removes the listener
 * and drops the fragment, and it can run only once.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

/**
 * 店铺-交易物流-》未付款自动关闭交易
 */
public class ShopTradeUnpayAutoCancelFragment_ViewBinding<T extends ShopTradeUnpayAutoCancelFragment>
        implements Unbinder {

    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Kept separately from target.btnSave so that unbind can remove the click listener after it
     * has set the fragment's fields to null.
     */
    private View saveBtnView;

    @UiThread
    public ShopTradeUnpayAutoCancelFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails during binding, with an error naming the quoted field, if the id is
        // not in source or the view has a different type.
        target.minutesChoiceTips = Utils.findRequiredViewAsType(source,
                R.id.shop_trade_setting_minute_tips, "field 'minutesChoiceTips'", TextView.class);
        target.minutesText = Utils.findRequiredViewAsType(source,
                R.id.shop_trade_settings_minutes_title, "field 'minutesText'", TextView.class);
        target.switchView = Utils.findRequiredViewAsType(source,
                R.id.shop_trade_settings_item_switch, "field 'switchView'", FormLabelSwitchView.class);
        target.inputMinutes = Utils.findRequiredViewAsType(source,
                R.id.shop_trade_settings_minutes_input, "field 'inputMinutes'", EditText.class);
        view = Utils.findRequiredView(source, R.id.shop_trade_settings_save_btn, "field 'btnSave' and method 'onSaveBtnClick'");
        target.btnSave = Utils.castView(view, R.id.shop_trade_settings_save_btn, "field 'btnSave'", Button.class);
        saveBtnView = view;
        // The debounced listener ignores a second tap that arrives before the first one is
        // handled, so a quick double tap saves only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });

        target.minuteSettingsLayout = Utils.findRequiredViewAsType(source,
                R.id.setting_after_minute_layout, "field 'minuteSettingsLayout'", LinearLayout.class);

        target.mToolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.minutesChoiceTips = null;
        target.minutesText = null;
        target.switchView = null;
        target.inputMinutes = null;
        target.btnSave = null;
        target.minuteSettingsLayout = null;
        target.mToolbar = null;

        // The listener is removed through the saved view because the fragment's btnSave field was
        // set to null just above.
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;

        this.target = null;
    }
}
