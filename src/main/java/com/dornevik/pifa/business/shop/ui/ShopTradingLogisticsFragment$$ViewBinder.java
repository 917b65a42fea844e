/*
 * Binds the two item buttons and two switches of the trading settings screen to the fragment's
 * fields by resource id, casting each to its form-label view type. On unbind it nulls them again.
 * Every lookup is required, so a missing id fails the bind with the quoted field name in the
 * message. A view of another type fails the cast the same way.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class ShopTradingLogisticsFragment$$ViewBinder<T extends ShopTradingLogisticsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.setting_not_paid_cancle_trades_auto_item_btn, "field 'autoCloseTradeItemBtn'");
        target.autoCloseTradeItemBtn = finder.<FormLabelButtonView>castView(view, R.id.setting_not_paid_cancle_trades_auto_item_btn, "field 'autoCloseTradeItemBtn'");
        view = finder.findRequiredView(source, R.id.setting_urge_pay_notification_item_btn, "field 'autoUrgePayNoticeItemBtn'");
        target.autoUrgePayNoticeItemBtn = finder.<FormLabelButtonView>castView(view, R.id.setting_urge_pay_notification_item_btn, "field 'autoUrgePayNoticeItemBtn'");
        view = finder.findRequiredView(source, R.id.setting_pay_success_notification, "field 'paySuccessNoticeItemSwitch'");
        target.paySuccessNoticeItemSwitch = finder.<FormLabelSwitchView>castView(view, R.id.setting_pay_success_notification, "field 'paySuccessNoticeItemSwitch'");
        view = finder.findRequiredView(source, R.id.setting_send_out_goods_notification, "field 'payDeliverNoticeItemSwitch'");
        target.payDeliverNoticeItemSwitch = finder.<FormLabelSwitchView>castView(view, R.id.setting_send_out_goods_notification, "field 'payDeliverNoticeItemSwitch'");
    }

    @Override
    public void unbind(T target) {
        // After this the fields are null, so code using them, such as refreshItemHints or the
        // switch listeners, must only run while the views are bound.
        target.autoCloseTradeItemBtn = null;
        target.autoUrgePayNoticeItemBtn = null;
        target.paySuccessNoticeItemSwitch = null;
        target.payDeliverNoticeItemSwitch = null;
    }
}
