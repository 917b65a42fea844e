/*
 * Shows one market-display switch with a tips line, driven by a ShopToggleContract.Presenter.
 * Every switch change goes to presenter.confirmMarketDisplay, which can call back
 * confirmOpenMarketDisplay or confirmCloseMarketDisplay. The resulting dialog either commits the
 * value with updateMarketDisplay or calls restoreMarketDisplay. The presenter sets the switch and
 * the text separately, through setToggleState and showMarketDisplayTips. onCreate builds a
 * MarketDisplayPresenter, and the field is filled only through setPresenter.
 */
package com.dornevik.pifa.business.shop.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.ShopToggleContract;
import com.dornevik.pifa.business.shop.presenter.MarketDisplayPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopMarketDisplaySimpleSettingsFragment extends DialogSupportFragment
        implements ShopToggleContract.View {

    @BindView(R.id.shop_market_display_simple_setting_item_switch)
    FormLabelSwitchView mMarketDisplayItemSwitch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.shop_market_display_simple_setting_tips_tv)
    TextView mMarketDisplayTipsTv;

    /**
     * Assigned only in attachPresenter, which rejects null; every lifecycle method here
     * dereferences it.
     */
    private ShopToggleContract.Presenter presenter;


    public static ShopMarketDisplaySimpleSettingsFragment newInstance() {
        // An empty Bundle is set as arguments, so getArguments returns a non-null, empty bundle.
        Bundle bundle = new Bundle();
        ShopMarketDisplaySimpleSettingsFragment fragment = new ShopMarketDisplaySimpleSettingsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void setPresenter(ShopToggleContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    /**
     * Close confirmation. Only POSITIVE passes false to updateMarketDisplay. Any other button only
     * calls presenter.restoreMarketDisplay.
     */
    @Override
    public void confirmCloseMarketDisplay() {
        // The message is the close text; a single callback receives every button, and which tells
        // them apart.
        DialogUtils.showResButtonsSingle(mActivity, R.string.shop_global_market_display_close_dlg_msg, R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    presenter.updateMarketDisplay(false);
                } else {
                    presenter.restoreMarketDisplay();
                }
            }
        });
    }

    @Override
    public void showMessage(int stringRes) {
        showToast(stringRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shop_market_diplay_simple_settings;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_scan_products_privilege);
        setupToolbar(mToolbar);
        // Load is requested before the listener is installed, so a synchronous switch change
        // during load does not reach confirmMarketDisplay.
        presenter.load();
        // Each checked change goes to presenter.confirmMarketDisplay, not straight to a dialog.
        mMarketDisplayItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.confirmMarketDisplay(isChecked);
            }
        });
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    protected void initData() {
        // Pairs with presenter.detach in onViewDestroyed.
        presenter.attach();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.detach();
    }

    public void attachPresenter(ShopToggleContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showError(String errorMessage) {
        showToastMessage(errorMessage);
    }

    @Override
    public void setToggleState(boolean isToggleOn) {
        // Only the switch changes; the tips text is set separately by showMarketDisplayTips.
        mMarketDisplayItemSwitch.setSwitchChecked(isToggleOn);
    }

    /**
     * Mirror of confirmCloseMarketDisplay for opening. POSITIVE passes true, anything else calls
     * presenter.restoreMarketDisplay.
     */
    @Override
    public void confirmOpenMarketDisplay() {
        DialogUtils.showResButtonsSingle(mActivity, R.string.shop_global_market_display_open_dlg_msg, R.string.pf_confirm, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    presenter.updateMarketDisplay(true);
                } else {
                    presenter.restoreMarketDisplay();
                }
            }
        });
    }

    @Override
    public void showMarketDisplayTips(boolean isOpen) {
        // isOpen true shows shop_products_market_hide_tips, false shows
        // shop_products_market_hide_closed_tips; the switch is left unchanged.
        if (isOpen) {
            mMarketDisplayTipsTv.setText(R.string.shop_products_market_hide_tips);
        } else {
            mMarketDisplayTipsTv.setText(R.string.shop_products_market_hide_closed_tips);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not kept here; the field is set only if it is passed back through
        // setPresenter.
        new MarketDisplayPresenter(this);
    }

}
