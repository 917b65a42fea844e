/*
 * Links the failed-verification fragment to its layout: it looks up the required views in a root
 * view, stores them in the fragment's fields and attaches click listeners that call the fragment's
 * handlers. unbind reverses this, clearing the fields and listeners, and may be called only once
 * per binding.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

/**
 * {@link PurchaseUploadOrderVerifyFailedFragment} view绑定
 */
public class PurchaseUploadOrderVerifyFailedFragment_ViewBinding
        <T extends PurchaseUploadOrderVerifyFailedFragment>
        implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null state to detect a second call.
     */
    protected T target;
    /**
     * These three views are kept only so unbind can remove their click listeners; the contact
     * helper view has no field in the fragment.
     */
    private View contactHelperView;
    private View imageClickView;
    private View submitButtonView;

    /**
     * Each required lookup throws if the id is missing from source or has the wrong type; the
     * quoted field or method text is used in that error message.
     */
    @UiThread
    public PurchaseUploadOrderVerifyFailedFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mToolbar = Utils
                .findRequiredViewAsType(source, R.id.toolbar_purchase,
                        "field 'mToolbar'",
                        Toolbar.class);
        target.mVerifyFailedReasonTv =
                Utils.findRequiredViewAsType(source, R.id
                        .pf_purchase_upload_order_verify_failed_reason,
                        "field 'mVerifyFailedReasonTv'",
                        TextView.class);
        View view;
        // The image is looked up once and then cast, so the same view both fills the field and
        // gets the click listener.
        view = Utils.findRequiredView(source,
                R.id.pf_purchase_upload_order_verify_failed_image,
                 "field 'mVerifyFailedImage' and method 'onImageClick'");
        target.mVerifyFailedImage =
                Utils.castView(view, R.id.pf_purchase_upload_order_verify_failed_image,
                        "field 'mVerifyFailedImage'", YzImgView.class);
        imageClickView = view;
        // The debouncing listener filters out rapid repeat clicks, so a double tap does not call
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onImageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_verify_failed_submit_btn,
                 "field 'mSubmitBtn' and method 'onUploadAgainBtnClick'");
        target.mSubmitBtn =
                Utils.castView(view, R.id.pf_purchase_upload_order_verify_failed_submit_btn,
                        "field 'mSubmitBtn'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUploadAgainBtnClick();
            }
        });
        // This view gets only a listener and is never cast, so its type does not matter.
        view = Utils.findRequiredView(source, R.id.pf_purchase_upload_order_verify_failed_contact_helper_tv,
                "method 'onContactHelperTvClick'");
        contactHelperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContactHelperTvClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException. The fields are nulled and the listeners removed,
     * so neither the views nor the listeners keep the fragment reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mToolbar = null;
        target.mVerifyFailedReasonTv = null;
        target.mVerifyFailedImage = null;
        target.mSubmitBtn = null;

        imageClickView.setOnClickListener(null);
        imageClickView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        contactHelperView.setOnClickListener(null);
        contactHelperView = null;

        // Clearing target last makes any later unbind call hit the guard above.
        this.target = null;
    }
}
