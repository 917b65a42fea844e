/*
 * Binds the waiting screen's layout to its fragment. The constructor fills the four view fields
 * and routes clicks on the bottom link text to onBottomBBSLinksClick. unbind clears the fields and
 * the listener and can run only once.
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

public class StoreCertifyWaitFragment_ViewBinding<T extends StoreCertifyWaitFragment> implements Unbinder {
    protected T target;

    private View bbsLinkView;

    @UiThread
    public StoreCertifyWaitFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.store_certify_wait_result_title_tv, "field 'mTitleTv'", TextView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.store_certify_wait_result_tips_tv, "field 'mTipsTv'", TextView.class);
        // The link text is both a field and a click target, so it is found once as a View, cast to
        // TextView for the field, and the same reference receives the listener.
        bbsLinkView = Utils.findRequiredView(source, R.id.store_certify_wait_result_bottom_bbs_link_tv, "field 'mBottomBBSLinkTv' and method 'onBottomBBSLinksClick'");
        target.mBottomBBSLinkTv = Utils.castView(bbsLinkView, R.id.store_certify_wait_result_bottom_bbs_link_tv, "field 'mBottomBBSLinkTv'", TextView.class);
        bbsLinkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBottomBBSLinksClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws when the bindings were already cleared, so a double unbind is caught.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mTitleTv = null;
        target.mTipsTv = null;
        target.mBottomBBSLinkTv = null;

        // Detaching the listener lets the view drop its reference to the fragment.
        bbsLinkView.setOnClickListener(null);
        bbsLinkView = null;

        this.target = null;
    }
}
