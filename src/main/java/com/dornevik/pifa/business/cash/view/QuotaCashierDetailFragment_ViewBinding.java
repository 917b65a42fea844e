/*
 * Looks up the five views that QuotaCashierDetailFragment uses in source and assigns them to its
 * fields. It throws if any id is missing or names a view of the wrong type. No click handlers are
 * bound here, because the fragment sets its own listeners on the buttons. unbind only nulls the
 * fields and refuses a second call.
 */
package com.dornevik.pifa.business.cash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class QuotaCashierDetailFragment_ViewBinding<T extends QuotaCashierDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public QuotaCashierDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.qrCodeBusinessCard = Utils.findRequiredViewAsType(source, R.id.quota_cashier_qrcode_business_card, "field 'qrCodeBusinessCard'", ImageView.class);
        target.saveToGalleryBtn = Utils.findRequiredViewAsType(source, R.id.quota_cashier_save_to_gallery_btn, "field 'saveToGalleryBtn'", Button.class);
        target.distributeBtn = Utils.findRequiredViewAsType(source, R.id.quota_cashier_distribute_btn, "field 'distributeBtn'", Button.class);
        target.textMoneyAmount = Utils.findRequiredViewAsType(source, R.id.text_amount_desc, "field 'textMoneyAmount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target becomes null at the end of unbind, so calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.qrCodeBusinessCard = null;
        target.saveToGalleryBtn = null;
        target.distributeBtn = null;
        target.textMoneyAmount = null;

        this.target = null;
    }
}
