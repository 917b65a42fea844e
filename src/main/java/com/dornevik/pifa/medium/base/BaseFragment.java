/*
 * Base for the app's fragments. After the view is created it sets up a loading/error placeholder,
 * and it runs a fixed chain of empty view-setup hooks. Data loads either lazily on first
 * visibility or from a repeat onActivityCreated. Local broadcast receivers registered through it
 * are remembered by action and unregistered in onDestroyView, where the keyboard is also hidden.
 * The placeholder uses getLoadingTarget when a page supplies one, otherwise a progress layout
 * added to the parent container. Many helpers are alternate names that forward to one
 * implementation, such as the open/launch activity methods and the send/register broadcast
 * variants.
 */
package com.dornevik.pifa.medium.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.youzan.mobile.core.base.CommonBaseFragment;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.yzimg.YzImgView;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragment extends CommonBaseFragment {

    /**
     * Set on the first true visible hint and never reset, so onLazyLoad runs at most once per
     * instance.
     */
    private boolean lazyLoaded = false;
    private boolean firstResume = true;
    /**
     * False until the first tryLoad call; see tryLoad for what it changes.
     */
    private boolean initialized;
    /**
     * Null until onViewCreated finds a target; while it is null the loading and error helpers log
     * and return.
     */
    private com.youzan.mobile.core.component.placeholder.PlaceholderController loadingView = null;
    /**
     * Keyed by action and created on the first registration.
     */
    private Map<String, BroadcastReceiver> receivers;
    protected InputMethodManager inputMethodManager;
    protected Context context;
    /**
     * The parent passed to onCreateView, kept so onViewCreated can add the fallback progress
     * layout to it.
     */
    private ViewGroup container;
    /**
     * Set only on the fallback path in onViewCreated; null when the page supplies its own loading
     * target.
     */
    private View progressContainer;

    /**
     * The first call only marks the fragment initialized and loads nothing; every later call runs
     * loadData. In the shown code only onActivityCreated calls it, so loading here starts with the
     * second onActivityCreated.
     */
    private synchronized void tryLoad() {
        if (initialized) {
            loadData();
        } else {
            initialized = true;
        }
    }

    /**
     * Default loading is fetchData; both tryLoad and lazyLoad go through here, so overriding this
     * changes both paths.
     */
    protected void loadData() {
        fetchData();
    }

    /**
     * Runs loadData before onLazyLoad, so onLazyLoad is called after loadData has returned.
     */
    private void lazyLoad() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            loadData();
            onLazyLoad();
        }
    }

    /**
     * A second receiver for an action already in the map is neither stored nor registered, so the
     * first one stays registered.
     */
    public void registerReceiver(BroadcastReceiver receiver, String action) {
        if (receivers == null) {
            receivers = new HashMap<>();
        }
        if (!receivers.containsKey(action)) {
            receivers.put(action, receiver);
            LocalBroadcastHelper.register(receiver, action);
        }
    }

    public void sendLocalIntent(Intent intent) {
        LocalBroadcastHelper.sendBroadcast(intent);
    }

    protected void sendLocalBroadcast(Intent intent) {
        sendLocalIntent(intent);
    }

    /**
     * Despite the name, this also goes only through the local broadcast helper.
     */
    protected void sendBroadcast(Intent intent) {
        sendLocalIntent(intent);
    }

    protected void registerLocalReceiver(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, action);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint triggers the one-time lazy load; hiding the page later does not affect
        // loading.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected void startActivityWithExtras(Intent intent, Bundle extras) {
        // Does nothing when the inherited activity reference is null; startActivityClass has no
        // such check.
        if (activity == null) return;
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    protected void startActivityClass(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    protected void showErrorView(String errorMsg, View.OnClickListener onClickListener) {
        if (loadingView == null) {
            Logger.debug("CommonBaseFragment", "You must return a right target view for loading");
            return;
        }
        // The fallback container is shown before the message because hideLoading or
        // setProgressVisible(false) may have set it to GONE.
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
        loadingView.showMessage(errorMsg, onClickListener);

    }

    protected void loadImage(String url, YzImgView imageView) {
        loadImage(url, imageView, R.mipmap.image_error, 0);
    }

    protected void loadImage(String url,
                             YzImgView imageView,
                             int failureResId,
                             int placeholderResId) {

        // A null or empty url, or a null view, returns before the view is touched, so whatever it
        // showed stays.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // Zero or negative ids leave the view's current failure and placeholder images; the short
        // overload passes 0 for the placeholder.
        if (failureResId > 0) {
            imageView.setFailureResource(failureResId);
        }
        if (placeholderResId > 0) {
            imageView.setPlaceholderResource(placeholderResId);
        }
        imageView.loadUrl(url);

    }

    protected void setLoading(boolean loading, String title) {
        if (loadingView == null) {
            Logger.debug("CommonBaseFragment", "You must return a right target view for loading");
            return;
        }
        if (loading) {
            loadingView.showLoading(title);
        } else {
            loadingView.restore();
        }
    }

    protected void showErrorMessage(String errorMsg) {
        showErrorView(errorMsg, null);
    }

    protected void setProgressVisible(boolean visible) {
        if (progressContainer != null) {
            if (visible) {
                progressContainer.setVisibility(View.VISIBLE);
            } else {
                progressContainer.setVisibility(View.GONE);
            }
        }
        // The container is toggled first, then the placeholder, with a null title when showing.
        setLoading(visible, null);
    }

    protected void hideSoftInput(View view) {
        if (null != view) {
            // Needs inputMethodManager from onCreate; HIDE_NOT_ALWAYS leaves a keyboard that was
            // shown forced.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLoad();
    }

    /** The host activity under the other names the pages use. */
    protected Activity attachedActivity;
    protected Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both aliases copy the inherited activity field as it stands after super.onAttach.
        this.attachedActivity = this.hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the inherited activity reference; hideSoftInput depends on this manager.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        // attachToRoot is false because the fragment system adds the returned view itself. A page
        // must override getLayoutResId or getLayoutId, since the default 0 is no layout.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the destruction to the application singleton after the base class has done its
        // own teardown.
        YouZanApplication.getInstance().onFragmentDestroyed(this);
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard and unregisters every stored receiver before super tears the view
        // down, while the view and its window token still exist.
        if (getView() != null) {
            hideSoftInput(getView());
        }
        if (receivers != null) {
            for (Map.Entry<String, BroadcastReceiver> entry : receivers.entrySet()) {
                if (entry.getValue() != null) {
                    LocalBroadcastHelper.unregister(entry.getValue());
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page-supplied target takes priority. The fallback runs only if onCreateView got a
        // non-null container, so with neither, the loading helpers stay inert.
        if (getLoadingTarget() != null) {
            loadingView = new com.youzan.mobile.core.component.placeholder.PlaceholderController(getLoadingTarget());
        } else {
            if (container != null) {
                // The child view has no loading unit, but we hope it has the ability to show http request error, a fullscreen error view.
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without a parent and then added to the parent container, so it sits
                // beside the fragment's view rather than inside it.
                View progressLayout = inflater.inflate(R.layout.layout_progress_container, null);
                progressContainer = progressLayout.findViewById(R.id.progress_container_layout);
                container.addView(progressLayout);
                loadingView = new com.youzan.mobile.core.component.placeholder.PlaceholderController(progressContainer);
            }
        }
    }

    /**
     * Does nothing when no placeholder exists; otherwise it restores the placeholder and hides the
     * fallback container.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.restore();
            if (progressContainer != null) {
                progressContainer.setVisibility(View.GONE);
            }
        }
    }

    /** The layout, for the pages that name it so. */
    protected int getLayoutResId() {
        // Zero means no layout; override this or getLayoutId.
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * Sets up the bound views: the hooks below run in this order, each page overriding the one it
     * names.
     */
    @Override
    protected void initViews(View view) {
        // Every hook is empty here, so a page overrides only the names it uses; if it overrides
        // several, each runs once in this order.
        onPrepare();
        initData();
        initViews();
        initView();
        initView(view);
        setupViews(view);
        setupViews();
        setUpViews();
        onViewBound(view);
        onContentViewCreated(view);
        onViewReady(view);
        onViewReady();
        onViewCreated(view);
        bindListeners(view);
    }

    protected void onViewCreated(View view) {
    }

    protected void onViewReady(View view) {
    }

    protected void onViewReady() {
    }

    /** The child fragment added under the tag, or null. */
    protected android.support.v4.app.Fragment findChildFragment(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Adds a child fragment into a container of this page's layout. */
    protected void addChildFragment(int containerId, android.support.v4.app.Fragment fragment, String tag) {
        // commitAllowingStateLoss lets this run after state is saved, at the cost that the add can
        // be lost when the state is restored.
        getChildFragmentManager().beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initView(View view) {
    }

    protected void setupViews(View view) {
    }

    protected void setupViews() {
    }

    protected void setUpViews() {
    }

    protected void onViewBound(View view) {
    }

    /** Runs first, before the page's data and views are set up. */
    public void onPrepare() {
    }

    /** The content view is created (the name some pages give the one-argument hook). */
    public void onContentViewCreated(View view) {
    }

    protected void bindListeners(View view) {
    }

    /** Loads the page the first time it is shown to the user (pager pages). */
    protected void onLazyLoad() {
    }

    protected void fetchData() {
    }

    protected void refreshData() {
    }

    protected void openActivity(Class<?> cls) {
        startActivityClass(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        startActivityClass(cls, extras);
    }

    protected void launchActivity(Class<?> cls) {
        startActivityClass(cls, null);
    }

    protected void launchActivity(Class<?> cls, Bundle extras) {
        startActivityClass(cls, extras);
    }

    protected void openActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        // Starting through the fragment rather than the activity routes the result to this
        // fragment's onActivityResult.
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void launchActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        openActivityForResult(cls, extras, requestCode);
    }

    protected void showToast(int messageRes) {
        showToastRes(messageRes);
    }

    @Nullable
    protected View getLoadingTarget() {
        // Return a custom View when child view has a loading user interface.
        return null;
    }
}
