/*
 * Fragment base that can wrap its content in a SwipeBackLayout for swipe-back. onCreate builds the
 * layout, and wrapContent attaches this fragment and the content view to it. setupRootView unwraps
 * it again, so the content view is set up rather than the wrapper. disableGesture and
 * onHiddenChanged forward to the same layout, so they depend on onCreate having run first.
 */
package com.youzan.mobile.core.fragmentation.swipe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.fragmentation.SwipeBackLayout;

/**
 * 侧滑返回Fragment
 */
public class SwipeBackFragment extends SupportFragment {
    private SwipeBackLayout swipeBackLayout;

    private void initSwipeBackLayout() {
        // Uses the activity field from SupportFragment, fills the parent in both directions and
        // gets a transparent background (color 0).
        swipeBackLayout = new SwipeBackLayout(activity);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        swipeBackLayout.setLayoutParams(params);
        swipeBackLayout.setBackgroundColor(0);
    }

    @Override
    protected void setupRootView(View view) {
        // the content view is the first child when wrapped in a SwipeBackLayout
        if (view instanceof SwipeBackLayout) {
            setupContentView(((SwipeBackLayout) view).getChildAt(0));
        } else {
            setupContentView(view);
        }
    }

    protected View wrapContent(View contentView) {
        // Requires onCreate to have run, since swipeBackLayout is only created there.
        swipeBackLayout.attachToFragment(this, contentView);
        return swipeBackLayout;
    }

    public void disableGesture(boolean disable) {
        // Takes the opposite flag: disableGesture(true) calls setEnableGesture(false).
        swipeBackLayout.setEnableGesture(!disable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwipeBackLayout();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers a call that arrives before onCreate has built the layout.
        if (hidden && swipeBackLayout != null) {
            swipeBackLayout.onFragmentHidden();
        }
    }
}
