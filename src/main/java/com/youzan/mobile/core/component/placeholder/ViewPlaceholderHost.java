package com.youzan.mobile.core.component.placeholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View type placeholder host.
 */
public class ViewPlaceholderHost implements PlaceholderHost {

    /**
     * The original content view by default.
     */
    private View originalView;

    /**
     * The parent to host placeholder view.
     */
    private ViewGroup parentGroup;

    /**
     * The current view.
     */
    private View currentView;

    /**
     * The index of hosting view in parent group. View show
     * will be inserted on this position.
     */
    private int index;

    /**
     * Cached layout params, reuse it next time.
     */
    private ViewGroup.LayoutParams layoutParams;

    public ViewPlaceholderHost(View originalView) {
        this.originalView = originalView;
    }

    private void capturePosition() {
        layoutParams = originalView.getLayoutParams();
        if(originalView.getParent() != null)
            parentGroup = (ViewGroup) originalView.getParent();
        else
            //fall back to the root content view
            parentGroup = (ViewGroup)originalView.getRootView().findViewById(android.R.id.content);
        int childCount = parentGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parentGroup.getChildAt(i);
            if (originalView == child) {
                index = i;
                break;
            }
        }
        currentView = originalView;
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(originalView.getContext()).inflate(layoutId, null);
    }

    @Override
    public void restore() {
        show(originalView);
    }

    @Override
    public void show(View newView) {
        if (parentGroup == null)
            capturePosition();
        currentView = newView;
        if (parentGroup.getChildAt(index) != newView) {
            //detach the new view from its current parent first
            ViewGroup viewGroup = (ViewGroup) newView.getParent();
            if(viewGroup!=null) viewGroup.removeView(newView);
            parentGroup.removeViewAt(index);
            parentGroup.addView(newView, index, layoutParams);
        }
    }

    @Override
    public Context getContext() {
        return originalView.getContext();
    }

}
