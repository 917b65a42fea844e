/*
 * Connects PurchaseUploadOrderCheckingFragment to its layout. The constructor looks up the toolbar
 * and order image, assigns them to the fragment's fields, and routes clicks on the image and on
 * the contact-helper text to the fragment's handlers. unbind reverses this exactly once, clearing
 * the fields and listeners.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class PurchaseUploadOrderCheckingFragment_ViewBinding<T extends PurchaseUploadOrderCheckingFragment>
        implements Unbinder {
    protected T target;

    /**
     * Both clickable views are kept so unbind can remove their listeners; for the contact text
     * this is the only reference, as the fragment has no field for it.
     */
    private View view2131755889;

    private View view2131755890;

    @UiThread
    public PurchaseUploadOrderCheckingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_purchase, "field 'mToolbar'", Toolbar.class);
        // One lookup serves both the field and the click, so the same view is cast for the field
        // and then stored for unbinding. The description text is what the error names if the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_checking_image, "field 'mCheckingImage' and method 'onOrderImageClick'");
        target.mCheckingImage = Utils.castView(view, R.id.pf_purchase_upload_order_checking_image, "field 'mCheckingImage'", YzImgView.class);
        view2131755889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderImageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_checking_contact_helper_tv, "method 'onContactHelperTvClick'");
        view2131755890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactHelperTvClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind fails here instead of touching views
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mCheckingImage = null;

        // Clearing the listeners drops the anonymous listeners, which hold the fragment, so the
        // views no longer reach back to it.
        view2131755889.setOnClickListener(null);
        view2131755889 = null;
        view2131755890.setOnClickListener(null);
        view2131755890 = null;

        this.target = null;
    }
}
