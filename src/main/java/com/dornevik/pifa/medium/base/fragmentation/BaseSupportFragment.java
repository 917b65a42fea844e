package com.dornevik.pifa.medium.base.fragmentation;

/**
 * Page of the app's fragment stack: the root flag and the animation switch its host activity sets
 * before loading it.
 */
public abstract class BaseSupportFragment extends com.youzan.mobile.core.fragmentation.base.BaseSupportFragment {

    private boolean rootFragment;
    private boolean animationEnabled = true;

    public void setRootFragment(boolean rootFragment) {
        this.rootFragment = rootFragment;
    }

    public void setAsRoot(boolean asRoot) {
        setRootFragment(asRoot);
    }

    public boolean isRootFragment() {
        return rootFragment;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }
}
