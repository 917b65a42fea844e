/*
 * Shows one switch for the shop's market-hide field, where the switch being on means the field is
 * not hidden. Each toggle by the user opens a confirm dialog. Confirming sends is_market_hide to
 * ShopRemoteApi.updateShopField and lets the result set the switch and the tips text, while
 * cancelling flips the switch back. switchListenerEnabled blocks new dialogs from the moment one
 * opens until it is cancelled or the request completes.
 */
package com.dornevik.pifa.business.shop.ui.markethide;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.api2.ShopRemoteApi;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.request.ApiCallback;
import com.youzan.mobile.core.request.ErrorResponse;
import com.youzan.mobile.core.component.DialogUtils;

public class ShopMarketHideSettingsFragment extends BaseFragment {

    @BindView(R.id.shop_market_hide_settings_switch_item)
    FormLabelSwitchView marketHideSwitchItem;
    @BindView(R.id.shop_market_hide_settings_tips_tv)
    TextView marketHideTipsTv;

    /**
     * Initial hidden state given to newInstance; it is read only in bindListeners and never
     * updated afterwards.
     */
    private boolean marketHidden;
    private boolean switchListenerEnabled;

    public static ShopMarketHideSettingsFragment newInstance(boolean marketHidden) {
        ShopMarketHideSettingsFragment fragment = new ShopMarketHideSettingsFragment();
        fragment.marketHidden = marketHidden;
        return fragment;
    }

    private void showConfirmDialog(final boolean checked) {
        // Cleared first so that a second dialog cannot open and switch changes made by the
        // callbacks are not treated as user input.
        switchListenerEnabled = false;
        final int resId;
        if (!checked) {
            //closed
            resId = R.string.shop_global_market_display_close_dlg_msg;
        } else {
            //opened
            resId = R.string.shop_global_market_display_open_dlg_msg;
        }
        DialogUtils.showResButtons(activity, resId, R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
                // Cancelling restores the switch to its state before the toggle, then accepts user
                // input again.
                marketHideSwitchItem.setSwitchChecked(!checked);
                switchListenerEnabled = true;
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                saveMarketHide(checked);
            }
        });
    }

    private void saveMarketHide(final boolean checked) {
        // Checked sends "0" and unchecked sends "1"; for example, turning the switch on stores
        // is_market_hide as "0".
        new ShopRemoteApi().updateShopField(activity, "is_market_hide", checked ? "0" : "1", new ApiCallback<Boolean>() {

            @Override
            public void onComplete() {
                super.onComplete();
                switchListenerEnabled = true;
            }

            @Override
            public void onSuccess(Boolean aBoolean, int code) {
                // A false result is treated as a rejected change, and the switch reverts.
                if (aBoolean) {
                    updateSwitchState(checked);
                } else {
                    updateSwitchState(!checked);
                }
            }

            @Override
            public boolean shouldSuppress(ErrorResponse error) {
                // Errors also revert the switch; the base callback decides whether the error is
                // suppressed.
                updateSwitchState(!checked);
                return super.shouldSuppress(error);
            }
        });
    }

    private void updateSwitchState(boolean checked) {
        if (checked) {
            marketHideSwitchItem.setSwitchChecked(true);
            marketHideTipsTv.setText(R.string.shop_products_market_hide_tips);
        } else {
            marketHideSwitchItem.setSwitchChecked(false);
            marketHideTipsTv.setText(R.string.shop_products_market_hide_closed_tips);
        }
    }

    @Override
    public void bindListeners(View v) {
        marketHideTipsTv.setVisibility(View.GONE);
        // The switch is shown inverted, so a marketHidden of true leaves it off.
        updateSwitchState(!marketHidden);
        switchListenerEnabled = true;

        marketHideSwitchItem.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (switchListenerEnabled) {
                    showConfirmDialog(checked);
                }
            }
        });
    }

    /**
     * Returns the hidden value implied by the switch, which is the inverse of its checked state.
     */
    public boolean tryLoad() {
        return !marketHideSwitchItem.isSwitchChecked();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_market_hide_settings;
    }
}
