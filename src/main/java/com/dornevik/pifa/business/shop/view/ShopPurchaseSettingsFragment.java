/*
 * Shows the purchase settings screen, with switches for one-hand, start and mix modes and a number
 * row under each of the last two that is visible only while its switch is on. onCreate builds a
 * ShopWholesalePresenter with this view, and the presenter field is filled only through
 * setPresenter or bindPresenter. After that, initData subscribes, onViewReady calls load, and the
 * presenter calls back the show and set…Listener methods. Clicking a number row sends the switch's
 * current state back through change…, and the number dialogs report back through submit… or
 * showSettings. onViewDestroyed unsubscribes.
 */
package com.dornevik.pifa.business.shop.view;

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
import com.dornevik.pifa.business.shop.contract.ShopPurchaseSettingsContract;
import com.dornevik.pifa.business.shop.presenter.ShopWholesalePresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Screen with three switches and two number rows. Every user action is forwarded to the
 * ShopPurchaseSettingsContract.Presenter held in presenter, so that field must be set before the view is
 * ready.
 */
public class ShopPurchaseSettingsFragment extends DialogSupportFragment implements ShopPurchaseSettingsContract.View {

    /**
     * Every view field is assigned by the generated ShopPurchaseSettingsFragment_ViewBinding and
     * set back to null by its unbind, so these fields are only usable between those two calls.
     */
    @BindView(R.id.shop_wholesale_settings_one_hand_mode)
    FormLabelSwitchView wholesaleOneHandItemSwitch;
    @BindView(R.id.shop_wholesale_settings_start_mode)
    FormLabelSwitchView wholesaleStartItemSwitch;
    @BindView(R.id.shop_wholesale_settings_mix_mode)
    FormLabelSwitchView wholesaleRemixItemSwitch;
    @BindView(R.id.shop_wholesale_settings_mix_mode_num)
    FormLabelButtonView mixNumItemBtn;
    @BindView(R.id.shop_wholesale_settings_mix_mode_num_layout)
    LinearLayout mixNumItemLayout;
    @BindView(R.id.shop_wholesale_settings_start_num)
    FormLabelButtonView startNumItemBtn;
    @BindView(R.id.shop_wholesale_settings_start_num_layout)
    LinearLayout startNumItemLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Dereferenced without a null check in onViewReady, initData, onViewDestroyed, the click
     * handlers and every listener, so it must be set before any of them runs.
     */
    private ShopPurchaseSettingsContract.Presenter presenter;

