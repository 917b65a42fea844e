/*
 * Edits three wholesale modes (hand, mix and start), each with a status string; mix and start also
 * carry a minimum number. load redraws all three modes from the settings and then asks the view to
 * attach its switch listeners. Turning mix or start on only opens a number dialog, and the
 * settings change when confirmMixNum or confirmStartNum accepts a number of at least 2 and calls
 * updateMixMin or updateStartMin. Turning a mode off while the other two are "off" is refused with
 * showMustChooseOne and a redraw. back hands the edited settings back unless all three modes are
 * "off".
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopSettingsContract;
import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Presenter bridging ShopSettingsContract view and Shop model.
 */
public class WholesaleSettingsPresenter implements ShopSettingsContract.ShopSettingsPresenter {
    /**
     * Status strings are compared with "on" and "off". Any other value counts as not on in
     * refreshModes and as not off in the checks below.
     */
    @NonNull
    private final ShopSettingsContract.ShopSettingsView view;
    /**
     * This entity is edited in place and handed back by finishWithSettings. Its three sub-entries
     * and their status strings must be non-null, because every method dereferences them.
     */
    private ShopCommonSettings.DataEntity settings;

    public WholesaleSettingsPresenter(ShopSettingsContract.ShopSettingsView view, ShopCommonSettings.DataEntity settings) {
        this.view = Preconditions.requireNonNull(view);
        // setPresenter runs before settings is assigned, so no method may be reached from inside
        // it.
        this.view.setPresenter(this);
        this.settings = settings;
    }

    @Override
    public void load() {
        refreshModes();
        // refreshModes runs first, so the switches show the stored states before any listener is
        // set.
        view.setOneHandSwitchListener();
        view.setMixSwitchListener();
        view.setStartSwitchListener();
    }

    @Override
    public void toggleStartMode(boolean checked) {
        if (checked) {
            // Turning start on changes nothing yet. Settings change only when confirmStartNum
            // passes a valid number to updateStartMin.
            view.showStartNumDialog(true, settings.startWholesale.num);
        } else {
            // Turning start off keeps the stored minimum and goes through updateStartMin, which
            // may refuse.
            updateStartMin(false, settings.startWholesale.num);
        }
    }

    @Override
    public void confirmStartNum(boolean checked, int minNum) {
        // Numbers below 2 are refused, and start is redrawn with the opposite of checked. For
        // example, checked=true with 1 shows the message and draws the switch off with the old
        // number.
        if (minNum < 2) {
            view.showMessage(R.string.shop_wholesale_start_min_num);
            view.showStartMode(!checked, settings.startWholesale.num);
        } else {
            updateStartMin(checked, minNum);
        }
    }

    @Override
    public void refreshModes() {
        // Only the exact string "on" draws a mode as on.
        view.showOneHandMode(settings.handWholesale.status.equals("on"));
        view.showMixMode(settings.mixWholesale.status.equals("on"), settings.mixWholesale.num);
        view.showStartMode(settings.startWholesale.status.equals("on"), settings.startWholesale.num);
    }

    @Override
    public void toggleMixMode(boolean checked) {
        if (checked) {
            // As with start, turning mix on only opens the dialog. confirmMixNum decides whether
            // the change is stored.
            view.showMixNumDialog(true, settings.mixWholesale.num);
        } else {
            updateMixMin(false, settings.mixWholesale.num);
        }
    }

    @Override
    public void confirmMixNum(boolean checked, int minNum) {
        if (minNum < 2) {
            // For example, checked=true with 0 shows the message and redraws mix as off with its
            // stored number.
            view.showMessage(R.string.shop_wholesale_mix_min_num);
            view.showMixMode(!checked, settings.mixWholesale.num);
        } else {
            updateMixMin(checked, minNum);
        }
    }

    @Override
    public void back() {
        // The must-have-settings dialog is shown only when all three modes are "off".
        if (settings.startWholesale.status.equals("off") && settings.mixWholesale.status.equals("off") && settings.handWholesale.status.equals("off")) {
            view.showMustHaveSettings();
        } else {
            // The caller receives the same object that the toggles edited.
            view.finishWithSettings(settings);
        }
    }

    @Override
    public void toggleOneHandMode(boolean checked) {
        // This check ignores checked. While both other modes are off, handWholesale cannot be
        // changed either way, and refreshModes redraws the unchanged settings.
        if (settings.startWholesale.status.equals("off") && settings.mixWholesale.status.equals("off")) {
            view.showMustChooseOne();
            refreshModes();
        } else {
            // At this point start or mix is not "off", so hand can be set either way.
            settings.handWholesale.status = checked ? "on" :"off";
            view.showOneHandMode(settings.handWholesale.status.equals("on"));
        }
    }

    public void updateStartMin(boolean open, int min) {
        // Only closing can be refused, and only when hand and mix are both "off". For example,
        // with hand "off" and mix "on", closing start sets it to "off" and stores min.
        if (!open && settings.handWholesale.status.equals("off") && settings.mixWholesale.status.equals("off")) {
            view.showMustChooseOne();
            refreshModes();
        } else {
            settings.startWholesale.status = open ? "on" :"off";
            // min is stored even when closing. toggleStartMode passes the current minimum, so the
            // value is kept.
            settings.startWholesale.num = min;
            view.showStartMode(settings.startWholesale.status.equals("on"), settings.startWholesale.num);
        }
    }

    @Override
    public void onStart() {

    }

    public void updateMixMin(boolean open, int min) {
        // This mirrors updateStartMin with start in place of mix. Opening always passes, and
        // closing passes if hand or start is not "off".
        if (!open && settings.handWholesale.status.equals("off") && settings.startWholesale.status.equals("off")) {
            view.showMustChooseOne();
            refreshModes();
        } else {
            settings.mixWholesale.status = open ? "on" :"off";
            // When closing, min is the stored number passed by toggleMixMode, so the minimum
            // survives an off-and-on cycle.
            settings.mixWholesale.num = min;
            view.showMixMode(settings.mixWholesale.status.equals("on"), settings.mixWholesale.num);
        }
    }

    @Override
    public void onStop() {

    }

}
