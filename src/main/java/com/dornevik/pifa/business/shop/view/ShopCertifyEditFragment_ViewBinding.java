/*
 * Connects ShopCertifyEditFragment to its layout by finding the toolbar, the three type buttons
 * and their group by id, and storing each, cast to its type, on the fragment. No click listeners
 * are set here; the fragment registers its group listener itself in setCertTypeListener. unbind
 * nulls the fields and throws if called twice.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class ShopCertifyEditFragment_ViewBinding<T extends ShopCertifyEditFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShopCertifyEditFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails at bind time with an
        // error naming the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCertTypePersonalRabtn = Utils.findRequiredViewAsType(source, R
                .id.shop_certify_edit_cert_type_personal_rabtn, "field 'mCertTypePersonalRabtn'", RadioButton.class);
        target.mCertTypeLicenseRabtn = Utils.findRequiredViewAsType(source, R.id
                .shop_certify_edit_cert_type_license_rabtn, "field 'mCertTypeLicenseRabtn'", RadioButton.class);
        target.mCertTypePersonalBusinessRabtn = Utils.findRequiredViewAsType(source, R
                .id.shop_certify_edit_cert_type_personal_business_rabtn, "field 'mCertTypePersonalBusinessRabtn'", RadioButton.class);
        target.mCertTypeSelectRagroup = Utils.findRequiredViewAsType(source, R
                .id.shop_certify_edit_cert_type_select_ragroup, "field 'mCertTypeSelectRagroup'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks the bindings as already released, so a second unbind throws instead
        // of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mCertTypePersonalRabtn = null;
        target.mCertTypeLicenseRabtn = null;
        target.mCertTypePersonalBusinessRabtn = null;
        target.mCertTypeSelectRagroup = null;

        this.target = null;
    }
}
