/*
 * Wires the views of ShopOfflineAuthFragment's inflated layout into its eleven view fields and
 * clears them again. bind looks up each view by resource id through the ButterKnife finder and
 * requires it to be present. It then casts the view to the field's declared type and stores it,
 * passing the quoted field name along for the finder's error messages. unbind nulls the same
 * fields so the fragment drops its view references, and the fields stay null until the next bind.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.DeleteEditText;

public class ShopOfflineAuthFragment$$ViewBinder<T extends ShopOfflineAuthFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused: each pair of lines finds a view and stores it before the
        // next lookup overwrites view.
        View view;
        view = finder.findRequiredView(source, R.id.shop_physical_auth_location_tv, "field 'mShopLocationTv'");
        // castView takes its type from the field being assigned, so a layout view of another type
        // fails at bind time, not on first use.
        target.mShopLocationTv = finder.castView(view, R.id.shop_physical_auth_location_tv, "field 'mShopLocationTv'");
        view = finder.findRequiredView(source, R.id.shop_physical_auth_detail_address, "field 'mShopDetailAddressEdt'");
        target.mShopDetailAddressEdt = finder.castView(view, R.id.shop_physical_auth_detail_address, "field 'mShopDetailAddressEdt'");
        view = finder.findRequiredView(source, R.id.shop_physical_auth_submit_button, "field 'mShopAuthInfoBtn'");
        target.mShopAuthInfoBtn = finder.castView(view, R.id.shop_physical_auth_submit_button, "field 'mShopAuthInfoBtn'");
        view = finder.findRequiredView(source, R.id.shop_physical_auth_location_item_layout, "field 'mShopLocationLayout'");
        target.mShopLocationLayout = finder.castView(view, R.id.shop_physical_auth_location_item_layout, "field 'mShopLocationLayout'");
        view = finder.findRequiredView(source, R.id.cert_result_title_layout, "field 'mShopCertResultTitleLayout'");
        target.mShopCertResultTitleLayout = finder.castView(view, R.id.cert_result_title_layout, "field 'mShopCertResultTitleLayout'");
        view = finder.findRequiredView(source, R.id.cert_result_title_tv, "field 'mShopCertResultTitleTv'");
        target.mShopCertResultTitleTv = finder.castView(view, R.id.cert_result_title_tv, "field 'mShopCertResultTitleTv'");
        view = finder.findRequiredView(source, R.id.cert_address_error_tips, "field 'mShopAddressErrorTv'");
        target.mShopAddressErrorTv = finder.castView(view, R.id.cert_address_error_tips, "field 'mShopAddressErrorTv'");
        view = finder.findRequiredView(source, R.id.cert_photo_error_tips, "field 'mShopPhotoErrorTv'");
        target.mShopPhotoErrorTv = finder.castView(view, R.id.cert_photo_error_tips, "field 'mShopPhotoErrorTv'");
        view = finder.findRequiredView(source, R.id.shop_physical_auth_update_address, "field 'mShopUpdateAddressTv'");
        target.mShopUpdateAddressTv = finder.castView(view, R.id.shop_physical_auth_update_address, "field 'mShopUpdateAddressTv'");
        view = finder.findRequiredView(source, R.id.shop_physical_auth_detail_address_layout, "field 'mShopDetailAddressLayout'");
        target.mShopDetailAddressLayout = finder.castView(view, R.id.shop_physical_auth_detail_address_layout, "field 'mShopDetailAddressLayout'");
        view = finder.findRequiredView(source, R.id.shop_physical_auth_detail_address_tips, "field 'mShopDetailAddressTipsTv'");
        target.mShopDetailAddressTipsTv = finder.castView(view, R.id.shop_physical_auth_detail_address_tips, "field 'mShopDetailAddressTipsTv'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the old views be released once the view hierarchy is gone; any
        // use of these fields before the next bind sees null.
        target.mShopLocationTv = null;
        target.mShopDetailAddressEdt = null;
        target.mShopAuthInfoBtn = null;
        target.mShopLocationLayout = null;
        target.mShopCertResultTitleLayout = null;
        target.mShopCertResultTitleTv = null;
        target.mShopAddressErrorTv = null;
        target.mShopPhotoErrorTv = null;
        target.mShopUpdateAddressTv = null;
        target.mShopDetailAddressLayout = null;
        target.mShopDetailAddressTipsTv = null;
    }
}
