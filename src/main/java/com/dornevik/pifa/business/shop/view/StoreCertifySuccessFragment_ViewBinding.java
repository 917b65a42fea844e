/*
 * Connects the store-certify success fragment to its inflated layout. The constructor finds each
 * required view by id and writes it into the fragment's package-visible fields, then wires the
 * update-address and save buttons to the fragment's click methods. unbind reverses all of it and
 * may run only once.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class StoreCertifySuccessFragment_ViewBinding<T extends StoreCertifySuccessFragment> implements Unbinder {
    /**
     * Set to null once unbind has run, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can detach the click listener it set on this view.
     */
    private View addressUpdateView;
    private View saveUpdateView;

    @UiThread
    public StoreCertifySuccessFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // The descriptive strings name the field or method in the error raised when a required
        // view is missing from the layout.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mBannerImageView = Utils.findRequiredViewAsType(source, R.id.store_certify_success_banner_image_view, "field 'mBannerImageView'", YzImgView.class);
        target.mStoreAddressTv = Utils.findRequiredViewAsType(source, R.id.store_certify_success_address_tv, "field 'mStoreAddressTv'", TextView.class);
        target.mContactMobileTv = Utils.findRequiredViewAsType(source, R.id.store_certify_success_contact_mobile_tv, "field 'mContactMobileTv'", TextView.class);
        target.mStorePhotosGrid = Utils.findRequiredViewAsType(source, R.id.store_certify_success_photos_grid, "field 'mStorePhotosGrid'", GridView.class);
        addressUpdateView = Utils.findRequiredView(source, R.id.store_certify_success_update_address_tv, "method 'onUpdateAddressTvBtnClick'");
        // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main
        // thread, so a rapid double tap does not run the handler twice.
        addressUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpdateAddressTvBtnClick();
            }
        });
        saveUpdateView = Utils.findRequiredView(source, R.id.store_certify_success_save_update_btn, "method 'onUpdateStoreCertifyImagesBtnClick'");
        saveUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUpdateStoreCertifyImagesBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mBannerImageView = null;
        target.mStoreAddressTv = null;
        target.mContactMobileTv = null;
        target.mStorePhotosGrid = null;

        // Clearing the listeners stops the button views from holding the anonymous listeners,
        // which reference the fragment.
        addressUpdateView.setOnClickListener(null);
        addressUpdateView = null;
        saveUpdateView.setOnClickListener(null);
        saveUpdateView = null;

        this.target = null;
    }
}
