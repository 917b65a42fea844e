/*
 * Binds the optional web view of a CustomWebViewFragment and clears it again on unbind.
 */
package com.dornevik.pifa.business.web.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

/**
 * Binds the web view when the layout has one (a tab's own layout may place it).
 */
public class CustomWebViewFragment_ViewBinding<T extends CustomWebViewFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CustomWebViewFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Optional lookup: a layout without web_view leaves the field null, which the fragment's
        // null checks allow for.
        target.webView = Utils.findOptionalViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.webView = null;
        this.target = null;
    }
}
