package com.dornevik.pifa.medium.base.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dornevik.pifa.R;

/**
 * A tab or pager page that loads lazily: it sets up its views when created, loads the first time
 * it shows (onFirstLoad) and is told each time it shows or hides. Pages in a ViewPager are shown
 * through setUserVisibleHint, pages of a tab host through show/hide.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean firstLoadDone;

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /** The layout, for the pages that name it so. */
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        initViews(savedInstanceState);
        initViews(view, savedInstanceState);
        initView(view, savedInstanceState);
        setupViews(view, savedInstanceState);
        onSetupViews(savedInstanceState);
    }

    @Override
    protected void onViewDestroyed() {
        onDestroyLazy();
    }

    protected void onFragmentCreate(@Nullable Bundle savedInstanceState) {
    }

    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected void setupViews(View view, Bundle savedInstanceState) {
    }

    protected void onSetupViews(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLazyInit(savedInstanceState);
        lazyLoad();
    }

    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
    }

    /** Loads the page the first time it is asked to; later calls do nothing. */
    protected void lazyLoad() {
        if (!firstLoadDone) {
            firstLoadDone = true;
            onFirstLoad();
        }
    }

    protected void onFirstLoad() {
    }

    /** Loads the page again. */
    protected void reloadContent() {
        onRefreshData();
    }

    protected void onRefreshData() {
    }

    protected void onStopLoad() {
    }

    protected void onDestroyLazy() {
    }

    protected void onFragmentShow() {
    }

    protected void onFragmentHide() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    private void dispatchVisible(boolean visible) {
        if (visible) {
            onFragmentShow();
            onVisible();
            onFragmentVisible();
            onFragmentResume();
        } else {
            onFragmentHide();
            onInvisible();
            onFragmentPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = getUserVisibleHint() != isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopLoad();
    }

    /** Shows or hides the page's toolbar (R.id.toolbar in its layout). */
    protected void setToolbarVisible(boolean visible) {
        View view = getView();
        View toolbar = view != null ? view.findViewById(R.id.toolbar) : null;
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }



    public void showErrorMessage(String message) {
        showToastMessage(message);
    }
}
