/*
 * Binds ShopMarketHideSettingsFragment's switch item and tips text view by id and clears them on
 * unbind. If a view is missing or of the wrong type, findRequiredViewAsType fails with the quoted
 * field name. unbind throws IllegalStateException on a second call because target is already null.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class ShopMarketHideSettingsFragment_ViewBinding<T extends ShopMarketHideSettingsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShopMarketHideSettingsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.marketHideSwitchItem = Utils.findRequiredViewAsType(source, R.id.shop_market_hide_settings_switch_item, "field 'marketHideSwitchItem'", FormLabelSwitchView.class);
        target.marketHideTipsTv = Utils.findRequiredViewAsType(source, R.id.shop_market_hide_settings_tips_tv, "field 'marketHideTipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.marketHideSwitchItem = null;
        target.marketHideTipsTv = null;

        // Clearing target is what makes a repeated unbind fail.
        this.target = null;
    }
}
