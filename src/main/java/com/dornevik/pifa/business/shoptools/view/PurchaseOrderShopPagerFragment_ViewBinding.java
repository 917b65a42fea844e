/*
 * Binds the pager and tab strip of PurchaseOrderShopPagerFragment's layout to its fields, and
 * throws if either view is missing or has the wrong type. unbind nulls both fields and clears the
 * target, so it can run only once.
 */
package com.dornevik.pifa.business.shoptools.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.FixedViewPager;
import com.dornevik.pifa.medium.view.PagerSlidingTabStrip;

public class PurchaseOrderShopPagerFragment_ViewBinding<T extends PurchaseOrderShopPagerFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PurchaseOrderShopPagerFragment_ViewBinding(T target, View view) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.fragment_slide_pager_view_pager, "field 'mViewPager'", FixedViewPager.class);
        target.mTabStrip = Utils.findRequiredViewAsType(view, R.id.fragment_slide_pager_tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        target.mViewPager = null;
        target.mTabStrip = null;

        // Clearing the target is what makes a repeated unbind fail at the null check above.
        this.target = null;
    }
}
