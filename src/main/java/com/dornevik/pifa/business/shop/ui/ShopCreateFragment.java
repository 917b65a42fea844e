/*
 * Collects a new shop's name, business category, location and purchase settings, then creates the
 * shop on the server and makes it current. initViews starts location loading, asking for fine
 * location first, and loads the category tree into a two-level picker; picking a category fetches
 * its default purchase settings, which the settings screen can replace through onActivityResult.
 * requestShopAdd checks each field in turn, builds the address, serialises the settings with Gson
 * and calls addTeam. The returned team id goes to chooseTeam, whose result is saved to
 * ShopPreferences before the app restarts at the wholesale page. The submitting flag blocks a
 * second submit while addTeam is pending.
 */
package com.dornevik.pifa.business.shop.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.location.LocationCallback;
import com.dornevik.pifa.business.location.YZLocationView;
import com.dornevik.pifa.business.shop.ShopActivity;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.business.shop.entity.CategoryEntity;
import com.dornevik.pifa.business.shop.entity.PurchaseSettingResponse;
import com.dornevik.pifa.business.shop.entity.ShopCommonSettings;
import com.dornevik.pifa.business.shop.entity.TeamInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.api2.ShopRemoteApi;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.eason.Eason;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.remote.subscriber.BaseSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * 创建店铺 Fragment
 */
public class ShopCreateFragment extends BaseFragment implements PermissionCallbacks {

    @BindView(R.id.shop_name_input)
    EditText mShopNameInput;

    @BindView(R.id.shop_business_text)
    TextView mShopBusinessText;

    @BindView(R.id.location_view)
    YZLocationView mLocationView;

    @BindView(R.id.shop_create_wholesale_mode_itembtn)
    FormLabelButtonView mPurchaseSettingsItemBtn;

    @BindView(R.id.agreement_tip)
    TextView agreement;

    /**
     * Written only by the location callback; until a location arrives, countyId "0" and zero
     * coordinates are sent, while the empty province fails validation in requestShopAdd.
     */
    private String countyId = "0";
    private String province = "";
    private String city = "";
    private String district = "";
    private Double latitude = 0.0;
    private Double longitude = 0.0;

    /**
     * Null until a category's defaults load or the settings screen returns; submission needs it
     * non-null with at least one mode not "off".
     */
    private ShopCommonSettings.DataEntity purchaseSettings = null;

    private ShopApi shopService;
    private boolean submitting = false;

    private OptionsPickerView<CategoryEntity.SubCategory> businessPicker;

    /**
     * businessOptions and subBusinessOptions are parallel: index i holds top-level category i and
     * its subcategories, the same indexing the picker callback uses on the categories list.
     */
    private ArrayList<CategoryEntity.SubCategory> businessOptions;
    private ArrayList<ArrayList<CategoryEntity.SubCategory>> subBusinessOptions;
    /**
     * Holds the chosen subcategory, not the top-level category; its id is sent as "business".
     */
    private CategoryEntity.SubCategory selectedBusiness;

    public static ShopCreateFragment tryLoad() {
        return new ShopCreateFragment();
    }

    @Override
    public void initViews(View view) {
        // The agreement string holds HTML markup, rendered with Html.fromHtml.
        agreement.setText(Html.fromHtml(agreement.getResources().getString(R.string.create_shop_agreement)));
        lazyLoad();
        shopService = ServiceFactory.create(ShopApi.class);
        initBusinessPicker();


        // onLocationError is empty, so the location fields keep their earlier values.
        mLocationView.setYZReceiveLocationListener(new LocationCallback() {
            @Override
            public void onLocationError() {

            }

            @Override
            public void onLocationSelected(String province, String city, String district,
                                           String countyCode, String cityCode, Double latitude, Double longitude) {
                    // The county code is stored as countyId; the city code is discarded.
                    ShopCreateFragment.this.countyId = countyCode;
                    ShopCreateFragment.this.province = province;
                    ShopCreateFragment.this.city = city;
                    ShopCreateFragment.this.district = district;
                    ShopCreateFragment.this.latitude = latitude;
                    ShopCreateFragment.this.longitude = longitude;
                }
        });

        loadCategories();
    }

