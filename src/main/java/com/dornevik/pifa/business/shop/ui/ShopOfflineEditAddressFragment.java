/*
 * Lets a shop owner change the offline shop's location and detailed address and send them to the
 * server. The start values come from newInstance, and a tap on the location text opens the web
 * location picker through the host activity. The picker's result comes back through
 * onActivityResult, which stores the picked address info and rewrites the shown location. The
 * submit tap then builds the form from the views and that picked info and hands it to ShopApi.
 */
package com.dornevik.pifa.business.shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.model.ShopAddressInfo;
import com.dornevik.pifa.business.shop.api.ShopApi;
import com.dornevik.pifa.medium.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class ShopOfflineEditAddressFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.shop_offline_edit_location_tv)
    TextView shopLocationTv;
    @Bind(R.id.shop_offline_edit_detail_address_tv)
    EditText shopDetailAddressEdt;
    @Bind(R.id.shop_offline_edit_submit_btn)
    Button shopSubmitUpdateAddressBtn;

    /**
     * Start values from newInstance; lat and lng are only sent when no location has been picked,
     * and certImgs is always sent as store_imgs.
     */
    private String lat, lng, location, address, certImgs;
    /**
     * Once true, further taps on the submit button send nothing; within this class only onClick
     * changes it.
     */
    boolean submitting = false;
    /**
     * Null until the picker returns address info; whether it is set decides which coordinates
     * submitAddress sends.
     */
    private ShopAddressInfo shopLocation;

    /**
     * Values are stored straight into fields on the new instance, not in an arguments bundle.
     */
    public static ShopOfflineEditAddressFragment newInstance(String lat, String lng, String location, String address, String certImgs) {
        ShopOfflineEditAddressFragment fragment = new ShopOfflineEditAddressFragment();
        fragment.lat = lat;
        fragment.lng = lng;
        fragment.address = address;
        fragment.location = location;
        fragment.certImgs = certImgs;
        return fragment;
    }

    /**
     * location and address come from the views as the user sees them. county_id, lat and lng come
     * from shopLocation, which only a successful picker result assigns. Without it, county_id is
     * not sent and lat and lng are the ones passed in.
     */
    private void submitAddress() {
        Map formData = new HashMap<>();
        formData.put("location", shopLocationTv.getText().toString());
        formData.put("address", shopDetailAddressEdt.getText().toString());
        if (shopLocation != null) {
            formData.put("county_id", shopLocation.getCountyId());
            // Concatenating with an empty string turns whatever the getters return into text,
            // matching the string lat and lng sent in the other branch.
            formData.put("lat", "" + shopLocation.getLat());
            formData.put("lng", "" + shopLocation.getLng());
        } else {
            formData.put("lat", this.lat);
            formData.put("lng", this.lng);
        }
        formData.put("store_imgs", this.certImgs);
        // The request runs with the host activity as context, and the callback is given this
        // fragment.
        ShopApi.saveShopAddress(activity, formData, new AddressSubmitCallback(this));
    }

    private void openLocationPicker() {
        Intent intent = new Intent(activity, ShopWebLocationActivity.class);
        // Current coordinates go to the picker only when both are non-empty, packed as JSON under
        // EXTRA_SHOP_WEB_LOCATION; for lat "30.1" and lng "120.2" the extra is
        // {"lng":"120.2","lat":"30.1"}. Otherwise the picker opens with no extras.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            Bundle bundle = new Bundle();
            JsonObject location = new JsonObject();
            location.addProperty("lng", lng);
            location.addProperty("lat", lat);
            bundle.putString("EXTRA_SHOP_WEB_LOCATION", location.toString());
            intent.putExtras(bundle);
        }
        // The result goes to the host activity, which forwards it to onActivityResult here, so 161
        // must match the check there.
        activity.startActivityForResult(intent, 161);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Shows the values given at creation; a picker result later replaces the location text.
        shopLocationTv.setText(location);
        shopDetailAddressEdt.setText(address);
        shopLocationTv.setOnClickListener(this);
        shopSubmitUpdateAddressBtn.setOnClickListener(this);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs the picker's request code, an OK result and an intent; anything else, including a
        // cancel, leaves the shown location and shopLocation unchanged.
        if (requestCode == 161
                && Activity.RESULT_OK == resultCode
                && data != null
                ) {
            ShopAddressInfo addressInfo = (ShopAddressInfo) data.getSerializableExtra("EXTRA_SHOP_WEB_LOCATION");
            if (addressInfo != null) {
                this.shopLocation = addressInfo;
                // Province, city, district and detail are joined by single spaces, and this shown
                // text is what submitAddress sends as location.
                shopLocationTv.setText(shopLocation.getProvince() + " "
                        + shopLocation.getCity() + " "
                        + shopLocation.getDistrict() + " "
                        + shopLocation.getDetail());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_offline_edit_location_tv:
                openLocationPicker();
                break;
            case R.id.shop_offline_edit_submit_btn:
                //提交
                if (!submitting) {
                    // Set before the request is made, so a second tap while it is outstanding is
                    // ignored.
                    submitting = true;
                    submitAddress();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_offline_edit_address, container, false);
    }
}
