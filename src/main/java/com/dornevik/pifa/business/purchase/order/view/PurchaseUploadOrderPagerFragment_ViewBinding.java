/*
 * Connects the pager fragment's view pager, tab strip and toolbar fields to views in its layout.
 * unbind sets those fields and the stored target to null, so a second unbind throws
 * IllegalStateException. Utils.findRequiredViewAsType fails at bind time if an id is missing or
 * the view has the wrong type.
 */
package com.dornevik.pifa.business.purchase.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class PurchaseUploadOrderPagerFragment_ViewBinding<T extends PurchaseUploadOrderPagerFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PurchaseUploadOrderPagerFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pf_purchase_list_pager_tab_view_pager, "field 'mViewPager'", FixedViewPager.class);
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.pf_purchase_list_pager_tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_purchase, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind lands here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mTabStrip = null;
        target.mToolbar = null;

        this.target = null;
    }
}
