/*
 * Connects ShopTradeSettingsFragment to its layout. The two rows are bound as FormLabelButtonView
 * and given debounced click listeners that call onTradeAutoCloseNoPayItemClick and
 * onNoticeBuyerPayItemClick. The two switches and the toolbar are only bound here; the fragment
 * sets their listeners. unbind clears every bound field, removes both click listeners and drops
 * the fragment, and calling it a second time throws IllegalStateException.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

/**
 * 店铺-交易物流
 */
public class ShopTradeSettingsFragment_ViewBinding<T extends ShopTradeSettingsFragment>
        implements Unbinder {

    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The two clickable rows are kept in these fields so that unbind can remove their listeners
     * after it has set the fragment's fields to null.
     */
    private View autoCloseTradeItemView;

    private View urgePayNoticeItemView;

    @UiThread
    public ShopTradeSettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView and then castView fail, with an error naming the quoted field and
        // method, if the id is missing or the view is not a FormLabelButtonView.
        view = Utils.findRequiredView(source, R.id.setting_not_paid_cancle_trades_auto_item_btn,
                "field 'autoCloseTradeItemBtn' and method 'onTradeAutoCloseNoPayItemClick'");
        target.autoCloseTradeItemBtn = Utils.castView(view,
                R.id.setting_not_paid_cancle_trades_auto_item_btn,
                "field 'autoCloseTradeItemBtn'", FormLabelButtonView.class);
        autoCloseTradeItemView = view;
        // Debounced, so a quick double tap calls onTradeAutoCloseNoPayItemClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTradeAutoCloseNoPayItemClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.setting_urge_pay_notification_item_btn,
                "field 'autoUrgePayNoticeItemBtn' and method 'onNoticeBuyerPayItemClick'");
        target.autoUrgePayNoticeItemBtn = Utils.castView(view,
                R.id.setting_urge_pay_notification_item_btn,
                "field 'autoUrgePayNoticeItemBtn'", FormLabelButtonView.class);
        urgePayNoticeItemView = view;
        // Debounced in the same way, so a double tap calls onNoticeBuyerPayItemClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoticeBuyerPayItemClick();
            }
        });

        target.paySuccessNoticeItemSwitch = Utils.findRequiredViewAsType(source,
                R.id.setting_pay_success_notification, "field 'paySuccessNoticeItemSwitch'",
                FormLabelSwitchView.class);

        target.payDeliverNoticeItemSwitch = Utils.findRequiredViewAsType(source,
                R.id.setting_send_out_goods_notification, "field 'payDeliverNoticeItemSwitch'",
                FormLabelSwitchView.class);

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

        target.autoCloseTradeItemBtn = null;
        target.autoUrgePayNoticeItemBtn = null;
        target.paySuccessNoticeItemSwitch = null;
        target.payDeliverNoticeItemSwitch = null;
        target.mToolbar = null;

        // The listeners are removed through the saved views because the fragment's row fields were
        // set to null just above.
        autoCloseTradeItemView.setOnClickListener(null);
        autoCloseTradeItemView = null;
        urgePayNoticeItemView.setOnClickListener(null);
        urgePayNoticeItemView = null;

        this.target = null;
    }
}
