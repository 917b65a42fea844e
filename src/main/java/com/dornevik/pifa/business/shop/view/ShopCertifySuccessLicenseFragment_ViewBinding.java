/*
 * Connects the views of ShopCertifySuccessLicenseFragment's layout to its fields and to its single
 * click handler, and disconnects them again. The constructor looks up nine views by id, casts each
 * to its field type and assigns it to target, then attaches a click listener to the update button
 * that calls onUpadteCertDataButtonClick. unbind nulls the same fields, removes the listener and
 * marks itself cleared, so it may be called only once.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class ShopCertifySuccessLicenseFragment_ViewBinding<T extends ShopCertifySuccessLicenseFragment> implements Unbinder {
    /**
     * Non-null between construction and unbind; a null value marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove its listener; the button has no field of its own.
     */
    private View updateCertDataBtnView;

    @UiThread
    public ShopCertifySuccessLicenseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a view of another type fails here with a message naming the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLicenseNameTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_license_shop_name_tv, "field 'mLicenseNameTv'", TextView.class);
        target.mLicenseNumberTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_license_license_number_tv, "field 'mLicenseNumberTv'", TextView.class);
        target.mLicenseImg = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_license_license_img, "field 'mLicenseImg'", YzImgView.class);
        target.mLegalNameTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_license_legal_name_tv, "field 'mLegalNameTv'", TextView.class);
        target.mIdentityFrontImg = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_license_idcard_front_img, "field 'mIdentityFrontImg'", YzImgView.class);
        target.mIdentityHoldImg = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_license_identity_hold_img, "field 'mIdentityHoldImg'", YzImgView.class);
        target.mShopName = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_shop_info_shop_name, "field 'mShopName'", TextView.class);
        target.mShopCategory = Utils.findRequiredViewAsType(source, R.id.shop_certify_success_shop_info_shop_category, "field 'mShopCategory'", TextView.class);
        updateCertDataBtnView = Utils.findRequiredView(source, R.id.shop_certify_success_update_cert_data_btn, "method 'onUpadteCertDataButtonClick'");
        ((View)updateCertDataBtnView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpadteCertDataButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mLicenseNameTv = null;
        target.mLicenseNumberTv = null;
        target.mLicenseImg = null;
        target.mLegalNameTv = null;
        target.mIdentityFrontImg = null;
        target.mIdentityHoldImg = null;
        target.mShopName = null;
        target.mShopCategory = null;

        ((View)updateCertDataBtnView).setOnClickListener(null);
        updateCertDataBtnView = null;

        this.target = null;
    }
}
