package com.dornevik.pifa.medium.base.fragmentation;

/**
 * Activity that hosts a fragment stack in frag_activity's container; RxFragment gives it the
 * theme, the animations and the forced-logout watch.
 */
public abstract class BaseFragmentActivity extends RxFragment {
}
