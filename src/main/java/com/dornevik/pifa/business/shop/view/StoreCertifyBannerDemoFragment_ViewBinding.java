/*
 * Connects StoreCertifyBannerDemoFragment to its inflated layout. The constructor looks up four
 * views by id into the fragment's fields and wires the next button to onStepNextBtnClick, and
 * unbind undoes all of it. unbind may run only once, because it clears target and throws on a
 * second call.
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

public class StoreCertifyBannerDemoFragment_ViewBinding<T extends StoreCertifyBannerDemoFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the click listener; the button has no field on the
     * fragment.
     */
    private View stepNextBtn;

    @UiThread
    public StoreCertifyBannerDemoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mYouzanNumberTv = Utils.findRequiredViewAsType(source, R.id.store_certify_banner_demo_youzan_number_tv, "field 'mYouzanNumberTv'", TextView.class);
        target.mPhotoTipsTv = Utils.findRequiredViewAsType(source, R.id.store_certify_banner_demo_photo_tips_tv, "field 'mPhotoTipsTv'", TextView.class);
        target.mBannerImageView = Utils.findRequiredViewAsType(source, R.id.store_certify_banner_demo_photo_demo_image_view, "field 'mBannerImageView'", YzImgView.class);
        stepNextBtn = Utils.findRequiredView(source, R.id.store_certify_banner_demo_step_next_btn, "method 'onStepNextBtnClick'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap reaches onStepNextBtnClick once.
        stepNextBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStepNextBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mYouzanNumberTv = null;
        target.mPhotoTipsTv = null;
        target.mBannerImageView = null;
        stepNextBtn.setOnClickListener(null);
        stepNextBtn = null;
        this.target = null;
    }
}
