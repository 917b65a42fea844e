package com.dornevik.pifa.business.web.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornevik.pifa.R;

/**
 * A tab that shows a web page with the app's JS bridge. The page to load comes from getUrlToLoad (by
 * default the argument web_url); listeners hear when a page starts and ends and what it names
 * its title.
 */
public class CustomWebViewFragment extends Fragment {

    public interface PageListener {
        void onPageStarted(WebView webView, String url);

        void onPageFinished(WebView webView, String url);
    }

    public interface TitleListener {
        void onTitleChanged(String title);
    }

    WebView webView;
    private PageListener pageListener;
    private TitleListener titleListener;
    private Unbinder unbinder;

    protected int getLayoutId() {
        return R.layout.fragment_custom_webview;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (getWebView() != null) {
            WebPages.setup(getActivity(), webView, new WebPages.Events() {
                @Override
                public void onStarted(WebView view, String url) {
                    if (pageListener != null) {
                        pageListener.onPageStarted(view, url);
                    }
                }

                @Override
                public void onFinished(WebView view, String url) {
                    if (pageListener != null) {
                        pageListener.onPageFinished(view, url);
                    }
                }

                @Override
                public void onTitle(String title) {
                    if (titleListener != null) {
                        titleListener.onTitleChanged(title);
                    }
                }

                @Override
                public void onProgress(int percent) {
                }
            });
        }
        onWebViewSetUp(view);
        String url = getUrlToLoad();
        if (url != null && webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /** Called once the web view is set up, before the page loads. */
    public void onWebViewSetUp(View view) {
    }

    /** The page to load, or null for none. */
    protected String getUrlToLoad() {
        return getArguments() == null ? null : getArguments().getString(PfWebViewFragment.ARG_URL);
    }

    public WebView getWebView() {
        if (webView == null && getView() != null) {
            webView = (WebView) getView().findViewById(R.id.web_view);
        }
        return webView;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /** The host activity, for the pages that open screens from it. */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /** Loads another page into this screen's web view. */
    public void loadUrl(String url) {
        if (getWebView() != null) {
            getWebView().loadUrl(url);
        }
    }
}
