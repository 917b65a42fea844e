/*
 * Shows a web page in a fragment whose URL and toolbar title come from its arguments. newInstance
 * stores both under fixed keys; setupToolbar reads the title and initViews reads the URL, so the
 * keys must match in all three places. initViews loads the page with pull-to-refresh turned off.
 * If the user is logged out at that moment, it also listens for a login-success broadcast, then
 * clears PurchaseConstants.needLogin and reloads the page after a short delay. The title,
 * stop-load and lazy-destroy hooks are overridden with empty bodies.
 */
package com.dornevik.pifa.business.purchase.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.web.ui.PfWebViewFragment;

public class BasePurchaseWebFragment extends PfWebViewFragment {

    /**
     * Builds the fragment only through its arguments, so the URL and title are kept when the
     * system recreates the fragment from its saved arguments.
     */
    public static BasePurchaseWebFragment newInstance(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putString("web_title", title);
        BasePurchaseWebFragment fragment = new BasePurchaseWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        TextView titleView = new TextView(getContext());
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleView.setLayoutParams(layoutParams);
        // set text size to 18sp
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.pf_text_normal));
        // Drops whatever super.setupToolbar added, so the centered TextView becomes the toolbar's
        // only child.
        toolbar.removeAllViews();
        toolbar.addView(titleView);
        // A missing "web_title" argument gives null here, which the TextView shows as empty text.
        titleView.setText(getArguments().getString("web_title"));
    }

    @Override
    protected void initViews(View view, Bundle bundle) {
        super.initViews(view, bundle);
        setRefreshEnabled(false);
        String url = getArguments().getString("web_url");
        // The page loads right away even when the user is logged out; the receiver below only
        // triggers a later reload.
        getWebView().loadUrl(url);
        // Login state is checked once, at view setup, so the receiver is registered only when the
        // user is logged out at that moment.
        if (!UserStorage.isLoggedIn()) {
            // 等待登录成功后 才更新页面
            BroadcastReceiver loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    PurchaseConstants.needLogin = false;
                    Handler handler = new Handler();
                    // Waits 500 ms after the broadcast before reloading the page.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reload();
                        }
                    }, 500);
                }
            };
            // The action string must match the one sent on login success, or the reload never
            // happens.
            registerBroadcastReceiver(loginReceiver, "com.dornevik.pf.purchase.login.success");
        }
    }

    @Override
    protected void onTitleReceived(String title) {
    }

    @Override
    protected void onStopLoad() {
    }

    @Override
    protected void onDestroyLazy() {
    }
}
