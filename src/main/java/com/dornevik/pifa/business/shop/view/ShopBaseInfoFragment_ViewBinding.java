/*
 * Connects ShopBaseInfoFragment to its layout. It looks up each bound view by id, casts it to the
 * field's type and stores it on the fragment. The four clickable rows get click listeners that
 * call the fragment's handlers. Each clickable view is also kept here, so unbind can still remove
 * its listener after the fragment's fields are cleared. unbind reverses the construction, and
 * calling it a second time throws.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.yzimg.YzImgView;

public class ShopBaseInfoFragment_ViewBinding<T extends ShopBaseInfoFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    protected T target;

    /**
     * These four views are held only so unbind can detach their click listeners.
     */
    private View shopAvatarView;
    private View shopBusinessView;
    private View shopNameView;
    private View shopBriefView;

    @UiThread
    public ShopBaseInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup: a missing id stops binding with an exception naming the field and
        // handler, instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.shop_base_info_name_item_btn, "field 'shopNameBtn' and method 'onShopNameItemClick'");
        target.shopNameBtn = Utils.castView(view, R.id.shop_base_info_name_item_btn, "field 'shopNameBtn'", FormLabelButtonView.class);
        shopNameView = view;
        // The debouncing listener filters a quick repeated click, so a double tap does not reach
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopNameItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_base_info_main_business_item_btn, "field 'shopBusinessBtn' and method 'onShopBusinessItemClick'");
        target.shopBusinessBtn = Utils.castView(view, R.id.shop_base_info_main_business_item_btn, "field 'shopBusinessBtn'", FormLabelButtonView.class);
        shopBusinessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopBusinessItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_base_info_avatar_img, "field 'mShopAvatarView' and method 'onShopAvatarItemClick'");
        target.mShopAvatarView = Utils.castView(view, R
                .id.shop_base_info_avatar_img, "field 'mShopAvatarView'", YzImgView.class);
        shopAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopAvatarItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_base_info_brief_item_btn, "field 'shopBriefItemBtn' and method 'onShopBriefItemClick'");
        target.shopBriefItemBtn = Utils.castView(view, R.id
                .shop_base_info_brief_item_btn, "field 'shopBriefItemBtn'", FormLabelButtonView.class);
        shopBriefView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopBriefItemClick();
            }
        });
        // The toolbar gets no listener, so no view reference is kept for it.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shopNameBtn = null;
        target.shopBusinessBtn = null;
        target.mShopAvatarView = null;
        target.shopBriefItemBtn = null;
        target.mToolbar = null;

        // Listeners are cleared before the references are dropped, so the views no longer call
        // back into a fragment whose fields are null.
        shopNameView.setOnClickListener(null);
        shopNameView = null;
        shopBusinessView.setOnClickListener(null);
        shopBusinessView = null;
        shopAvatarView.setOnClickListener(null);
        shopAvatarView = null;
        shopBriefView.setOnClickListener(null);
        shopBriefView = null;

        this.target = null;
    }
}
