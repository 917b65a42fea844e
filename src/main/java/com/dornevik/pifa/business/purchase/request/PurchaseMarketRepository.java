/*
 * Builds and sends two signed gateway requests: one for the market configuration and one for a
 * market's menu of categories. Each call puts the platform type and app version into a map, plus
 * the market alias for the menu request. It adds that map as body parameters, signs the same map
 * with the API path and both keys into the request headers, and then executes the request with the
 * caller's callback.
 */
package com.dornevik.pifa.business.purchase.request;

import android.content.Context;

import com.dornevik.pifa.business.purchase.entity.MarketConfig;
import com.dornevik.pifa.business.purchase.entity.MarketItem;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.dornevik.pifa.medium.config.ApiKeys;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.remote.ApiCallback;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseMarketRepository extends BaseRequestHandler {
    public void loadMarketList(Context context, ApiCallback<MarketConfig> callback) {
        RequestParams params = createRequest("https://gateway.example/gw/entry/youni.market.list/1.0.0/get");
        params.setPathSegments(new String[]{"response", "market_list"});
        Map<String, String> map = new HashMap<>();
        map.put("type", "android");
        map.put("version", KeyboardUtils.getVersionName(context));
        params.addBodyParams(map);
        try {
            params.setHeaders(SignUtils.sign("/youni.market.list/1.0.0/get", map,
                    ApiKeys.keyPrimary, ApiKeys.keySecondary));
            executeRequest(context, params, true, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMarketMenu(Context context,
                               String marketAlias,
                               ApiCallback<List<MarketItem>> callback) {
        // Unlike loadMarketList, only the top-level response segment is set here.
        RequestParams params = createRequest("https://gateway.example/gw/entry/youni.market.menu/1.0.0/get");
        params.setPathSegments(new String[]{"response"});
        Map<String, String> map = new HashMap<>();
        map.put("type", "android");
        map.put("version", KeyboardUtils.getVersionName(context));
        map.put("market_alias", marketAlias);
        // the signed values are also the ones sent
        params.addBodyParams(map);
        try {
            params.setHeaders(SignUtils.sign("/youni.market.menu/1.0.0/get", map,
                    ApiKeys.keyPrimary, ApiKeys.keySecondary));
            executeRequest(context, params, true, callback);
        } catch (Exception e) {
            // As in loadMarketList, a thrown exception is printed and not handed to the callback.
            e.printStackTrace();
        }
    }

}
