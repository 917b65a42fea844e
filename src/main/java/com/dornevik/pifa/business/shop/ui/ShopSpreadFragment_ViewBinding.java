/*
 * Binds ShopSpreadFragment's four view fields from the inflated layout and clears them again. The
 * constructor finds each view by id with findRequiredViewAsType, which fails with the quoted field
 * name in its message if a view is missing or of the wrong type. unbind nulls the same fields and
 * clears target, so calling it a second time throws IllegalStateException.
 */
package com.dornevik.pifa.business.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class ShopSpreadFragment_ViewBinding<T extends ShopSpreadFragment> implements Unbinder {
    /**
     * Becomes null after unbind; a later unbind call checks it and fails.
     */
    protected T target;

    @UiThread
    public ShopSpreadFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.shareGridContainer = Utils.findRequiredViewAsType(source, R.id.share_container_view, "field 'shareGridContainer'", LinearLayout.class);
        target.shopQrcodeImageView = Utils.findRequiredViewAsType(source, R.id.shop_spread_qrcode_imageview, "field 'shopQrcodeImageView'", ImageView.class);
        target.shopLogoImageView = Utils.findRequiredViewAsType(source, R.id.shop_spread_team_qrcode_logo, "field 'shopLogoImageView'", YzImgView.class);
        target.qrcodeImageLayout = Utils.findRequiredViewAsType(source, R.id.shop_spread_qrcode_image_layout, "field 'qrcodeImageLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shareGridContainer = null;
        target.shopQrcodeImageView = null;
        target.shopLogoImageView = null;
        target.qrcodeImageLayout = null;

        this.target = null;
    }
}
