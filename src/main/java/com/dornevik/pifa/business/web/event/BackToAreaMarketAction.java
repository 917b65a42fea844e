/*
 * Takes the user to the second tab of PurchaseActivity for "gotoNative:back_to_area_market". When
 * PurchaseActivity already tops the running task it switches tabs in place; otherwise it starts
 * PurchaseActivity with a tab index extra of 1.
 */
package com.dornevik.pifa.business.web.event;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dornevik.pifa.business.main.ui.PurchaseActivity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.web.common.BridgeEventHandler;
import com.dornevik.pifa.business.web.common.YzBridgeModel;
import com.youzan.jsbridge.JsWebHost;

import java.util.List;

public class BackToAreaMarketAction implements BridgeEventHandler {
    @Override
    public String getName() {
        return "gotoNative:back_to_area_market";
    }

    @Override
    public void handle(JsWebHost host, YzBridgeModel model) {
        Activity activity = host.getActivity();
        ActivityManager manager = (ActivityManager)
                activity.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the single newest task is requested; an empty list leaves topActivity as "", which
        // matches no class name, so the intent branch runs.
        List<ActivityManager.RunningTaskInfo> appTasks = manager.getRunningTasks(1);
        String topActivity = "";
        if (appTasks.size() > 0) {
            ActivityManager.RunningTaskInfo top = appTasks.get(0);
            topActivity = top.topActivity.getClassName();
        }
        String topName = PurchaseActivity.class.getName();
        // The cast relies on the host's own activity being the PurchaseActivity found on top.
        if (topActivity.equals(topName)) {
            ((PurchaseActivity) activity).selectSecondTab();
        } else {
            Intent intent = new Intent();
            intent.setClass(host.getActivity(), PurchaseActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing PurchaseActivity and removes
            // activities above it instead of stacking a new copy.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(PurchaseConstants.EXTRA_TAB_INDEX, 1);
            host.getActivity().startActivity(intent);
        }
    }
}
