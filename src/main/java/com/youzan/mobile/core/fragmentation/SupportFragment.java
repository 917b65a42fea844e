/*
 * A fragment that drives FragmentStack on the manager it lives in (start, startForResult, pop,
 * popTo) and on its child manager (root loading, tabs, popAll), and holds the result its starter
 * receives when it is popped. Lazy init runs onLazyInitView once, on first show: at
 * onActivityCreated when visible or when lazy loading is off, else on the first
 * onHiddenChanged(false). Content views without a background get the window's, and the soft-input
 * helpers hide or show the keyboard.
 */
package com.youzan.mobile.core.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.youzan.mobile.core.fragmentation.anim.FragmentAnimator;

/**
 * A fragment of the stack: starts others over itself (for a result too), pops, loads child roots
 * and tabs, and takes back presses first.
 */
public class SupportFragment extends Fragment {

    /**
     * All three activity fields and both context fields get the same values in onAttach; before
     * attach they are null.
     */
    protected FragmentActivity activity;
    protected FragmentActivity mActivity;
    protected FragmentActivity _mActivity;
    protected Context mContext;
    protected Context context;

    /**
     * Read by FragmentStack when this fragment is popped; stays RESULT_CANCELED with null data
     * unless setFragmentResult is called first.
     */
    int resultCode = Activity.RESULT_CANCELED;
    Bundle resultData;

    /**
     * Must be set before onActivityCreated to matter; when off, onLazyInitView runs there even if
     * the fragment starts hidden.
     */
    private boolean lazyEnabled = true;
    private boolean lazyInitDone;
    /**
     * The onCreate state, held so onLazyInitView gets it even when the first show comes long after
     * creation.
     */
    private Bundle savedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = mActivity = _mActivity = getActivity();
        mContext = this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRootView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment added hidden (a loadMultipleRoot tab other than showPosition) waits here
        // until it is first shown.
        if (!lazyEnabled || !isHidden()) {
            lazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each show after the first finds lazyInitDone set and does nothing.
        if (!hidden) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (!lazyInitDone) {
            // The flag is set before the callback, so a show triggered inside onLazyInitView
            // cannot run it a second time.
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    /** Called once, when the fragment is first shown (at once when lazy loading is off). */
    protected void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void setLazyEnabled(boolean enabled) {
        lazyEnabled = enabled;
    }

    protected void setupRootView(View view) {
        setupContentView(view);
    }

    /** Gives a content view without background the window's, so stacked fragments don't show through. */
    protected void setupContentView(View view) {
        if (view != null && view.getBackground() == null && getActivity() != null) {
            // The theme's windowBackground as a resource id; 0 when it is not a resource, and the
            // view then keeps no background.
            TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0) {
                view.setBackgroundResource(background);
            }
        }
    }

    /**
     * Null outside a SupportActivity, so FragmentStack sets no custom animations.
     */
    FragmentAnimator animator() {
        return getActivity() instanceof SupportActivity ? ((SupportActivity) getActivity()).getFragmentAnimator() : null;
    }

    public void start(SupportFragment to) {
        // A null request code means the popped fragment delivers no result.
        FragmentStack.start(getFragmentManager(), this, to, null, animator());
    }

    public void startForResult(SupportFragment to, int requestCode) {
        // Any int, -1 too, marks a result: FragmentStack stores it with this fragment's tag in
        // to's arguments.
        FragmentStack.start(getFragmentManager(), this, to, requestCode, animator());
    }

    public void openFragment(SupportFragment to) {
        start(to);
    }

    public void startFragment(SupportFragment to) {
        start(to);
    }

    public void startFragmentForResult(SupportFragment to, int requestCode) {
        startForResult(to, requestCode);
    }

    /** The result the starter receives in onFragmentResult when this fragment is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        // A detached fragment has no manager, so the pop is skipped.
        if (getFragmentManager() != null) {
            FragmentStack.pop(getFragmentManager());
        }
    }

    public void popBack() {
        pop();
    }

    public void popFragment() {
        pop();
    }

    public void closePage() {
        pop();
    }

    public void finishFragment() {
        pop();
    }

    /** Pops every page of this fragment's own (child) stack; with none, nothing happens. */
    public void popAll() {
        // A null name with INCLUSIVE removes every child entry at once; it bypasses FragmentStack,
        // so no onFragmentResult is delivered for these pops.
        getChildFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popTo(Class<?> fragmentClass, boolean includeTarget) {
        // Works on the stack holding this fragment, not its children; with no fragment of that
        // class on it, nothing is popped.
        FragmentStack.popTo(getFragmentManager(), fragmentClass, includeTarget);
    }

    public void loadRootFragment(int containerId, SupportFragment root) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, root);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentStack.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        FragmentStack.showHide(getChildFragmentManager(), show, hide);
    }

    /** A child fragment of this class, else one of the same stack. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches the child manager first, newest fragment first, then the manager this fragment
        // lives in; null when neither has one.
        T found = FragmentStack.find(getChildFragmentManager(), fragmentClass);
        return found != null ? found : FragmentStack.find(getFragmentManager(), fragmentClass);
    }

    /** True when the fragment handled back itself; otherwise the stack pops. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public boolean isSupportHidden() {
        return isHidden();
    }

    boolean isRoot() {
        // Set only by FragmentStack.loadRoot and loadMultipleRoot, so a fragment opened with start
        // is never root.
        return getArguments() != null && getArguments().getBoolean(FragmentStack.ARG_ROOT);
    }

    protected void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        // With nothing focused, the fragment's own view supplies the window token; the keyboard is
        // tied to the window, not to that view.
        View focus = getActivity().getCurrentFocus() != null ? getActivity().getCurrentFocus() : getView();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected void showSoftInput(final View view) {
        if (view == null || getActivity() == null) {
            return;
        }
        // Focus comes first because the input method shows only for a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
