/*
 * Defers a page's setup to onLazyInit until the page is shown. onActivityCreated runs it when the
 * page is visible then; otherwise the first onHiddenChanged to shown runs it with the bundle kept
 * from onCreate.
 */
package com.dornevik.pifa.medium.base.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dornevik.pifa.R;

public abstract class LazyInitFragment extends BaseFragment {
    private boolean initialized = false;
    private Bundle savedState;

    protected abstract void onLazyInit(@Nullable Bundle savedInstanceState);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化
        if (savedInstanceState == null) {
            // A fresh start checks isHidden; a restore checks isSupportHidden instead and passes
            // the saved bundle on.
            if (!isHidden()) {
                // onActivityCreated does not read initialized, so each run of it while the page is
                // visible calls onLazyInit.
                initialized = true;
                onLazyInit(null);
            }
        } else {
            if (!isSupportHidden()) {
                initialized = true;
                onLazyInit(savedInstanceState);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the first show after a hidden start calls onLazyInit; later hide and show toggles
        // skip it.
        if (!initialized && !hidden) {
            initialized = true;
            onLazyInit(savedState);
        }
    }

    /** Shows or hides the page's toolbar (R.id.toolbar in its layout), as the other bases do. */
    protected void setToolbarVisible(boolean visible) {
        // Does nothing before the view exists or when the layout has no R.id.toolbar.
        View toolbar = getView() != null ? getView().findViewById(R.id.toolbar) : null;
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
