/*
 * Binds StoreCertifyBannerSelectFragment's five view fields from the inflated layout and attaches
 * debounced listeners to three views for its click handlers. unbind clears the fields, removes the
 * listeners and nulls target, so it can run only once. The banner image view is both a field and a
 * click target, so it is looked up once and used for both.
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

public class StoreCertifyBannerSelectFragment_ViewBinding<T extends StoreCertifyBannerSelectFragment> implements Unbinder {
    protected T target;

    /**
     * Views with click listeners are kept so that unbind can remove those listeners;
     * bannerImageView is also the view behind the fragment's mBannerImageView.
     */
    private View bannerImageView;
    private View specificationLayout;
    private View setBannerBtn;

    @UiThread
    public StoreCertifyBannerSelectFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The view is found once as a plain View. castView then checks that it is a YzImgView
        // before assigning the field, and the same object gets the listener.
        bannerImageView = Utils.findRequiredView(source, R.id.store_certify_banner_select_image_view, "field 'mBannerImageView' and method 'onBannerImageViewClick'");
        target.mBannerImageView = Utils.castView(bannerImageView, R.id.store_certify_banner_select_image_view, "field 'mBannerImageView'", YzImgView.class);
        bannerImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBannerImageViewClick();
            }
        });
        target.mBannerTips = Utils.findRequiredViewAsType(source, R.id.store_certify_banner_select_banner_tips, "field 'mBannerTips'", TextView.class);
        target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.store_certify_banner_select_shop_name_tv, "field 'mShopNameTv'", TextView.class);
        target.mYouzanNumTv = Utils.findRequiredViewAsType(source, R.id.store_certify_banner_select_youzan_num_tv, "field 'mYouzanNumTv'", TextView.class);
        specificationLayout = Utils.findRequiredView(source, R.id.store_certify_banner_select_specification_layout, "method 'onSpecificationLayoutClick'");
        // Debouncing drops a click that follows another too quickly, so a double tap runs each
        // handler once.
        specificationLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSpecificationLayoutClick();
            }
        });
        setBannerBtn = Utils.findRequiredView(source, R.id.store_certify_banner_select_set_banner_btn, "method 'onSetBannerBtnClick'");
        setBannerBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetBannerBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mBannerImageView = null;
        target.mBannerTips = null;
        target.mShopNameTv = null;
        target.mYouzanNumTv = null;
        // Listeners are removed before the references are dropped, so these views no longer call
        // into a fragment whose fields are now null.
        bannerImageView.setOnClickListener(null);
        bannerImageView = null;
        specificationLayout.setOnClickListener(null);
        specificationLayout = null;
        setBannerBtn.setOnClickListener(null);
        setBannerBtn = null;
        this.target = null;
    }
}
