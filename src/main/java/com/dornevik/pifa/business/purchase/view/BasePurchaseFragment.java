/*
 * Base for web-page tabs that sit under a title bar of up to three text views. onCreateView runs
 * its steps in a fixed order: the superclass view creation, inflating the layout from initWxApi,
 * initTitleBar, and then initContent. Most protected hooks do nothing here and exist for
 * subclasses to override. Page-finished events are forwarded to onPageLoaded, and resuming with a
 * logged-in, purchased user pushes that user's info into the web view.
 */
package com.dornevik.pifa.business.purchase.view;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.web.ui.CustomWebViewFragment;
import com.dornevik.pifa.business.web.bridge.UserInfoNotifier;
import com.dornevik.pifa.business.web.common.NativeMenuConfig;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;

public abstract class BasePurchaseFragment extends CustomWebViewFragment implements View.OnClickListener, CustomWebViewFragment.PageListener {

    private TextView titleText;
    private TextView leftView;
    private TextView rightMenu;

    /**
     * Every title-bar view is optional: the left view and the right menu get this fragment as
     * their click listener only when the layout contains them. Registering as page listener here
     * is what routes page events to onPageStarted and onPageFinished.
     */
    private void initTitleBar(View root) {
        titleText = (TextView) root.findViewById(R.id.fragment_title_text);
        leftView = (TextView) root.findViewById(R.id.fragment_title_left_view);
        if (leftView != null) {
            leftView.setOnClickListener(this);
        }
        rightMenu = (TextView) root.findViewById(R.id.right_menu);
        if (rightMenu != null) {
            rightMenu.setOnClickListener(this);
        }
        setPageListener(this);
    }

    /**
     * Supplies the layout that onCreateView inflates. By default this is getContentLayoutId, which
     * returns 0 unless overridden.
     */
    protected int initWxApi() {
        return getContentLayoutId();
    }

    protected void initContent(View root) {
        initContentView(root);
        onInitView(root);
    }

    @Override
    public void onPageStarted(WebView webView, String url) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        onPageLoaded();
    }

    /**
     * The web tabs' form of the members above: layout, setup, page, page loaded. A tab that names
     * a page key (its URL) instead loads it when it asks to (loadData).
     */
    protected int getContentLayoutId() {
        return 0;
    }

    protected void initContentView(View root) {
    }

    protected void onInitView(View root) {
    }

    protected String getPageKey() {
        return null;
    }

    protected String getPageUrl() {
        return null;
    }

    protected void onPageLoaded() {
    }

    /** The menu a page asks the title bar for. */
    public void applyNativeConfig(NativeMenuConfig config) {
    }

    protected void onRightButtonClick() {
    }

    protected void registerActionReceiver(BroadcastReceiver receiver, String action) {
        LocalBroadcastHelper.register(receiver, action);
    }

    protected void loadData() {
        loadUrl(getPageKey());
    }

    public void reload() {
        if (getWebView() != null) {
            getWebView().reload();
        }
    }

    /**
     * The host asks here for the URL to load. The lookup goes through lazyLoad so that a subclass
     * can replace just that step; by default it yields getPageUrl.
     */
    @Override
    protected String getUrlToLoad() {
        return lazyLoad();
    }

    protected String lazyLoad() {
        return getPageUrl();
    }

    /**
     * sendWeixinPay, openImagePicker and setupWebView simply return the title, left and right
     * title-bar views. Each is null when the layout lacks that view.
     */
    protected TextView sendWeixinPay() {
        return titleText;
    }

    protected TextView openImagePicker() {
        return leftView;
    }

    protected TextView setupWebView() {
        return rightMenu;
    }

    protected TextView getTitleView() {
        return titleText;
    }

    protected TextView getRightTextView() {
        return rightMenu;
    }

    protected TextView getActionTextView() {
        return rightMenu;
    }

    protected void showErrorView() {

    }

    protected void hideErrorView() {

    }

    /**
     * A click on the left view hides the error view, and a click on the right menu shows it and
     * then calls onRightButtonClick. Other IDs fall through untouched, so subclasses can forward
     * every click here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_title_left_view:
                hideErrorView();
                break;
            case R.id.right_menu:
                showErrorView();
                onRightButtonClick();
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view returned by super.onCreateView is not used as the root; the fragment's root is
        // this layout, inflated with no parent.
        View rootView = inflater.inflate(initWxApi(), null);
        initTitleBar(rootView);
        initContent(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is pushed only when the user is both logged in and purchased, whereas
        // PurchaseCommonWebFragment checks login alone.
        if (UserStorage.isLoggedIn() && UserStorage.isPurchased()) {
            UserInfoNotifier.notifyUserInfo(getWebView());
        }
    }
}
