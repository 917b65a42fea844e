/*
 * Links the success fragment to its layout: it fills the fragment's view fields from a root view
 * and attaches debounced click listeners for the image and the two shop buttons. unbind clears the
 * fields and listeners and throws if it is called a second time. The view lookups run in the order
 * written, and a missing or wrongly typed view stops the binding at the first failing lookup with
 * an exception.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

/**
 * {@link PurchaseUploadOrderVerifyOkFragment} view绑定
 */
public class PurchaseUploadOrderVerifyOkFragment_ViewBinding
        <T extends PurchaseUploadOrderVerifyOkFragment>
        implements Unbinder {
    /**
     * Non-null between construction and unbind; its null state is how unbind detects a repeat
     * call.
     */
    protected T target;
    /**
     * Kept only so unbind can detach their listeners; the two shop buttons have no matching fields
     * in the fragment.
     */
    private View contactShopView;
    private View visitShopView;
    private View verifyImageView;

    /**
     * Must run on the UI thread, because it attaches listeners to live views.
     */
    @UiThread
    public PurchaseUploadOrderVerifyOkFragment_ViewBinding(final T target,
                                                           View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_purchase,
                "field 'mToolbar'",
                Toolbar.class);
        target.mVerifyOkMsgTv =
                Utils.findRequiredViewAsType(source, R.id
                        .pf_purchase_upload_order_verify_ok_msg_tv,
                        "field 'mVerifyOkMsgTv'", TextView.class);
        target.mLogoImage =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_upload_order_verify_ok_shop_logo_image,
                        "field 'mLogoImage'", YzImgView.class);
        target.mShopNameTv =
                Utils.findRequiredViewAsType(source, R.id
                        .pf_purchase_upload_order_verify_ok_shop_name_tv,
                        "field 'mShopNameTv'", TextView.class);
        target.mShopAddressTv =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_upload_order_verify_ok_shop_address_tv,
                        "field 'mShopAddressTv'", TextView.class);
        View view;
        // A single lookup fills the image field and gets the click listener, so both refer to the
        // same view.
        view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_verify_ok_image,
                "field 'mVerifyImage' and method 'onVerifyImageClick'");
        target.mVerifyImage =
                Utils.castView(view, R.id.pf_purchase_upload_order_verify_ok_image,
                        "field 'mVerifyImage'", YzImgView.class);
        verifyImageView = view;
        // The debouncing listener filters out quick repeat taps before onVerifyImageClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVerifyImageClick();
            }
        });
        // The info layout and its title are bound separately, because setShopInfoVisible changes
        // both of them.
        target.mShopInfoLayout =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_upload_order_verify_ok_shop_info_layout,
                        "field 'mShopInfoLayout'", LinearLayout.class);
        target.mShopInfoTitle =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_upload_order_verify_ok_shop_info_title,
                        "field 'mShopInfoTitle'", TextView.class);
        // Bound for its click only and never cast, so any view type works for this id.
        view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_verify_ok_contact_shop_btn,
                "method 'onContactShopButtonClick'");
        contactShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContactShopButtonClick();
            }
        });
        // Clicks on this button call onVisitShopButtonClick, which asks the presenter to visit the
        // shop.
        view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_verify_ok_visit_shop_btn,
                "method 'onVisitShopButtonClick'");
        visitShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVisitShopButtonClick();
            }
        });
    }

    /**
     * Nulls all eight fields and removes the three listeners, so that no view keeps the fragment
     * reachable; a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mToolbar = null;
        target.mVerifyOkMsgTv = null;
        target.mLogoImage = null;
        target.mShopNameTv = null;
        target.mShopAddressTv = null;
        target.mVerifyImage = null;
        target.mShopInfoLayout = null;
        target.mShopInfoTitle = null;

        verifyImageView.setOnClickListener(null);
        verifyImageView = null;
        contactShopView.setOnClickListener(null);
        contactShopView = null;
        visitShopView.setOnClickListener(null);
        visitShopView = null;

        // Cleared last, so the guard at the top catches any later call.
        this.target = null;
    }
}
