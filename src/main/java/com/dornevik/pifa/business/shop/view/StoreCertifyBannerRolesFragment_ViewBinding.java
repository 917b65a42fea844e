/*
 * Binds StoreCertifyBannerRolesFragment's four view fields from the inflated layout and clears
 * them again in unbind. There are no click listeners to manage, so target is the only thing
 * tracked. A second unbind finds target null and throws.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class StoreCertifyBannerRolesFragment_ViewBinding<T extends StoreCertifyBannerRolesFragment> implements Unbinder {
    protected T target;

    @UiThread
    public StoreCertifyBannerRolesFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not of the given class; the quoted
        // string names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mYouzanNumberTv = Utils.findRequiredViewAsType(source, R.id.store_certify_banner_roles_youzan_number_tv, "field 'mYouzanNumberTv'", TextView.class);
        target.mImageTipsTv = Utils.findRequiredViewAsType(source, R.id.store_certify_banner_roles_image_tips_tv, "field 'mImageTipsTv'", TextView.class);
        target.mExampleBannerImageView = Utils.findRequiredViewAsType(source, R.id.store_certify_banner_roles_example_banner_image_view, "field 'mExampleBannerImageView'", YzImgView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mYouzanNumberTv = null;
        target.mImageTipsTv = null;
        target.mExampleBannerImageView = null;

        // Clearing target last is what makes a repeated unbind throw.
        this.target = null;
    }
}
