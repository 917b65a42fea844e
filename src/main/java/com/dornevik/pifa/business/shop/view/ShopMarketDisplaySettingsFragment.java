/*
 * Shows the market-hide settings screen and sends its switch changes and item taps to a
 * ShopSwitchContract.Presenter. The presenter answers through the show*, open* and confirm*
 * methods to redraw views or start other screens. Turning the switch asks the presenter to
 * confirm. The dialog in confirmMarketDisplay then either commits the new value or asks the
 * presenter to restore the old one. initData, onViewReady, the click handlers and onViewDestroyed
 * all dereference the presenter field, so it must be set before any of them runs.
 */
package com.dornevik.pifa.business.shop.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.marketing.ui.customer.CustomerZoneSelectedProductActivity;
import com.dornevik.pifa.business.shop.contract.ShopSwitchContract;
import com.dornevik.pifa.business.shop.presenter.MarketDisplaySettingsPresenter;
import com.dornevik.pifa.business.shop.ui.markethide.ShopProductsMarketHideActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Screen for the market-hide switch and its related items. It implements
 * ShopSwitchContract.View and forwards user actions to the ShopSwitchContract.Presenter held in
 * presenter.
 */
public class ShopMarketDisplaySettingsFragment extends DialogSupportFragment
        implements ShopSwitchContract.View {

    @BindView(R.id.shop_products_market_hide_item)
    FormLabelSwitchView productMarketHideItemSwitch;
    @BindView(R.id.shop_privilege_products_count_item)
    FormLabelButtonView privilegeProductsItemBtn;
    /**
     * Divider under the count item; showMarketDisplay shows and hides it together with
     * privilegeProductsItemBtn.
     */
    @BindView(R.id.shop_privilege_products_count_item_line)
    View privilegeProductsItemBtnLine;
    @BindView(R.id.shop_products_only_for_vip_item_btn)
    FormLabelButtonView productsForVipItemBtn;
    @BindView(R.id.shop_products_hide_price_item_btn)
    FormLabelButtonView productHidePriceItemBtn;
    @BindView(R.id.shop_price_hide_member_see_switch_item)
    FormLabelSwitchView memberSeeSwitchItem;
    @BindView(R.id.shop_price_hide_everyone_see_switch_item)
    FormLabelSwitchView everyoneSeeSwitchItem;
    @BindView(R.id.shop_products_display_tips_tv)
    TextView productDisplayTipsTv;
    @BindView(R.id.shop_market_hide_shop_member_btn_item)
    FormLabelButtonView shopMemberItemBtn;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Assigned only in attachPresenter and never cleared here, so it still holds the presenter
     * after onViewDestroyed calls detach.
     */
    private ShopSwitchContract.Presenter presenter;

    /**
     * No arguments bundle is attached; the presenter is made later, in onCreate.
     */
    public static ShopMarketDisplaySettingsFragment newInstance() {
        ShopMarketDisplaySettingsFragment fragment = new ShopMarketDisplaySettingsFragment();

        return fragment;
    }

    /**
     * A null is rejected in attachPresenter.
     */
    @Override
    public void setPresenter(ShopSwitchContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void openMarketHideProducts() {
        // The activity is started from the host activity, so the result for request code 183 is
        // delivered to the activity's onActivityResult, not to this fragment.
        Intent intent = new Intent(mActivity, ShopProductsMarketHideActivity.class);
        intent.putExtra("privilege_products_type", 1);
        mActivity.startActivityForResult(intent, 183);
    }

    @Override
    public void showMessage(int stringRes) {
        showToast(stringRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_product_privilege;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.shop_market_hide_item_title);
        setupToolbar(mToolbar);
        // Loading is requested before the listener below exists, so a switch change made
        // synchronously during load is not forwarded to confirmMarketDisplay.
        presenter.load();
        // Every checked change on the switch is forwarded as-is to presenter.confirmMarketDisplay.
        productMarketHideItemSwitch.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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


    @OnClick(R.id.shop_privilege_products_count_item)
    void onSelectHideInMarketItemClick() {
        presenter.selectHideInMarketProducts();
    }

    @OnClick(R.id.shop_products_only_for_vip_item_btn)
    void onVipProductsItemClick() {
        presenter.openVipProducts();
    }

    @OnClick(R.id.shop_market_hide_shop_member_btn_item)
    void onInviteVipItemClick() {
        presenter.openShopMembers();
    }


    @Override
    protected void onViewDestroyed() {
        presenter.detach();
    }

    /**
     * Public as well as reached through setPresenter; a later call replaces the earlier presenter.
     */
    public void attachPresenter(ShopSwitchContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showError(String errorMessage) {
        showToastMessage(errorMessage);
    }

    @Override
    public void showMarketHideGoodsCount(String label) {
        // The label is written as the item's hint text.
        privilegeProductsItemBtn.setItemTextHint(label);
    }

    @Override
    public void showMarketDisplay(boolean isToggleOn) {
        // true: switch checked, count item and divider VISIBLE, open tips shown. false: switch
        // unchecked, both set to GONE so they take no space, close tips shown.
        if (isToggleOn) {
            productMarketHideItemSwitch.setSwitchChecked(true);
            privilegeProductsItemBtn.setVisibility(View.VISIBLE);
            privilegeProductsItemBtnLine.setVisibility(View.VISIBLE);
            productDisplayTipsTv.setText(R.string.shop_global_market_display_open_bottom_tips);
        } else {
            productMarketHideItemSwitch.setSwitchChecked(false);
            privilegeProductsItemBtn.setVisibility(View.GONE);
            privilegeProductsItemBtnLine.setVisibility(View.GONE);
            productDisplayTipsTv.setText(R.string.shop_global_market_display_close_bottom_tips);
        }
    }

    @Override
    public void openVipProducts() {
        // Plain startActivity with no request code, unlike openMarketHideProducts.
        Intent intent=new Intent(mActivity,CustomerZoneSelectedProductActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void showMemberHideGoodsCount(String label) {
        productsForVipItemBtn.setItemTextHint(label);
    }

    /**
     * enable is final so the anonymous listeners can capture it. Confirm passes the same value to
     * updateMarketDisplay. Cancel calls restoreMarketDisplay.
     */
    @Override
    public void confirmMarketDisplay(final boolean enable) {
        // The message matches the requested state: enable=true shows the open message, false shows
        // the close message.
        int stringRes = enable ? R.string.shop_global_market_display_open_dlg_msg
                : R.string.shop_global_market_display_close_dlg_msg;
        YZDialog.with(mActivity).message(stringRes).positiveText(R.string.pf_confirm).negativeText(R.string.pf_cancel)
                .onPositive(new YZDialog.OnPositiveListener() {
                    @Override
                    public void onClick() {
                        presenter.updateMarketDisplay(enable);
                    }
                }).onNegative(new YZDialog.OnNegativeListener() {
                    @Override
                    public void onClick() {
                        presenter.restoreMarketDisplay();
                    }
                }).show();
    }

    @Override
    public void openShopMembers() {
        // The member screen is opened through CustomerManageActivity's own starter, with false as
        // its second argument.
        CustomerManageActivity.startMember(mActivity, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here. The presenter field is set only if this object is
        // passed back through setPresenter.
        new MarketDisplaySettingsPresenter(this);
    }
}
