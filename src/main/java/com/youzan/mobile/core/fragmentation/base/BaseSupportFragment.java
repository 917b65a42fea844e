package com.youzan.mobile.core.fragmentation.base;

import android.view.View;

import com.youzan.mobile.core.fragmentation.SwipeBackLayout;
import com.youzan.mobile.core.fragmentation.swipe.SwipeBackFragment;

/**
 * Base of the app's fragments: the content view is wrapped so that a swipe from the left edge
 * pops the fragment (off for root fragments, and where setSwipeBackEnable(false) is called).
 */
public class BaseSupportFragment extends SwipeBackFragment {

    private SwipeBackLayout swipeBackLayout;

    protected View attachContentView(View contentView) {
        View root = wrapContent(contentView);
        swipeBackLayout = (SwipeBackLayout) root;
        return root;
    }

    public void setSwipeBackEnable(boolean enable) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(enable);
        }
    }
}
