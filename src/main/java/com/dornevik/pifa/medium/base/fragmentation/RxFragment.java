/*
 * Base activity for the fragment pages: it themes itself by the purchase flag before any layout is
 * inflated, animates page switches horizontally and keeps screens in portrait. While resumed it
 * listens on the event bus for expired-login responses and opens the single-login proxy page;
 * pausing drops that listener, so only the foreground activity reacts. Results of plain request
 * codes, such as those from BaseFragment.openActivityForResult, are passed on to its shown
 * fragments.
 */
package com.dornevik.pifa.medium.base.fragmentation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.proxy.ui.ProxyActivity;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.fragmentation.SupportActivity;
import com.youzan.mobile.core.fragmentation.anim.DefaultHorizontalAnimator;
import com.youzan.mobile.core.fragmentation.anim.FragmentAnimator;
import com.youzan.mobile.core.remote.response.LoginExpiredResponse;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Description
 * <p>
 * 1. 该类是封装activity基础共用方法
 * 2. 该类实现了fragment切换动画，子类不需要再实现
 * 3. 该类实现了setContentView方法，子类需要复写initViews(),在这里初始化控件
 */
public abstract class RxFragment extends SupportActivity {

    protected abstract void initViews();

    protected abstract void releaseResources();

    /**
     * Created in onCreate and reused across pause and resume; it holds at most one login listener,
     * since each pause clears it before the next resume adds one.
     */
    private CompositeSubscription subscriptions;

    private void subscribeEvents() {
        subscriptions.add(EventBus.getInstance()
                .observe(LoginExpiredResponse.class)
                .subscribe(new Action1<LoginExpiredResponse>() {
                    @Override
                    public void call(LoginExpiredResponse loginExpiredResponse) {
                        startProxyActivity();
                    }
                }));
    }

    private void unsubscribeEvents() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            // clear unsubscribes the members but keeps the composite open; unsubscribe would close
            // it, and the listener added on the next resume would be dropped at once.
            subscriptions.clear();
        }
    }

    /**
     * 设置切换动画， 默认动画是Horizontal
     */
    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @StyleRes
    protected int getThemeRes() {
        return UserStorage.isPurchased() ? R.style.ThemeLight : R.style.Theme_YZ_Base;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseResources runs after the superclass teardown.
        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unsubscribeEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();

        subscribeEvents();

    }

    /**
     * 该方法设置全局样式
     */
    @Override
    public void setContentView(int layoutResId) {
        // The theme is set before inflation, since views take their styles from the theme when
        // inflated; only this setContentView overload applies it, calls initViews and locks
        // portrait.
        setTheme(getThemeRes());
        super.setContentView(layoutResId);

        initViews();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Fragments start pickers from their activity (startSelector(activity, code)); a result of such
     * a plain request code goes on to the fragments on show, which check the code themselves.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests a fragment starts itself carry nonzero upper 16 bits and are routed by the
        // support library, so only codes 0 to 65535 are forwarded; example: 100 >> 16 is 0, so a
        // result for code 100 goes on.
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Only top-level fragments that are added and not hidden are reached, and each
                // gets every forwarded code, so each must check its own.
                if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private void startProxyActivity() {
        ProxyActivity.startSingleLogin(this);
    }
}
