package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.contract.StoreLocationContract;
import com.dornevik.pifa.business.shop.entity.StoreLocation;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * Edits a store location and rebuilds its space-separated name from county, location,
 * address and market.
 */
public class StoreLocationPresenter implements StoreLocationContract.Presenter {
    @NonNull
    private final StoreLocationContract.View view;

    private StoreLocation storeLocation;

    private StoreLocation newLocation;

    public StoreLocationPresenter(StoreLocationContract.View view, StoreLocation storeLocation) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.storeLocation = storeLocation;
    }

    @Override
    public void load() {
        view.setLocationListener();
        view.setDangkouAddressVisible(false);
        if (storeLocation != null) {
            view.showLocation(storeLocation);
            // market is taken only when name splits into exactly four tokens, e.g. "A B C
            // D" gives "D". A space inside any part makes more tokens and leaves market empty.
            String[] split = storeLocation.name.split(" ");
            String market = "";
            if (split.length == 4) {
                market = split[3];
            }
            view.showMarketAddress(market);
        } else {
            view.loadCurrentLocation();
        }
    }

    @Override
    public void submit(String market, String area) {
        if (StringUtils.isEmpty(market)) {
            view.showMessage(R.string.shop_location_market_empty_tip);
        } else if (newLocation == null || StringUtils.isEmpty(newLocation.county)
            || newLocation.county.equals(area)) {
            view.showMessage(R.string.shop_location_area_empty_tip);
        } else {
            newLocation.name = newLocation.county
                + " " + newLocation.location
                + " " + newLocation.address
                + " " + market.replaceAll(" ", "");
            view.closeWithLocation(newLocation);
        }
    }

    @Override
    public void setNewLocation(String key, String address, String county, String code, String detail,
        Double lng, Double lat) {
        newLocation = new StoreLocation(key, address, county, code, detail, lng, lat);
    }

    @Override
    public void onStart() {
        // NO OP
    }

    @Override
    public void onStop() {
        // NO OP
    }
}
