/*
 * Opens PurchaseMarketGroupActivity with two URLs taken from the event's raw JSON, unless that
 * activity is already on top of the current task. handle parses the JSON with Gson into
 * MarketUrls, checks the top of the running task through isTopActivity, and only then builds an
 * intent carrying both URLs as extras.
 */
package com.dornevik.pifa.business.web.event;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.view.PurchaseMarketGroupActivity;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

import java.util.List;

public class AreaMarketAction implements BridgeEventHandler {
    /**
     * Gson target for the payload; a key missing from the JSON leaves its field null, and that
     * null is put into the intent as the extra.
     */
    private class MarketUrls {
        @SerializedName("rankUrl")
        String rankUrl;
        @SerializedName("marketUrl")
        String marketUrl;
    }

    /**
     * Compares the class name of the top activity in the newest running task with clazz; when the
     * task list is empty topActivity stays "" and the result is false.
     */
    private boolean isTopActivity(Activity activity, Class clazz) {
        ActivityManager manager = (ActivityManager)
                activity.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> appTasks = manager.getRunningTasks(1);
        String topActivity = "";
        if (appTasks.size() > 0) {
            ActivityManager.RunningTaskInfo top = appTasks.get(0);
            topActivity = top.topActivity.getClassName();
        }
        String topName = clazz.getName();
        return topActivity.equals(topName);
    }

    @Override
    public String getName() {
        return "gotoNative:area_market";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel model) {
        MarketUrls urls =
                new Gson().fromJson(model.getRawJson(), MarketUrls.class);
        // A null parse result, as from null or empty JSON, skips navigation entirely.
        if (urls != null) {
            Activity activity = host.getActivity();
            if (!isTopActivity(activity, PurchaseMarketGroupActivity.class)) {
                Intent intent = new Intent();
                intent.setClass(activity, PurchaseMarketGroupActivity.class);
                intent.putExtra(PurchaseConstants.EXTRA_WEB_URL_GOODS, urls.marketUrl);
                intent.putExtra(PurchaseConstants.EXTRA_WEB_URL_RANK, urls.rankUrl);
                host.getActivity().startActivity(intent);
            }
        }
    }
}
