/*
 * Shows the store's wholesale purchase settings screen and passes every user action to a
 * presenter, which answers by calling the show methods here. The settings object arrives as a
 * parcelable argument and is handed to a WholesaleSettingsPresenter in onCreate.
 * finishWithSettings returns it to the host activity with RESULT_OK under the same key. The start,
 * one-hand and mixing switches and the two number rows each lead to a presenter call. Number edits
 * go through a ShopPurchaseNumDialog whose confirm or cancel also returns to the presenter. The
 * presenter field must be set through setPresenter before onViewReady, initData or any listener
 * runs.
 */
package com.dornevik.pifa.business.shop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.component.ShopPurchaseNumDialog;
import com.dornevik.pifa.business.shop.contract.ShopSettingsContract;
import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.dornevik.pifa.business.shop.presenter.WholesaleSettingsPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * 微店设置-商场进货设置
 */
public class ShopCreateShopPurchaseFragment
        extends DialogSupportFragment
        implements ShopSettingsContract.ShopSettingsView {

    /**
     * One key for both directions: newInstance stores the argument under it, and
     * finishWithSettings puts the result extra under it, so the caller reads the result back by
     * the same name.
     */
    private static final String BUNDLE_KEY_WHOLESALE_SETTING = "shop_purchase";


    @BindView(R.id.shop_wholesale_settings_start_mode)
    FormLabelSwitchView wholesaleStartItemSwitch;

    @BindView(R.id.shop_wholesale_settings_start_num)
    FormLabelButtonView startNumItemBtn;

    @BindView(R.id.shop_wholesale_settings_start_num_layout)
    LinearLayout startNumItemLayout;

    @BindView(R.id.shop_wholesale_settings_one_hand_mode)
    FormLabelSwitchView wholesaleOneHandItemSwitch;

    @BindView(R.id.shop_wholesale_settings_mix_mode)
    FormLabelSwitchView wholesaleRemixItemSwitch;

    @BindView(R.id.shop_wholesale_settings_mix_mode_num)
    FormLabelButtonView mixNumItemBtn;

    @BindView(R.id.shop_wholesale_settings_mix_mode_num_layout)
    LinearLayout mixNumItemLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Assigned only by bindPresenter; every lifecycle hook, listener and click handler here
     * dereferences it without a null check.
     */
    private ShopSettingsContract.ShopSettingsPresenter presenter;

    /**
     * Packs the settings into the argument bundle so onCreate can read them back; a null entity is
     * stored as null and reaches the presenter as null.
     */
    public static ShopCreateShopPurchaseFragment newInstance(ShopCommonSettings.DataEntity shopWholesale) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_WHOLESALE_SETTING, shopWholesale);

        ShopCreateShopPurchaseFragment fragment = new ShopCreateShopPurchaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wires the start-mode switch so that each user toggle goes to toggleStartMode; the presenter
     * decides when this wiring happens.
     */
    @Override
    public void setStartSwitchListener() {
        wholesaleStartItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.toggleStartMode(isChecked);
            }
        });
    }

    @Override
    public void showMessage(int resId) {
        showToast(resId);
    }


    @Override
    protected void onViewReady(View view, Bundle savedState) {
        mToolbar.setTitle(R.string.store_wholesale_settings);
        setupToolbar(mToolbar);

        // The load starts only after the bound views and toolbar exist, because the presenter
        // answers by writing into those views.
        presenter.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_wholesale_settings_page;
    }

    public void bindPresenter(ShopSettingsContract.ShopSettingsPresenter presenter) {
        // requireNonNull rejects a null presenter when it is bound instead of at the first
        // callback.
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void finishWithSettings(ShopCommonSettings.DataEntity shopWholesale) {
        // The entity goes back as a parcelable extra; the activity, not just this fragment, is
        // finished, so the whole screen closes with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_WHOLESALE_SETTING, shopWholesale);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    @Override
    public void showOneHandMode(boolean isChecked) {
        // Writes to the switch only when its state differs from isChecked. If setSwitchChecked
        // notifies the listener from setOneHandSwitchListener, this guard also keeps an unchanged
        // state from reaching the presenter again.
        if (wholesaleOneHandItemSwitch.isSwitchChecked() != isChecked) {
            wholesaleOneHandItemSwitch.setSwitchChecked(isChecked);
        }
    }

    @Override
    public void showStartMode(boolean isChecked, int num) {
        // Same guard as showOneHandMode, here for the start switch and its toggleStartMode
        // listener.
        if (wholesaleStartItemSwitch.isSwitchChecked() != isChecked) {
            wholesaleStartItemSwitch.setSwitchChecked(isChecked);
        }

        // The number text is written in both branches, so a hidden row still holds the latest
        // value; e.g. showStartMode(false, 5) hides the row with text "5", and a later
        // showStartMode(true, 5) shows "5" at once.
        if (isChecked) {
            startNumItemLayout.setVisibility(View.VISIBLE);
            startNumItemBtn.setText(String.valueOf(num));
        } else {
            startNumItemLayout.setVisibility(View.GONE);
            startNumItemBtn.setText(String.valueOf(num));
        }
    }

    @Override
    public void setMixSwitchListener() {
        // The mix-mode switch reports toggles to toggleMixMode, the same call its number row makes
        // on click.
        wholesaleRemixItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.toggleMixMode(isChecked);
            }
        });
    }

    @Override
    public void showMixMode(boolean isChecked, int num) {
        // Same guard and row handling as showStartMode: the mix number row is GONE when unchecked
        // but keeps num as its text.
        if (wholesaleRemixItemSwitch.isSwitchChecked() != isChecked) {
            wholesaleRemixItemSwitch.setSwitchChecked(isChecked);
        }

        if (isChecked) {
            mixNumItemLayout.setVisibility(View.VISIBLE);
            mixNumItemBtn.setText(String.valueOf(num));
        } else {
            mixNumItemLayout.setVisibility(View.GONE);
            mixNumItemBtn.setText(String.valueOf(num));
        }
    }

    @Override
    public void showStartNumDialog(boolean isChecked, int num) {
        // Opens the start-number prompt prefilled with num; cancel calls refreshModes(), and
        // confirm passes the original isChecked together with the typed number.
        ShopPurchaseNumDialog dialog = ShopPurchaseNumDialog.newInstance(R.string.shop_wholesale_mode_start_num, R.string.shop_wholesale_mode_start_num_tips,
                "" + num, new ShopPurchaseNumDialog.OnPurchaseNumListener() {
                    @Override
                    public void onCancel() {
                        presenter.refreshModes();
                    }

                    @Override
                    public void onConfirm(int inputNum) {
                        presenter.confirmStartNum(isChecked, inputNum);
                    }
                });
        // commitAllowingStateLoss lets the dialog be added even after the host state has been
        // saved, at the price that such a transaction can be lost on restore; the tag keeps it
        // apart from the mix dialog.
        getChildFragmentManager().beginTransaction().add(dialog, "shop.purchase.start").commitAllowingStateLoss();
    }

    @Override
    public void showMixNumDialog(boolean isChecked, int num) {
        // Mirrors showStartNumDialog with the mixing texts; confirm hands confirmMixNum the
        // isChecked given to this method, not the switch's state at confirm time, and cancel asks
        // refreshModes to redraw.
        ShopPurchaseNumDialog dialog = ShopPurchaseNumDialog.newInstance(R.string.shop_wholesale_mode_mixing_num, R.string.shop_wholesale_mode_mixing_tips,
                ""+num, new ShopPurchaseNumDialog.OnPurchaseNumListener() {
                    @Override
                    public void onCancel() {
                        presenter.refreshModes();
                    }

                    @Override
                    public void onConfirm(int inputNum) {
                        presenter.confirmMixNum(isChecked, inputNum);
                    }
                });
        // Uses its own tag, distinct from the start-number dialog's.
        getChildFragmentManager().beginTransaction().add(dialog, "shop.purchase.mix").commitAllowingStateLoss();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void initData() {
        // Presenter start hook, paired with the onStop call in onViewDestroyed.
        presenter.onStart();
    }

    @Override
    public void setOneHandSwitchListener() {
        // The one-hand switch reports toggles to toggleOneHandMode.
        wholesaleOneHandItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.toggleOneHandMode(isChecked);
            }
        });
    }

    @Override
    protected void onViewDestroyed() {
        // Stops the presenter when the view goes away, matching the onStart made in initData.
        presenter.onStop();
    }

    @Override
    public void showError(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void showMustChooseOne() {
        // One-button dialog with only an OK label; no click handler is set, so the press has no
        // effect beyond the dialog's own behavior.
        YZDialog.singleButton(activity)
                .setMessage(R.string.shop_wholesale_must_choose_one)
                .setButtonText(R.string.pf_ok_text).show();
    }

    @Override
    public void showMustHaveSettings() {
        // Same one-button form as showMustChooseOne, with the message about required settings.
        YZDialog.singleButton(activity)
                .setMessage(R.string.shop_wholesale_must_have_settings)
                .setButtonText(R.string.pf_ok_text).show();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true so the press counts as handled here; what follows is left to back().
        presenter.back();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取商场进货设置数据
        ShopCommonSettings.DataEntity shopWholesale = getArguments().getParcelable(BUNDLE_KEY_WHOLESALE_SETTING);

        // The presenter instance is not kept here; the presenter field is filled only through
        // setPresenter, so the rest of this fragment relies on that call having happened.
        new WholesaleSettingsPresenter(this, shopWholesale);
    }

    /**
     * Tapping the mix number row reuses toggleMixMode with the switch's current state instead of a
     * separate call, leaving the presenter to decide what the tap leads to.
     */
    @OnClick(R.id.shop_wholesale_settings_mix_mode_num)
    void onMixModeNumItemClick() {
        presenter.toggleMixMode(wholesaleRemixItemSwitch.isSwitchChecked());
    }

    @OnClick(R.id.shop_wholesale_settings_start_num)
    void onStartModeNumItemClick() {
        // Same reuse for the start number row: the tap is reported as toggleStartMode with the
        // switch's current state.
        presenter.toggleStartMode(wholesaleStartItemSwitch.isSwitchChecked());
    }

    @Override
    public void setPresenter(ShopSettingsContract.ShopSettingsPresenter presenter) {
        // Contract entry point for the presenter; delegating keeps the null check in one place.
        bindPresenter(presenter);
    }
}