    /**
     * No arguments are stored, and nothing in this class reads them.
     */
    public static ShopPurchaseSettingsFragment newInstance() {
        Bundle args = new Bundle();
        ShopPurchaseSettingsFragment fragment = new ShopPurchaseSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setStartWholesaleSwitchListener() {
        // Toggles of the start switch reach presenter.changeStartWholesale only after this listener
        // is installed; before that, changing the switch reports nothing.
        wholesaleStartItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.changeStartWholesale(isChecked);
            }
        });
    }

    @Override
    public void showMessageRes(int messageRes) {
        showToast(messageRes);
    }

    /**
     * The title is set before setupToolbar so the configured toolbar already carries it; load then
     * asks the presenter to fill the switches.
     */
    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.store_wholesale_settings);
        setupToolbar(mToolbar);
        presenter.load();
    }

    /**
     * requireNonNull makes a null presenter fail here, at binding time, instead of later at the
     * first call.
     */
    public void bindPresenter(ShopPurchaseSettingsContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showHandWholesale(boolean visible) {
        // The parameter named visible is the checked state; the switch is written only when it
        // differs from what is currently shown.
        if (wholesaleOneHandItemSwitch.isSwitchChecked() != visible) {
            wholesaleOneHandItemSwitch.setSwitchChecked(visible);
        }
    }

    @Override
    public void showStartWholesale(boolean visible, int value) {
        // Writes only on a real change, matching showHandWholesale.
        if (wholesaleStartItemSwitch.isSwitchChecked() != visible) {
            wholesaleStartItemSwitch.setSwitchChecked(visible);
        }
        // Both branches write the text, so the hidden row still holds the latest number; e.g.
        // showStartWholesale(false, 5) hides the row but sets "5", which is what appears if the
        // row is shown again before another update.
        if (visible) {
            startNumItemLayout.setVisibility(View.VISIBLE);
            startNumItemBtn.setText(String.valueOf(value));
        } else {
            startNumItemLayout.setVisibility(View.GONE);
            startNumItemBtn.setText(String.valueOf(value));
        }
    }

    @Override
    public void setMixWholesaleSwitchListener() {
        // Toggles of the mix switch reach presenter.changeMixWholesale only after this listener is
        // installed.
        wholesaleRemixItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.changeMixWholesale(isChecked);
            }
        });
    }

    @Override
    public void showMixWholesale(boolean visible, int value) {
        // Same rule as the start switch: the mix switch is only written when the requested state
        // differs from the current one.
        if (wholesaleRemixItemSwitch.isSwitchChecked() != visible) {
            wholesaleRemixItemSwitch.setSwitchChecked(visible);
        }

        // As with the start row, the number text is updated whether or not the row is shown.
        if (visible) {
            mixNumItemLayout.setVisibility(View.VISIBLE);
            mixNumItemBtn.setText(String.valueOf(value));
        } else {
            mixNumItemLayout.setVisibility(View.GONE);
            mixNumItemBtn.setText(String.valueOf(value));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_wholesale_settings_page;
    }

    /**
     * visible is final so the anonymous listener can capture it; onConfirm then submits with the
     * switch state the dialog was opened for, together with the number the user entered, which
     * shadows the outer value.
     */
    @Override
    public void showStartNumDialog(final boolean visible, int value) {
        // "" + value turns the current number into the dialog's initial text, e.g. 3 becomes "3".
        ShopPurchaseNumDialog dialog = ShopPurchaseNumDialog.newInstance(R.string.shop_wholesale_mode_start_num, R.string.shop_wholesale_mode_update_start_num_tips, "" + value, new ShopPurchaseNumDialog.OnPurchaseNumListener() {
            @Override
            public void onCancel() {
                // Cancelling asks the presenter to show the settings again instead of leaving the
                // screen as it was.
                presenter.showSettings();
            }

            @Override
            public void onConfirm(int value) {
                presenter.submitStartMinNumber(visible, value);
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the fragment's state has
        // been saved, at the cost that the dialog may not be restored afterwards; the tag tells it
        // apart from the mix dialog.
        getChildFragmentManager().beginTransaction().add(dialog, "shop.purchase.start").commitAllowingStateLoss();
    }

    @Override
    public void showMixNumDialog(final boolean visible, int value) {
        // Same flow as showStartNumDialog, but the confirmed number goes to submitMixMinNumber.
        ShopPurchaseNumDialog dialog = ShopPurchaseNumDialog.newInstance(R.string.shop_wholesale_mode_mixing_num, R.string.shop_wholesale_mode_mixing_tips, "" + value, new ShopPurchaseNumDialog.OnPurchaseNumListener() {
            @Override
            public void onCancel() {
                presenter.showSettings();
            }

            @Override
            public void onConfirm(int value) {
                presenter.submitMixMinNumber(visible, value);
            }
        });
        // A separate tag from the start dialog, so the two dialogs can exist side by side in the
        // child fragment manager.
        getChildFragmentManager().beginTransaction().add(dialog, "shop.purchase.mix").commitAllowingStateLoss();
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
     * Paired with unsubscribe in onViewDestroyed.
     */
    @Override
    protected void initData() {
        presenter.subscribe();
    }

    @Override
    public void setHandWholesaleSwitchListener() {
        // Toggles of the one-hand switch reach presenter.changeHandWholesale only after this
        // listener is installed.
        wholesaleOneHandItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.changeHandWholesale(isChecked);
            }
        });
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showMustChooseOne() {
        // Shown as a dialog with an OK button rather than a toast, so the message stays until the
        // user dismisses it.
        DialogUtils.showCancelableMessage(mActivity, R.string.shop_wholesale_must_choose_one, R.string.pf_ok_text, false);
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    /**
     * The constructed presenter is not kept here, so presenter is only set if that constructor
     * calls setPresenter on this view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ShopWholesalePresenter(this);
    }

    /**
     * The fragment never opens the number dialog itself: a row click resends the switch's current
     * state to the presenter, and the presenter decides whether to call showMixNumDialog.
     */
    @OnClick(R.id.shop_wholesale_settings_mix_mode_num)
    void onMixModeNumItemClick() {
        presenter.changeMixWholesale(wholesaleRemixItemSwitch.isSwitchChecked());
    }

    @OnClick(R.id.shop_wholesale_settings_start_num)
    void onStartModeNumItemClick() {
        // Same pattern as the mix row; the start dialog is opened only through showStartNumDialog.
        presenter.changeStartWholesale(wholesaleStartItemSwitch.isSwitchChecked());
    }

    @Override
    public void setPresenter(ShopPurchaseSettingsContract.Presenter presenter) {
        bindPresenter(presenter);
    }
}
