package com.youzan.mobile.core.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.youzan.mobile.core.fragmentation.anim.FragmentAnimator;

/**
 * Host of a fragment stack on the support FragmentManager: loads its root(s), gives back presses
 * to the visible fragments first, then pops, and finishes when only the root is left.
 */
public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator fragmentAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentAnimator = onCreateFragmentAnimator();
    }

    /** The animations of the stack; none unless a subclass gives them. */
    protected FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    public void loadRootFragment(int containerId, SupportFragment root) {
        FragmentStack.loadRoot(getSupportFragmentManager(), containerId, root);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentStack.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        FragmentStack.showHide(getSupportFragmentManager(), show, hide);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }

    public void pop() {
        FragmentStack.pop(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (!FragmentStack.dispatchBack(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Pops the top fragment, or finishes when only the root (or nothing) is on the stack. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
