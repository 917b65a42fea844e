/*
 * Binds the marketing fragment's layout views to its fields and wires the help button's click to
 * its handler, then undoes all of this in unbind. The constructor looks up each id in the inflated
 * source view and casts it to the field's type. The help button view is kept so that unbind can
 * detach its listener. unbind can run only once, because it nulls the target and a second call
 * throws.
 */
package com.dornevik.pifa.business.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.component.SuggestToolsLayout;
import com.dornevik.pifa.business.main.component.UsuallyToolsLayout;
import com.youzan.mobile.uniui.loopbanner.UniBanner;

public class MainTabNewMarketingFragment_ViewBinding<T extends MainTabNewMarketingFragment> implements Unbinder {
    /**
     * Becomes null after unbind; unbind checks this to detect a second call.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set in the constructor.
     */
    private View helpButtonView;

    @UiThread
    public MainTabNewMarketingFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, naming the field in the message,
        // when the id is missing or the view has the wrong type.
        target.mUsuallyToolsLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_new_marketing_usually_tools_layout, "field 'mUsuallyToolsLayout'", UsuallyToolsLayout.class);
        target.mSuggestToolsLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_new_marketing_suggest_tools_layout, "field 'mSuggestToolsLayout'", SuggestToolsLayout.class);
        target.mAllToolsLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_new_marketing_all_tools_layout, "field 'mAllToolsLayout'", LinearLayout.class);
        // One lookup serves both the field and the click binding, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, R.id.tab_marketing_help_btn, "field 'mHelpUrlBtnTv' and method 'onMarketingHelpButtonClick'");
        target.mHelpUrlBtnTv = Utils.castView(view, R.id.tab_marketing_help_btn, "field 'mHelpUrlBtnTv'", TextView.class);
        helpButtonView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarketingHelpButtonClick();
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tab_marketing_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.main_tab_new_marketing_banner, "field 'mBanner'",UniBanner.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUsuallyToolsLayout = null;
        target.mSuggestToolsLayout = null;
        target.mAllToolsLayout = null;
        target.mHelpUrlBtnTv = null;
        target.mSwipeRefreshLayout = null;
        target.mBanner = null;

        // Removing the listener stops the view from keeping a reference to the fragment through
        // the anonymous class.
        helpButtonView.setOnClickListener(null);
        helpButtonView = null;

        this.target = null;
    }
}
