package com.dornevik.pifa.medium.base.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;


/**
 * A page of the fragment stack with a back arrow in its toolbar. The subclass gives its layout
 * and sets up its views in initView; it is told when it shows (onFragmentResume), hides
 * (onFragmentPause) and is first shown (onLazyInit). Back first asks onBackPressed.
 */
public abstract class BaseBackFragment extends BaseFragment {

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        initView(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    @Override
    protected void onViewDestroyed() {
    }

    /** Sets up the views of the inflated layout. */
    protected void initView(View view, Bundle savedInstanceState) {
    }

    /** Same as initView, for the pages that name it so. */
    protected void initViews(View view, Bundle savedInstanceState) {
    }

    /** Runs once, the first time the page shows. */
    protected void onLazyInit() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    protected void onFragmentEnter() {
    }

    protected void onFragmentExit() {
    }

    @Override
    protected void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLazyInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onFragmentEnter();
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentPause();
            onFragmentExit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentPause();
        } else {
            onFragmentResume();
        }
    }

    /** True when the page handled back itself; otherwise the stack pops it. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean handleBackPressed() {
        return onBackPressed();
    }

    @Override
    public boolean onBackPressedSupport() {
        return handleBackPressed();
    }

    public void goBack() {
        pop();
    }


    protected void attachToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void hideProgress() {
        hideLoadingDialog();
    }




    protected void dismissLoadingDialog() {
        hideLoadingDialog();
    }

    protected void showLoadingView() {
        showLoadingDialog();
    }

    protected void hideLoadingView() {
        hideLoadingDialog();
    }



    protected void toastRes(@StringRes int msgId) {
        showToast(msgId);
    }

    protected void toastMessage(String msg) {
        showToastMessage(msg);
    }

    protected void toastMessage(@StringRes int msgId) {
        showToast(msgId);
    }

    protected void showToastMessage(@StringRes int msgId) {
        showToast(msgId);
    }

    protected void showToastText(String msg) {
        showToastMessage(msg);
    }

    protected void showTip(@StringRes int msgId) {
        showToast(msgId);
    }

    protected void showTip(String msg) {
        showToastMessage(msg);
    }

    protected void showErrorTip(String msg) {
        showToastMessage(msg);
    }
}
