/*
 * Shows a web page inside the fragment stack: toolbar, progress bar, pull to refresh, the web view
 * with the bridge that WebPages.setup returns, and a bottom bar a subclass may fill. onViewReady
 * finds the views, routes the web view events to overridable hooks, sets the first title and, for
 * pages made by newInstance, loads the URL. Many public methods are aliases for reload, loadUrl,
 * setToolbarTitle or clearBottomContainer. Local broadcast receivers registered through this page
 * are kept in a list and unregistered in onDestroyLazy.
 */
package com.dornevik.pifa.business.web.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.bridge.BridgeDispatcher;
import com.dornevik.pifa.medium.base.fragmentation.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the fragment stack that shows a web page: toolbar, load progress, pull to refresh,
 * the web view with the app's JS bridge, and a bar at the bottom the subclass may fill. The
 * subclass loads its page; the hooks tell it when the page starts, ends and names its title.
 * Started with the arguments web_url (and web_title, fixed_title) it loads that page itself.
 */
public class PfWebViewFragment extends BaseLazyFragment {

    /**
     * These keys are package-private, so CustomWebViewActivity and CustomWebViewFragment read and
     * write the same names.
     */
    static final String ARG_URL = "web_url";
    static final String ARG_TITLE = "web_title";
    static final String ARG_FIXED_TITLE = "fixed_title";
    /**
     * Only newInstance sets this; a fragment made another way loads nothing by itself and its
     * subclass must call loadUrl.
     */
    static final String ARG_AUTO_LOAD = "web_auto_load";

    private Toolbar toolbar;
    private WebView webView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private ViewGroup bottomContainer;
    private BridgeDispatcher nativeBridge;
    /**
     * Every receiver registered through registerBroadcastReceiver, unregistered together in
     * onDestroyLazy.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    /** The page for a URL, loaded as soon as it shows. */
    public static PfWebViewFragment newInstance(String url, String title, boolean fixedTitle) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_FIXED_TITLE, fixedTitle);
        args.putBoolean(ARG_AUTO_LOAD, true);
        PfWebViewFragment fragment = new PfWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pf_webview;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        webView = (WebView) view.findViewById(R.id.web_view);
        progressBar = (ProgressBar) view.findViewById(R.id.web_progress);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.web_refresh_layout);
        bottomContainer = (ViewGroup) view.findViewById(R.id.web_bottom_container);
        // Each web view event is passed to an overridable hook, so a subclass can react without
        // touching the web view client.
        nativeBridge = WebPages.setup(activity, webView, new WebPages.Events() {
            @Override
            public void onStarted(WebView view, String url) {
                onLoadStart();
            }

            @Override
            public void onFinished(WebView view, String url) {
                // The refresh spinner stops first, then onLoadEnd runs, then onPageReady, in this
                // order on every finished load.
                finishRefresh();
                onLoadEnd();
                onPageReady();
            }

            @Override
            public void onTitle(String title) {
                onTitleReceived(title);
            }

            @Override
            public void onProgress(int percent) {
                setLoadingProgress(percent);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onSwipeRefresh();
            }
        });
        if (toolbar != null) {
            setupToolbar(toolbar);
        }
        Bundle args = getArguments();
        // A title given in the arguments shows before the page loads; a missing or empty one
        // leaves the toolbar as it is.
        initToolbar(args == null ? null : args.getString(ARG_TITLE));
        // The base setup and then onInitView run before the auto load, so a subclass's view setup
        // is done when the page starts loading.
        super.onViewReady(view, savedInstanceState);
        onInitView(view, savedInstanceState);
        if (args != null && args.getBoolean(ARG_AUTO_LOAD)) {
            loadUrl(args.getString(ARG_URL));
        }
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // onLoadData runs only after the base lazy init.
        onLoadData();
    }

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        // Each registered receiver is unregistered, and the list is emptied so none is
        // unregistered twice.
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
        receivers.clear();
    }

    protected void onInitView(View view, Bundle savedInstanceState) {
    }

    protected void onLoadData() {
    }

    protected void onRetry() {
    }

    protected void onLoadStart() {
    }

    protected void onLoadEnd() {
    }

    protected void onPageReady() {
    }

    /** The page named its title: shown unless the title is fixed. */
    protected void onTitleReceived(String title) {
        Bundle args = getArguments();
        // Missing arguments count as a title that is not fixed, so the page's title is shown.
        if (args == null || !args.getBoolean(ARG_FIXED_TITLE)) {
            showTitle(title);
        }
    }

    public void showTitle(String title) {
        setToolbarTitle(title);
    }

    public void initToolbar(String title) {
        // A null or empty title keeps the current toolbar title.
        if (!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
    }

    public void setLoadingProgress(int percent) {
        updateProgress(percent);
    }

    public void onSwipeRefresh() {
        // A swipe runs refreshPage, then reload, which calls onRetry and then reloads the web
        // view.
        refreshPage();
    }

    public void refreshPage() {
        reload();
    }

    public void reloadData() {
        reload();
    }

    public WebView getWebView() {
        return webView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Toolbar getTitleBar() {
        return toolbar;
    }

    /** The page's JS bridge: the app's handlers, and those the page adds. */
    public BridgeDispatcher getNativeBridge() {
        return nativeBridge;
    }

    public void loadUrl(String url) {
        // A null or empty URL is ignored, as is any call before the web view is found.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void loadPageUrl(String url) {
        loadUrl(url);
    }

    public void reload() {
        // onRetry runs even when there is no web view yet.
        onRetry();
        if (webView != null) {
            webView.reload();
        }
    }

    public void reloadPage() {
        reload();
    }

    public void reloadWebView() {
        reload();
    }

    public void refresh() {
        reload();
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setPageTitle(String title) {
        setToolbarTitle(title);
    }

    public void updateProgress(int percent) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
            // The bar stays visible below 100 and hides at 100 or more; for example 40 shows it at
            // 40 and 100 hides it.
            progressBar.setVisibility(percent >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void setBottomContainerVisible(boolean visible) {
        if (bottomContainer != null) {
            bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void clearBottomContainer() {
        if (bottomContainer != null) {
            bottomContainer.removeAllViews();
        }
    }

    public void resetBottomBar() {
        clearBottomContainer();
    }

    public void addBottomView(View view) {
        if (bottomContainer != null) {
            bottomContainer.addView(view);
            // Adding a view also shows the container; clearing it removes the views but keeps its
            // visibility.
            setBottomContainerVisible(true);
        }
    }

    public void setBottomView(View view) {
        // Replaces any views already in the bar with this single view.
        clearBottomContainer();
        addBottomView(view);
    }

    public void displayMessage(String message) {
        showToastMessage(message);
    }

    /** Dials the number (the phone's dialer). */
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Listens to the app's local broadcast until the page is gone. */
    public void registerBroadcastReceiver(BroadcastReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(action));
        // Registering the same receiver twice puts it in the list twice.
        receivers.add(receiver);
    }
}
