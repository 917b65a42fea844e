/*
 * Assigns the toolbar and both form fields of PurchaseUploadOrderEditShopInfoFragment from its
 * layout, and clears them on unbind. No click handlers are bound, so there are no listener views
 * to keep or detach.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

public class PurchaseUploadOrderEditShopInfoFragment_ViewBinding<T extends PurchaseUploadOrderEditShopInfoFragment>
        implements Unbinder {
    protected T target;

    @UiThread
    public PurchaseUploadOrderEditShopInfoFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_purchase, "field 'mToolbar'", Toolbar.class);
        target.mShopNameInputEdt = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_shop_name_input_edt, "field 'mShopNameInputEdt'", FormLabelTextView.class);
        target.mShopAddressInputEdt = Utils.findRequiredViewAsType(source, R.id.pf_purchase_upload_order_shop_address_input_edt, "field 'mShopAddressInputEdt'", FormLabelTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because the first one nulled target. After unbind, the fragment's
        // three view fields are null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mShopNameInputEdt = null;
        target.mShopAddressInputEdt = null;

        this.target = null;
    }
}
