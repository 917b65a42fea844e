/*
 * Edits three wholesale purchase options, one-hand, mix and start, shown as switches; the mix and
 * start options also have a number row that is set through ShopPurchaseNumDialog. Outside edit
 * mode, the settings come from getShopManageCommon. Each change builds a copy of purchaseSettings,
 * sends it through updateShopField, and on success makes the copy current and redraws that row; on
 * failure it flips the switch back. In edit mode, the settings are parsed from settingsJson and
 * changes only update the views. Every switch listener first calls ensureItemChecked, which
 * rejects a change that would leave all three switches off or that arrives while a save is
 * running.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.component.ShopPurchaseNumDialog;
import com.dornevik.pifa.business.shop.api2.ShopRemoteApi;
import com.dornevik.pifa.business.shop.entity.ShopPurchaseSetting;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.remote.ApiCallback;
import com.youzan.mobile.core.remote.ApiError;
import com.youzan.mobile.core.component.DialogUtils;

public class ShopPurchaseSettingsFragment extends BaseFragment {

    /**
     * JSON of a WholesaleSettings, read only in edit mode; an empty string means there is nothing
     * to prefill.
     */
    private String settingsJson;
    /**
     * When true, changes stay on screen only and no remote save is made.
     */
    private boolean isEditMode;

    @BindView(R.id.shop_wholesale_settings_start_mode)
    FormLabelSwitchView wholesaleStartItemSwitch;
    @BindView(R.id.shop_wholesale_settings_one_hand_mode)
    FormLabelSwitchView wholesaleOneHandItemSwitch;
    @BindView(R.id.shop_wholesale_settings_mix_mode)
    FormLabelSwitchView wholesaleRemixItemSwitch;
    @BindView(R.id.shop_wholesale_settings_mix_mode_num)
    FormLabelButtonView mixNumItemBtn;
    @BindView(R.id.shop_wholesale_settings_mix_mode_num_layout)
    LinearLayout mixNumItemLayout;
    @BindView(R.id.shop_wholesale_settings_start_num_layout)
    LinearLayout startNumItemLayout;
    @BindView(R.id.shop_wholesale_settings_start_num)
    FormLabelButtonView startNumItemBtn;

    /**
     * The last settings accepted by the server or parsed from JSON; saves work on copies and
     * replace this only on success, and while it is null the set*Settings methods do nothing.
     */
    private ShopPurchaseSetting.WholesaleSettings purchaseSettings;
    /**
     * True from the start of saveSettings until its request finishes; ensureItemChecked uses it to
     * revert any toggle made during a save.
     */
    private boolean isSaving;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_wholesale_settings_page;
    }

    @Override
    protected void initViews(View view) {

        // Outside edit mode, the settings arrive later through the async load; in edit mode, they
        // are drawn right away from settingsJson.
        if (!isEditMode) {
            loadSettings();
        } else {
            if (settingsJson.length() > 0) {
                purchaseSettings = new Gson().fromJson(settingsJson, ShopPurchaseSetting.WholesaleSettings.class);
                refreshSwitches();
            }
        }

        // The switch listeners are attached only after the edit-mode values have been drawn.
        lazyLoad();
    }

    @OnClick(R.id.shop_wholesale_settings_mix_mode_num)
    void updateMixNum() {
        showDialog(ShopPurchaseNumDialog.newInstance(R.string.shop_wholesale_mode_mixing_num, R.string.shop_wholesale_mode_mixing_tips,
                mixNumItemBtn.getText(), new ShopPurchaseNumDialog.OnPurchaseNumListener() {
                    @Override
                    public void onConfirm(int num) {
                        if (num < 2) {
                            showErrorMessage(R.string.shop_wholesale_mix_min_num);
                        } else {
                            if (isEditMode) {
                                mixNumItemBtn.setText(String.valueOf(num));
                            } else {
                                setMixSettings(true, num);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // On cancel, restoreSwitch(1) runs only when the mix switch reads off, and
                        // it flips that switch.
                        if (!wholesaleRemixItemSwitch.isSwitchChecked()) {
                            restoreSwitch(1);
                        }
                    }
                }), "updateMixNum");
    }

    @OnClick(R.id.shop_wholesale_settings_start_num)
    void updateStartNum() {
        showDialog(ShopPurchaseNumDialog.newInstance(R.string.shop_wholesale_mode_start_num, R.string.shop_wholesale_mode_start_num_tips,
                startNumItemBtn.getText(), new ShopPurchaseNumDialog.OnPurchaseNumListener() {
                    @Override
                    public void onConfirm(int num) {
                        if (num < 2) {
                            showErrorMessage(R.string.shop_wholesale_start_min_num);
                        } else {
                            if (isEditMode) {
                                startNumItemBtn.setText(String.valueOf(num));
                            } else {
                                setStartSettings(true, num);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!wholesaleStartItemSwitch.isSwitchChecked()) {
                            restoreSwitch(1);
                        }
                    }
                }), "updateStartNum");
    }

    // which: 1 = mix mode, 2 = one hand mode, 3 = start mode
    private void applySettingItem(int which, ShopPurchaseSetting.WholesaleSettings setting) {
        // Redraws one row after a successful save, using the same codes as purchaseType; a status
        // other than exactly "on" hides the number row.
        switch (which) {
            case 1:
                if (setting.getMixWholesale().getStatus().equals("on")) {
                    mixNumItemBtn.setText(String.valueOf(setting.getMixWholesale().getNum()));
                    mixNumItemLayout.setVisibility(View.VISIBLE);
                } else {
                    mixNumItemLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                // The one-hand option has no number row, so only its switch state is updated.
                wholesaleOneHandItemSwitch.setSwitchChecked(setting.getHandWholesale().getStatus().equals("on"));
                break;
            case 3:
                if (setting.getStartWholesale().getStatus().equals("on")) {
                    startNumItemBtn.setText(String.valueOf(setting.getStartWholesale().getNum()));
                    startNumItemLayout.setVisibility(View.VISIBLE);
                } else {
                    startNumItemLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * purchaseType tells the callback which row to redraw on success or which switch to flip back
     * on failure: 1 is mix, 2 is one-hand and 3 is start.
     */
    private void saveSettings(final ShopPurchaseSetting.WholesaleSettings settings, final int purchaseType) {
        // Set before the request goes out, so toggles made while it runs are reverted by
        // ensureItemChecked.
        isSaving = true;

        String json = ShopPurchaseSetting.toJson3(settings);
        new ShopRemoteApi().updateShopField(context, "purchase_setting", json, new ApiCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean, int role) {
                // A false reply is handled like an error: the switch flips back and
                // purchaseSettings keeps its old value.
                if (aBoolean) {
                    // The copy becomes current only here, so a failed save leaves the previous
                    // settings untouched.
                    purchaseSettings = settings;
                    applySettingItem(purchaseType, settings);
                } else {
                    restoreSwitch(purchaseType);
                }
            }

            @Override
            public void onStart(RequestParams params) {
                super.onStart(params);
                setProgressVisible(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setProgressVisible(false);
                // isSaving is cleared in the finish callback, next to hiding the progress
                // indicator.
                isSaving = false;
            }

            @Override
            public boolean onError(ApiError errors) {
                // The switch is reverted first, then the base class decides how the error is
                // reported.
                restoreSwitch(purchaseType);
                return super.onError(errors);
            }
        });
    }

    private void setOneHandEnabled(boolean enabled) {
        // Works on a copy so the current settings change only when the server accepts the new
        // value.
        if (purchaseSettings != null) {
            ShopPurchaseSetting.WholesaleSettings tmpSettings = ShopPurchaseSetting.copy(purchaseSettings);
            tmpSettings.getHandWholesale().setStatus(enabled ? "on" : "off");
            saveSettings(tmpSettings, 2);
        }
    }

    private void setMixSettings(boolean enabled, int num) {
        if (purchaseSettings != null) {
            ShopPurchaseSetting.WholesaleSettings tmpSettings = ShopPurchaseSetting.copy(purchaseSettings);
            // The number is stored even when the option is being disabled; the switch listeners
            // pass the current number, so turning mix off keeps a stored 5 as 5 with status "off".
            tmpSettings.getMixWholesale().setNum(num);
            tmpSettings.getMixWholesale().setStatus(enabled ? "on" : "off");
            saveSettings(tmpSettings, 1);
        }
    }

    private void setStartSettings(boolean enabled, int num) {
        if (purchaseSettings != null) {
            ShopPurchaseSetting.WholesaleSettings tmpSettings = ShopPurchaseSetting.copy(purchaseSettings);
            tmpSettings.getStartWholesale().setNum(num);
            tmpSettings.getStartWholesale().setStatus(enabled ? "on" : "off");
            saveSettings(tmpSettings, 3);
        }
    }

    private void loadSettings() {
        // If the result is null, purchaseSettings stays null, so the switches keep their layout
        // state and the set*Settings methods do nothing.
        new ShopRemoteApi().getShopManageCommon(context, new ApiCallback<ShopPurchaseSetting>() {
            @Override
            public void onSuccess(ShopPurchaseSetting result, int role) {
                if (result != null) {
                    purchaseSettings = result.getPurchaseSetting().getStartWholesale();
                    refreshSwitches();
                }
            }

            @Override
            public void onStart(RequestParams params) {
                super.onStart(params);
                setProgressVisible(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setProgressVisible(false);
            }
        });
    }

    /**
     * Draws all three switches and both number rows from purchaseSettings; does nothing while it
     * is null.
     */
    private void refreshSwitches() {

        if (purchaseSettings != null) {
            wholesaleOneHandItemSwitch.setSwitchChecked(purchaseSettings.getHandWholesale().getStatus().equals("on"));
            if (purchaseSettings.getMixWholesale().getStatus().equals("on")) {
                mixNumItemBtn.setText(String.valueOf(purchaseSettings.getMixWholesale().getNum()));
                mixNumItemLayout.setVisibility(View.VISIBLE);
                wholesaleRemixItemSwitch.setSwitchChecked(true);
            } else {
                startNumItemBtn.setText(String.valueOf(purchaseSettings.getStartWholesale().getNum()));
                wholesaleRemixItemSwitch.setSwitchChecked(false);
                mixNumItemLayout.setVisibility(View.GONE);
            }

            // The start number text is set in both branches, so the dialog opens prefilled even
            // when the option is off.
            if (purchaseSettings.getStartWholesale().getStatus().equals("on")) {
                startNumItemBtn.setText(String.valueOf(purchaseSettings.getStartWholesale().getNum()));
                wholesaleStartItemSwitch.setSwitchChecked(true);
                startNumItemLayout.setVisibility(View.VISIBLE);
            } else {
                startNumItemBtn.setText(String.valueOf(purchaseSettings.getStartWholesale().getNum()));
                wholesaleStartItemSwitch.setSwitchChecked(false);
                startNumItemLayout.setVisibility(View.GONE);
            }
        }
    }

    // Flips the given switch back and shows or hides its number row accordingly.
    private void restoreSwitch(int which) {
        // Inverts the switch's current state instead of restoring a stored value, so each rejected
        // change must lead to exactly one call while the switch still shows the rejected state.
        switch (which) {
            case 1: {
                boolean checked = !wholesaleRemixItemSwitch.isSwitchChecked();
                wholesaleRemixItemSwitch.setSwitchChecked(checked);
                mixNumItemLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            }
            case 2:
                wholesaleOneHandItemSwitch.setSwitchChecked(!wholesaleOneHandItemSwitch.isSwitchChecked());
                break;
            case 3: {
                boolean checked = !wholesaleStartItemSwitch.isSwitchChecked();
                wholesaleStartItemSwitch.setSwitchChecked(checked);
                startNumItemLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * Read after the switch has already changed; turning off the only checked switch makes this
     * return false.
     */
    public boolean tryLoad() {
        //One of the three should be turned on.
        return (wholesaleOneHandItemSwitch.isSwitchChecked()||wholesaleRemixItemSwitch.isSwitchChecked()||wholesaleStartItemSwitch.isSwitchChecked());
    }

    // Returns true when the change is rejected and the switch has been reverted.
    private boolean ensureItemChecked(int purchaseMode) {
        // Example: only one-hand is on and the user turns it off, so all three read false, the
        // message is shown and restoreSwitch(2) turns one-hand back on.
        if (!tryLoad()) {
            DialogUtils.showCancelableMessage(context, R.string.shop_wholesale_must_choose_one, R.string.pf_ok_text, false);
            restoreSwitch(purchaseMode);
            return true;
        } else {
            // During a save, any toggle is flipped back without a message.
            if (isSaving) {
                restoreSwitch(purchaseMode);
                return true;
            } else {
                return false;
            }
        }
    }

    private void lazyLoad() {
        // Turning the start switch on asks for a number before anything is saved; turning it off
        // saves status "off" with the current number, or only hides the row in edit mode.
        wholesaleStartItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!ensureItemChecked(3)) {

                    if (isChecked) {
                        String num = startNumItemBtn.getText();

                        showDialog(ShopPurchaseNumDialog.newInstance(R.string.shop_wholesale_mode_start_num, R.string.shop_wholesale_mode_start_num_tips,
                                num, new ShopPurchaseNumDialog.OnPurchaseNumListener() {
                                    @Override
                                    public void onConfirm(int num) {
                                        // A value below 2 flips the switch back off, so it is
                                        // never left on without a valid number.
                                        if (num < 2) {
                                            showErrorMessage(R.string.shop_wholesale_start_min_num);
                                            restoreSwitch(3);
                                        } else {
                                            if (!isEditMode) {
                                                setStartSettings(true, num);
                                            } else {
                                                startNumItemLayout.setVisibility(View.VISIBLE);
                                                startNumItemBtn.setText(String.valueOf(num));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancel sets the switch off directly instead of calling
                                        // restoreSwitch.
                                        wholesaleStartItemSwitch.setSwitchChecked(false);
                                    }
                                }), "wholesaleStartItemSwitch");
                    } else {
                        if (!isEditMode) {
                            setStartSettings(false, purchaseSettings.getStartWholesale().getNum());
                        } else {
                            startNumItemLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // In edit mode the one-hand switch state is the only record of the change; outside it, the
        // new state is saved at once.
        wholesaleOneHandItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!ensureItemChecked(2)) {
                    if (!isEditMode) {
                        setOneHandEnabled(isChecked);
                    }
                }
            }
        });

        // The mix switch follows the same on/off flow as the start switch, using its own dialog
        // texts and codes.
        wholesaleRemixItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!ensureItemChecked(1)) {
                    if (isChecked) {
                        String num = mixNumItemBtn.getText();

                        showDialog(ShopPurchaseNumDialog.newInstance(R.string.shop_wholesale_mode_mixing_num, R.string.shop_wholesale_mode_mixing_tips,
                                num, new ShopPurchaseNumDialog.OnPurchaseNumListener() {
                                    @Override
                                    public void onConfirm(int num) {
                                        if (num < 2) {
                                            showErrorMessage(R.string.shop_wholesale_mix_min_num);
                                            restoreSwitch(1);
                                        } else {
                                            if (!isEditMode) {
                                                setMixSettings(true, num);
                                            } else {
                                                mixNumItemLayout.setVisibility(View.VISIBLE);
                                                mixNumItemBtn.setText(String.valueOf(num));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        wholesaleRemixItemSwitch.setSwitchChecked(false);
                                    }
                                }), "wholesaleRemixItemSwitch");
                    } else {
                        if (!isEditMode) {
                            setMixSettings(false, purchaseSettings.getMixWholesale().getNum());
                        } else {
                            mixNumItemLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
