package com.dornevik.pifa.medium.base.fragmentation;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import android.view.View;

import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.StringUtils;

public abstract class DialogSupportFragment extends BaseFragment {

    /**
     * 显示一个Dialog, 带上Transaction的Dialog, 当有相同TAG的Dialog调用的时候,会弹出新的Dialog,旧的会覆盖掉
     * @param dialogFragment 需要show的dialog
     * @param tag show时候的TAG
     */
    protected void showDialog(DialogFragment dialogFragment, String tag) {
        showDialog(dialogFragment, tag, false);
    }


    /**
     * 显示一个Dialog, 带上Transaction的Dialog, 当有相同TAG的Dialog调用的时候,会弹出新的Dialog,旧的会覆盖掉
     * @param dialogFragment 需要show的dialog
     * @param tag show时候的TAG
     * @param isCancelable 是否可cancel
     */
    protected void showDialog(DialogFragment dialogFragment, String tag, boolean isCancelable) {
        // The child fragment manager is used, so the tag lookup only finds dialogs that this
        // fragment opened.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // 当Tag不为空的时候,需要判断旧的存不存在
        if (!StringUtils.isBlank(tag)) {
            // With a blank tag this lookup is skipped, so dialogs can stack on top of one another.
            Fragment fragmentByTag = getChildFragmentManager().findFragmentByTag(tag);
            //如果旧的存在,先移除
            if (fragmentByTag != null) {
                ft.remove(fragmentByTag);
            }
        }
        // Popping this entry reverses the whole transaction, including the removal of the old
        // dialog.
        ft.addToBackStack(null);
        dialogFragment.setCancelable(isCancelable);
        // 真正show
        dialogFragment.show(ft, tag);
    }

    /** True when the page handled back itself (e.g. left its select mode); otherwise the stack pops it. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        return onBackPressed();
    }

    /** The result a page started with startFragmentForResult hands back. */
    public void handleFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        handleFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void pop() {
        // A child with at most one back-stack entry pops its parent instead, and the cast requires
        // that parent to be a SupportFragment.
        if (getParentFragment() != null && getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() <= 1) {
            ((SupportFragment) getParentFragment()).pop();
        } else if (getParentFragment() == null && getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() <= 1) {
            activity.finish();
        } else {
            super.pop();
        }
    }

    /** The name these pages give hideSoftInput. */
    protected void hideInput() {
        hideSoftInput();
    }

    /** Focuses the view and shows the keyboard on it. */
    protected void focusView(View view) {
        showSoftInput(view);
    }
}