    /**
     * The caller passes the selected category id as shopId. The response is mapped to its
     * purchaseSetting and onNext replaces purchaseSettings with its data, including settings
     * already edited on the settings screen.
     */
    private void loadPurchaseSettings(long shopId) {
        setProgressVisible(true);
        shopService.getPurchaseSettingDefaultConfig(String.valueOf(shopId))
                .compose(new ResponseHandleTransformer())
                .map(new Func1<PurchaseSettingResponse, ShopCommonSettings.PurchaseSettingEntity>() {
                    @Override
                    public ShopCommonSettings.PurchaseSettingEntity call(PurchaseSettingResponse response) {
                        return response.purchaseSetting;
                    }
                })
                .subscribe(new BaseSubscriber<ShopCommonSettings.PurchaseSettingEntity>() {
                    @Override
                    public void onNext(ShopCommonSettings.PurchaseSettingEntity entity) {
                        purchaseSettings = entity.data;
                    }

                    @Override
                    public void onCompleted() {
                        // Progress is hidden on both completion and error, so the spinner never
                        // stays up after the request ends.
                        setProgressVisible(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setProgressVisible(false);
                    }
                });
    }

    /**
     * The caller passes the new team id here; on a non-null result the shop is saved with an empty
     * logo and the app restarts at the wholesale page.
     */
    private void loadShop(String businessId) {
        ShopRemoteApi api = new ShopRemoteApi();
        api.chooseTeam(activity, businessId, new ApiCallback<TeamInfo>() {
            @Override
            public void onSuccess(TeamInfo shopInfo, int code) {
                if (shopInfo!=null) {
                    ShopPreferences.saveShopInfo(shopInfo);
                    ShopPreferences.setShopUrl(shopInfo.getShopPageUrl());
                    ShopPreferences.setShareUrl(shopInfo.getShopShareUrl());
                    ShopPreferences.setShopLogo("");
                    gotoWholesale();
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_create;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Request code 3 here matches requestPermissions below and the check in onPermissionsDenied.
     */
    @AfterPermissionGranted(3)
    void lazyLoad() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (PermissionUtils.hasPermissions(activity, perms)) {
            // With the permission, location loads with true; the denial path loads it with false.
            mLocationView.loadLocation(true);
        } else {
            PermissionUtils.requestPermissions(ShopCreateFragment.this, null,
                    3, perms);
        }
    }

    @OnClick(R.id.shop_create_wholesale_mode_itembtn)
    void gotoStartWholesaleSettingsPage() {
        // The settings screen opens only after a category is chosen, since its defaults come from
        // that category; purchaseSettings may still be null if the defaults have not loaded.
        if (selectedBusiness == null) {
            YZDialog.alert(activity).setMessage(R.string.must_choose_business).setPositiveText(R.string.pf_ok_text).show();
        } else {
            ShopActivity.startCreatePurchaseSettings(activity, purchaseSettings, 161);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 161 with RESULT_OK is handled; the returned extra replaces purchaseSettings
        // even when null, but the hint changes only for a non-null value.
        if (requestCode == 161 && resultCode == Activity.RESULT_OK) {
            purchaseSettings = data.getParcelableExtra("shop_purchase");

            if (purchaseSettings != null) {
                mPurchaseSettingsItemBtn.setItemTextHint(R.string.has_set);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates so no callback arrives after the fragment is destroyed.
        mLocationView.stopLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils dispatches the outcome to onPermissionsGranted or onPermissionsDenied,
        // and to the annotated lazyLoad for request code 3.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.shop_create_button)
    void requestShopAdd() {
        // Ignores taps while a previous addTeam request is pending.
        if (submitting) {
            return;
        }

        String shopName = mShopNameInput.getEditableText().toString();
        // Checks run in a fixed order: name, business, market address, stall address, province,
        // purchase settings; the first failure shows its message and stops.
        if (StringUtils.isEmpty(shopName)) {
            DialogUtils.showMessage(activity, R.string.shop_no_name_tip);
            return;
        }

        if (selectedBusiness == null) {
            DialogUtils.showMessage(activity, R.string.shop_no_business_tip);
            return;
        }

        String shopMarketAddress = mLocationView.getShopMarketAddress();
        String shopDangkouAddress = mLocationView.getShopDangkouAddress();
        String shopDangkouNumber = mLocationView.getShopDangkouNumber();

        if (StringUtils.isEmpty(shopMarketAddress)) {
            DialogUtils.showMessage(activity, R.string.shop_location_market_empty_tip);
            return;
        }

        if (StringUtils.isEmpty(shopDangkouAddress)) {
            DialogUtils.showMessage(activity, R.string.shop_location_dangkou_empty_tip);
            return;
        }

        String wholesaleProvince = activity.getResources().getString(R.string.kdt_province);
        // The province is also rejected when it equals the kdt_province resource string.
        if (StringUtils.isEmpty(province) || province.equals(wholesaleProvince)) {
            DialogUtils.showMessage(activity, R.string.shop_location_area_empty_tip);
            return;
        }

        if (!hasPurchaseSettings(purchaseSettings)) {
            DialogUtils.showMessage(activity, R.string.create_shop_purchase_empty);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("team_name", shopName);
        params.put("business", String.valueOf(selectedBusiness.categoryId));
        // Spaces are removed from both address parts and everything is joined without separators;
        // e.g. province "A", city "B", district "C", market "M 1", stall "S 2" gives "ABCM1S2".
        shopMarketAddress = shopMarketAddress.replaceAll(" ", "");
        shopDangkouAddress = shopDangkouAddress.replaceAll(" ", "");
        String address = province + city + district + shopMarketAddress + shopDangkouAddress;
        // Coordinates are sent as Double text, e.g. "0.0" when no location arrived.
        params.put("lng", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("county_id", countyId);
        params.put("address", address);
        // The stall number is not checked and is sent as the location view returns it.
        params.put("team_code", shopDangkouNumber);

        Gson gson = new Gson();
        // The whole settings object is sent as one JSON string parameter.
        String purchaseSettingJson = gson.toJson(purchaseSettings);
        params.put("purchase_setting", purchaseSettingJson);

        // The flag and progress are set before the request; onFinish resets both.
        submitting = true;
        setProgressVisible(true);
        ShopRemoteApi api = new ShopRemoteApi();
        api.addTeam(activity, params, new ApiCallback<Long>() {
            @Override
            public void onFinish() {
                super.onFinish();
                setProgressVisible(false);
                submitting = false;
            }

            @Override
            public void onSuccess(Long teamId, int code) {
                Eason.getInstance().trackEvent("create_shop_success");
                // The Long id is turned into text for chooseTeam, e.g. 12345 becomes "12345".
                loadShop(teamId + "");
            }
        });
    }

    @OnClick(R.id.agreement_tip)
    void showAgreement() {
        CustomWebViewActivity.startWithUrl(activity, PageUrls.WholesaleUrls.getShopCreateRuleUrl());
    }

    @OnClick(R.id.shop_business_view)
    void showBusinessChooseDialog() {
        hideKeyboard(mShopNameInput);
        if (!businessPicker.isShowing()) {
            // A toast replaces the picker when either option list is null (categories not yet
            // loaded or failed) or when both lists are empty.
            if (businessOptions == null || subBusinessOptions == null
                    || (businessOptions.size() == 0 && subBusinessOptions.size() == 0)) {
                ToastUtils.showToast(activity, R.string.shop_load_business_fail);
            } else {
                //显示
                businessPicker.show();
            }
        }
    }

    /**
     * True when settings exist and at least one of the three wholesale modes has a status other
     * than "off".
     */
    private boolean hasPurchaseSettings(ShopCommonSettings.DataEntity dataEntity) {
        return dataEntity != null &&
                (!dataEntity.startWholesale.status.equals("off")
                        || !dataEntity.mixWholesale.status.equals("off")
                        || !dataEntity.handWholesale.status.equals("off"));
    }

    /**
     * Returns whether a picker was actually dismissed; the activity's Back handling relies on this
     * result.
     */
    public boolean dismissBusinessPicker() {
        if (businessPicker != null && businessPicker.isShowing()) {
            businessPicker.dismiss();
            return true;
        }

        return false;
    }

    private void loadCategories() {
        ShopRemoteApi api = new ShopRemoteApi();
        api.getTeamBusinessList(activity, new ApiCallback<List<CategoryEntity>>() {
            @Override
            public void onSuccess(final List<CategoryEntity> categories, int code) {
                // Both option lists are rebuilt from scratch, and each category's subcategories
                // are copied into a new list.
                businessOptions = new ArrayList<>();
                subBusinessOptions = new ArrayList<>();
                int len = categories.size();
                for (int i = 0; i < len; i++) {
                    CategoryEntity.SubCategory cat = new CategoryEntity.SubCategory();
                    cat.categoryId = categories.get(i).categoryId;
                    cat.categoryName = categories.get(i).categoryName;
                    businessOptions.add(cat);

                    ArrayList<CategoryEntity.SubCategory> trealCatList = new ArrayList<>();
                    int trealCatLen = categories.get(i).sub.size();
                    for (int j = 0; j < trealCatLen; j++) {
                        trealCatList.add(categories.get(i).sub.get(j));
                    }
                    subBusinessOptions.add(trealCatList);
                }

                // The two lists are passed as the picker's first and second columns, with the
                // third argument set to true.
                businessPicker.setPicker(businessOptions, subBusinessOptions, true);
                businessPicker.setTitle(activity.getResources().getString(R.string.categories_list));

                businessPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3) {
                        // The picker indexes map onto the captured categories list; e.g. option1 1
                        // and option2 0 select categories[1].sub[0], shown as "Parent/Child".
                        selectedBusiness = categories.get(option1).sub.get(option2);
                        String business = categories.get(option1).categoryName + "/" + selectedBusiness.categoryName;
                        mShopBusinessText.setText(business);

                        // Each pick fetches that category's default purchase settings, replacing
                        // the current ones.
                        loadPurchaseSettings(selectedBusiness.categoryId);
                    }
                });
                // No picker column wraps around at its ends.
                businessPicker.setCyclic(false, false, false);
            }
        });
    }

    private void initBusinessPicker() {
        businessPicker = new OptionsPickerView(activity);
    }

    private void gotoWholesale() {
        // Clears the purchase flag, then restarts at the wholesale page with the back stack
        // cleared.
        UserStorage.savePurchase(false);
        ZanRouter.from(this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .url("yzpifa://wholesale")
                .navigate();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the location request (code 3) is handled: the user is told, then location loads
        // with false.
        if (requestCode == 3) {
            DialogUtils.showMessage(activity, R.string.location_permission_denied);
            mLocationView.loadLocation(false);
        }
    }
}
