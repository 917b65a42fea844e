/*
 * Builds and sends the version-check request: it sets the platform type and current version name,
 * signs those parameters with the configured keys, and passes the result to the given callback. A
 * failure while signing is only printed, so the callback never hears of it.
 */
package com.dornevik.pifa.medium.utils.update.api;

import android.content.Context;

import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.dornevik.pifa.medium.config.ApiKeys;
import com.dornevik.pifa.medium.utils.update.model.VersionInfo;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class UpgradeRequest extends BaseRequestHandler {

    public void requestUpgrade(Context context, ApiCallback<VersionInfo> callback) {
        RequestParams request = createRequest("https://gateway.example/gw/entry/youni.app.version/1.0.0/upgrade");
        request.setPathSegments(new String[]{"response"});

        Map<String, String> params = new HashMap<>();
        params.put("type", "android");
        // The installed version name is what the server compares against.
        params.put("version", KeyboardUtils.getVersionName(context));


        try {
            // The signed map replaces the original, so only the signed parameters go into the
            // body.
            params = SignUtils.sign("/youni.app.version/1.0.0/upgrade", params, ApiKeys.keyPrimary, ApiKeys.keySecondary);
            request.addBodyParams(params);

            sendRequest(context, request, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
