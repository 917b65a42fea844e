/*
 * Connects the seven item views of a PurchaseOrderViewHolder to the views inside one list row,
 * then clears them again. The constructor looks up each id under source and assigns the result,
 * cast to the field's type, to the holder field with the same role. unbind sets those fields and
 * the stored target back to null, so each binding can be released only once.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class PurchaseUploadOrderListFragment$PurchaseOrderViewHolder_ViewBinding<T extends PurchaseUploadOrderListFragment.PurchaseOrderViewHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind. A null value means the bindings have already been
     * cleared.
     */
    protected T target;

    @UiThread
    public PurchaseUploadOrderListFragment$PurchaseOrderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails, quoting the given field description, when the id is
        // not found under source or the view is not of the requested class. A missing view
        // therefore fails here, at bind time, and not later at first use.
        target.mShopNameLayout = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_list_item_shop_name_layout, "field 'mShopNameLayout'", LinearLayout.class);
        target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_list_item_shop_name_tv, "field 'mShopNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_list_item_status_tv, "field 'mStatusTv'", TextView.class);
        target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_list_item_create_time_tv, "field 'mCreateTimeTv'", TextView.class);
        target.mRemarksTv = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_list_item_remarks_tv, "field 'mRemarksTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_list_item_price_tv, "field 'mPriceTv'", TextView.class);
        target.mImgView = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_list_item_image_tv, "field 'mImgView'", YzImgView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mShopNameLayout = null;
        target.mShopNameTv = null;
        target.mStatusTv = null;
        target.mCreateTimeTv = null;
        target.mRemarksTv = null;
        target.mPriceTv = null;
        target.mImgView = null;

        // Clearing the reference last lets this binding object be dropped without holding on to
        // the holder.
        this.target = null;
    }
}
