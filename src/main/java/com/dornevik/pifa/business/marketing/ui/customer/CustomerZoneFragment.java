/*
 * Customer zone settings screen. It shows the zone's goods count and a pin-to-top switch, both
 * loaded from MarketingApi.getMemberZoneInfo, along with buttons to shop members, product picking
 * and the selected-product list. On the first visit, as recorded in ShopPreferences, a rule view
 * appears and the help menu stays hidden until the set button is pressed; later visits show the
 * help menu at once. Turning the switch on saves immediately. Turning it off first detaches the
 * switch listener and asks for confirmation, so the setSwitchChecked calls made meanwhile do not
 * re-enter onCheckedChanged. A local broadcast reloads the info after one second.
 */
package com.dornevik.pifa.business.marketing.ui.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.marketing.api.MarketingApi;
import com.dornevik.pifa.business.marketing.entity.CampaignTopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.youzan.mobile.core.request.ApiCallback;
import com.youzan.mobile.core.request.ErrorResponse;
import com.youzan.mobile.core.component.DialogUtils;

public class CustomerZoneFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.customer_zone_product)
    FormLabelButtonView mCustomerZoneProduct;

    @BindView(R.id.customer_zone_stick_switch)
    FormLabelSwitchView mCustomerZoneSwitch;

    @BindView(R.id.marketing_customer_zone_rule_view)
    View mCustomerZoneRuleView;

    /**
     * Decides whether onCreateOptionsMenu inflates the help icon; it is false only on a first
     * visit, until the set button is pressed.
     */
    private boolean zoneEnabled = false;

    public static CustomerZoneFragment newInstance() {
        return new CustomerZoneFragment();
    }

    /**
     * 初始化商品数和置顶开关
     */
    private void bindZoneInfo(CampaignTopInfo info) {
        // The goods count is shown as the product row's hint text.
        mCustomerZoneProduct.setItemTextHint(info.getGoodsCount());
        mCustomerZoneSwitch.setSwitchChecked(info.isTop());
        // The listener is attached after the checked state is set, so on the first bind the loaded
        // value cannot reach onCheckedChanged.
        mCustomerZoneSwitch.setSwitchCheckedChangeListener(this);
    }

    /**
     * 保存置顶开关状态，失败时恢复开关
     */
    private void saveZoneEnabled(final boolean enabled) {
        final MarketingApi marketingApi = new MarketingApi();
        marketingApi.saveTopFlag(activity, enabled, new ApiCallback<String>() {
            @Override
            public void onSuccess(String object, int id) {
                // The switch already shows the requested state, so success only reattaches the
                // listener.
                restoreSwitchListener();
            }

            @Override
            public boolean shouldSuppress(ErrorResponse errorResponse) {
                // On an error the switch flips back to the opposite of the requested state and the
                // listener is reattached. Returning false does not mark the error as suppressed.
                mCustomerZoneSwitch.setSwitchChecked(!enabled);
                restoreSwitchListener();
                return false;
            }
        });
    }

    private void showZoneTip() {
        DialogUtils.showMessage(activity, R.string.customer_zone_tip);
    }

    /**
     * 点击"店铺会员"事件
     */
    @OnClick(R.id.shop_members)
    void gotoCustomerMemberPage() {
        CustomerManageActivity.startMember(activity, false);
    }

    @OnClick(R.id.marketing_customer_zone_set)
    void gotoSetMarketingCustomerZonePage() {
        // Hides the first-visit rule view and rebuilds the options menu so the help icon now
        // appears.
        zoneEnabled = true;
        activity.invalidateOptionsMenu();
        mCustomerZoneRuleView.setVisibility(View.GONE);
    }

    /**
     * 点击"添加商品"事件
     */
    @OnClick(R.id.add_product_button)
    void gotoAddProductPage() {
        startActivityClass(CustomerZoneChooseProductActivity.class, null);
    }

    /**
     * 点击"商品"事件
     */
    @OnClick(R.id.customer_zone_product)
    void gotoCustomZoneSelectProductPage() {
        startActivityClass(CustomerZoneSelectedProductActivity.class, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketing_customer_zone;
    }

    /**
     * 更改置顶开关事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning on saves at once; turning off goes through the confirmation dialog in lazyLoad.
        if (isChecked) {
            saveZoneEnabled(true);
        } else {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // Detached so the setSwitchChecked calls in either button do not come back here. Each
        // button path restores it; the confirm path does so when the save callback runs.
        mCustomerZoneSwitch.setSwitchCheckedChangeListener(null);
        DialogUtils.showTwoButtons(activity,
                R.string.customer_zone_up_top_off_tip,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirm keeps the switch off and saves false; if the save fails,
                        // saveZoneEnabled sets the switch back on.
                        mCustomerZoneSwitch.setSwitchChecked(false);
                        saveZoneEnabled(false);
                    }
                },
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancel puts the switch back on without any request.
                        mCustomerZoneSwitch.setSwitchChecked(true);
                        restoreSwitchListener();
                    }
                });
    }

    /**
     * 恢复置顶开关监听器
     */
    private void restoreSwitchListener() {
        mCustomerZoneSwitch.setSwitchCheckedChangeListener(this);
    }

    private void loadZoneInfo() {
        final MarketingApi marketingApi = new MarketingApi();
        marketingApi.getMemberZoneInfo(activity, new ApiCallback<CampaignTopInfo>() {
            @Override
            public void onSuccess(CampaignTopInfo object, int id) {
                // A null body leaves the current views as they are.
                if (object != null) {
                    bindZoneInfo(object);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        // The rule view is shown only once and recorded immediately, so the next initView takes
        // the else branch even if the set button was never pressed.
        if (!ShopPreferences.isCustomerZoneShown()) {
            mCustomerZoneRuleView.setVisibility(View.VISIBLE);
            ShopPreferences.markCustomerZoneShown();
            zoneEnabled = false;
        } else {
            zoneEnabled = true;
        }

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Waits one second before fetching the zone info again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadZoneInfo();
                    }
                }, 1000);
            }
        }, "com.dornevik.pifa.marketing.customer.zone");

        loadZoneInfo();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called on this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // gotoSetMarketingCustomerZonePage invalidates the menu so this runs again after
        // zoneEnabled changes.
        if (zoneEnabled) {
            inflater.inflate(R.menu.menu_help_icon, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_help) {
            // Shows the tip dialog, and the superclass still receives the item.
            showZoneTip();
        }
        return super.onOptionsItemSelected(item);
    }
}
