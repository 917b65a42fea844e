/*
 * Lets the user set the store's location: a YZLocationView gathers region, coordinates and the
 * market address, and the presenter handles what it receives. newInstance optionally stores a
 * StoreLocation, onCreate passes it or null to a StoreLocationPresenter, and the result leaves
 * through closeWithLocation under the same "store_location" key. Loading the current position
 * needs ACCESS_FINE_LOCATION under request code 3: when it is held the view loads with
 * loadLocation(true), and when it is denied it loads with loadLocation(false). Picked locations
 * flow from the view's callback to presenter.setNewLocation, and the submit button sends the
 * market address to presenter.submit.
 */
package com.dornevik.pifa.business.shop.view;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.location.LocationCallback;
import com.dornevik.pifa.business.location.YZLocationView;
import com.dornevik.pifa.business.shop.contract.StoreLocationContract;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.dornevik.pifa.business.shop.presenter.StoreLocationPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;

import java.util.List;

/**
 * 门店地址编辑界面
 */
public class StoreLocationFragment extends DialogSupportFragment
        implements StoreLocationContract.View, PermissionCallbacks {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.store_location_view)
    YZLocationView mStoreLocationView;

    private StoreLocationContract.Presenter presenter;

    /**
     * A null location leaves the key out, and onCreate then passes null to the presenter.
     */
    public static StoreLocationFragment newInstance(StoreLocation storeLocation) {
        Bundle args = new Bundle();
        if (storeLocation != null) {
            args.putParcelable("store_location", storeLocation);
        }

        StoreLocationFragment fragment = new StoreLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadCurrentLocation() {
        // Each current-location request goes through the permission check first.
        requestLocationPermission();
    }

    @Override
    public void toastMessage(@StringRes int message) {
        showToast(message);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.physical_shop_location);
        setupToolbar(mToolbar);

        presenter.load();
    }

    @Override
    public void setPresenter(final StoreLocationContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showLocation(StoreLocation location) {

        // Expects a non-null location; all six values go to the view in one call.
        mStoreLocationView.setLocation(location.province, location.city, location.county,
                location.countyId, location.latitude, location.longitude);

    }

    @Override
    public void showMarketAddress(String address) {
        mStoreLocationView.setShopMarketAddress(address);

    }

    @Override
    public void setDangkouAddressVisible(boolean visible) {
        mStoreLocationView.setShopDangkouAddressVisible(visible);

    }

    @Override
    public void setLocationListener() {
        // Loading stays visible until the view reports either a picked location or an error; both
        // callbacks hide it.
        showLoadingView();
        mStoreLocationView.setYZReceiveLocationListener(new LocationCallback() {
            @Override
            public void onLocationError() {
                hideLoading();
            }

            @Override
            public void onLocationSelected(String province, String city, String town, String
                    street, String addr, Double latitude, Double longitude) {
                hideLoading();
                // The picked address and coordinates go straight to the presenter; this fragment
                // stores none of them.
                presenter.setNewLocation(province, city, town, street, addr, latitude,
                        longitude);
            }
        });

    }

    @Override
    public void showMessage(@StringRes int message) {
        DialogUtils.showMessage(mContext, message);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // Only request code 3, the location request, is handled; the view still loads, with false
        // instead of true.
        if (requestCode == 3) {
            DialogUtils.showMessage(mContext, R.string.location_permission_denied);

            mStoreLocationView.loadLocation(false);
        }
    }

    @Override
    public void closeWithLocation(StoreLocation location) {

        Bundle result = new Bundle();
        // Same key as newInstance, so the caller reads the result back under the key it used for
        // the input.
        result.putParcelable("store_location", location);

        // The result is set before popBack so it is in place when this fragment leaves the stack.
        setResult(Activity.RESULT_OK, result);

        popBack();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_store_location;
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    protected void initData() {
        presenter.subscribe();
    }

    /**
     * The annotation's code 3 matches the requestPermissions call below and the check in
     * onPermissionsDenied.
     */
    @AfterPermissionGranted(3)
    void requestLocationPermission() {

        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};

        // With the permission already held, location loads right away; otherwise the system
        // request starts and its outcome comes back through onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(mContext, perms)) {

            mStoreLocationView.loadLocation(true);

        } else {
            PermissionUtils.requestPermissions(this, null, 3,
                    perms);
        }
    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @OnClick(R.id.store_location_submit_btn)
    void onLocationSubmitBtnClick() {
        String address = mStoreLocationView.getShopMarketAddress();
        // The province comes from a string resource rather than from the view and is passed to
        // submit along with the market address.
        String province = mContext.getResources().getString(R.string.kdt_province);

        presenter.submit(address, province);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        StoreLocation location = null;
        // The key is checked because newInstance omits it when the location is null.
        if (args.containsKey("store_location")) {
            location = args.getParcelable("store_location");
        }

        new StoreLocationPresenter(this, location);
    }

    @Override
    public void onDestroyView() {
        // Location updates are stopped before the superclass tears the view down.
        mStoreLocationView.stopLocation();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to PermissionUtils with this fragment as the callbacks object,
        // so it can reach onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
