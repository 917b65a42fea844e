package com.dornevik.pifa.medium.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.youzan.eason.Eason;
import com.youzan.mobile.core.nav.FallbackHandler;
import com.youzan.mobile.core.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler for when a url is missing
 */
public class NotFoundRouteHandler implements FallbackHandler {

    /**
     * Track missing url
     * @param from origin url of missing url
     * @param to target url
     */
    private void trackNotFound(String from, String to) {

        // Every value in the map is a string, so the epoch-millisecond time is turned into text.
        Map<String, String> receipt = new HashMap<>();
        receipt.put("from_view", from);
        receipt.put("to_view", to);
        receipt.put("track_time", "" + System.currentTimeMillis());
        // Tracking errors are caught and printed, so the fallback below still runs when tracking
        // fails.
        try {
            Eason.getInstance().trackEventWithParams("event_page_not_found", receipt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFallback(Context context, Uri uri) {

        // Either argument may be null. Tracking still runs, with null from or to values, and then
        // only a toast is shown.
        boolean noTarget = (uri == null || context == null);
        String from = context == null ? null : context.toString();
        String to = uri == null ? null : uri.toString();

        // track not found
        trackNotFound(from, to);

        if (noTarget) {
            // Uses the application context because the passed context may be null here.
            ToastUtils.show(YouZanApplication.getInstance(), R.string.pf_error_page_tip);
        } else {
            // if web page, load url in embedded WebView, otherwise start not found activity
            String scheme = uri.getScheme();
            // Scheme matching is case-sensitive. Only lowercase http and https open the in-app web
            // view; every other scheme shows the not-found page.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                CustomWebViewActivity.startWithUrl(context, uri.toString());
            } else {
                context.startActivity(new Intent(context, PageNotFoundActivity.class));
            }
        }
    }
}
