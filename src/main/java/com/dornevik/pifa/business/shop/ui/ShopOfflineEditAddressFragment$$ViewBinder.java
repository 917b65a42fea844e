/*
 * Binds the three views of the offline address editor to the fragment's fields by resource id and
 * clears them on unbind. Every lookup is required, so a layout lacking one of these ids makes bind
 * fail, with the quoted field name in the message. A view of the wrong type fails the cast the
 * same way.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class ShopOfflineEditAddressFragment$$ViewBinder<T extends ShopOfflineEditAddressFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shop_offline_edit_location_tv, "field 'shopLocationTv'");
        target.shopLocationTv = finder.castView(view, R.id.shop_offline_edit_location_tv, "field 'shopLocationTv'");
        view = finder.findRequiredView(source, R.id.shop_offline_edit_detail_address_tv, "field 'shopDetailAddressEdt'");
        target.shopDetailAddressEdt = finder.castView(view, R.id.shop_offline_edit_detail_address_tv, "field 'shopDetailAddressEdt'");

        view = finder.findRequiredView(source, R.id.shop_offline_edit_submit_btn, "field 'shopSubmitUpdateAddressBtn'");
        target.shopSubmitUpdateAddressBtn = finder.castView(view, R.id.shop_offline_edit_submit_btn, "field 'shopSubmitUpdateAddressBtn'");
    }

    @Override
    public void unbind(T target) {
        // Once cleared, these fields are null, so fragment code that touches them must only run
        // while the views are bound.
        target.shopLocationTv = null;
        target.shopDetailAddressEdt = null;
        target.shopSubmitUpdateAddressBtn = null;
    }
}
