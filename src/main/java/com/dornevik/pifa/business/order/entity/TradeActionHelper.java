/*
 * Turns JSON config strings into UI actions: showDialog reads a title and message and shows one
 * text message, while openWebView takes a page URL, appends session or shop values named by
 * required_keys, and opens CustomWebViewActivity. Both parse the whole config with JsonParser
 * first, so malformed JSON or a non-object root throws before anything is shown. getJsonObject is
 * the shared guard for optional nested objects.
 */
package com.dornevik.pifa.business.order.entity;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.UrlUtils;

public class TradeActionHelper {

    /**
     * Returns the child under key only when the parent is non-null and the child is a JSON object;
     * a missing key, a JSON null or a primitive all give null.
     */
    private static JsonObject getJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject != null && !jsonObject.isJsonNull() && jsonObject.has(key) && jsonObject.get(key).isJsonObject() && !jsonObject.get(key).isJsonNull()) {
            return jsonObject.get(key).getAsJsonObject();
        }
        return null;
    }

    /**
     * title and message are read without a presence check, so the config must carry both keys; the
     * cancle and confirm objects are optional.
     */
    public static void showDialog(Context context, String config) {
        JsonObject object = new JsonParser().parse(config).getAsJsonObject();
        String title = object.get("title").getAsString();
        String message = object.get("message").getAsString();
        JsonObject cancle = getJsonObject(object, "cancle");
        String cancelName;
        String cancelClick;
        JsonObject cancelParams;
        if (cancle != null) {
            cancelName = cancle.get("name").getAsString();
            cancelClick = cancle.get("click").getAsString();
            cancelParams = getJsonObject(cancle, "requestParams");
        }

        String confirmName;
        String confirmClick;
        JsonObject confirmParams;
        JsonObject confirmObject = getJsonObject(object, "confirm");
        if (confirmObject != null) {
            confirmName = confirmObject.get("name").getAsString();
            confirmClick = confirmObject.get("click").getAsString();
            confirmParams = getJsonObject(confirmObject, "requestParams");
        }

        // The message is shown whenever it is non-empty; the title is shown only when the message
        // is empty, and nothing when both are. Example: title "Note" with message "" shows "Note".
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {
            DialogUtils.showTextMessage(context, message);
        } else if (StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {
            DialogUtils.showTextMessage(context, message);
        } else if (!StringUtils.isEmpty(title) && StringUtils.isEmpty(message)) {
            DialogUtils.showTextMessage(context, title);
        }
    }

    /**
     * Does nothing unless type is web or webBbs; detail_url and required_keys must both be present
     * in config.
     */
    public static void openWebView(Context context, String config, String type) {
        String url = "";
        String title = "";
        boolean canShare = false;
        boolean hasTitle = false;
        JsonObject object = new JsonParser().parse(config).getAsJsonObject();
        url = object.get("detail_url").getAsString();
        JsonArray arrayKeys = object.get("required_keys").getAsJsonArray();
        int size = arrayKeys != null ? arrayKeys.size() : 0;
        if ("web".equals(type) || "webBbs".equals(type)) {
            if (object.has("webview_title")) {
                title = object.get("webview_title").getAsString();
            }
            if (object.has("has_title")) {
                hasTitle = object.get("has_title").getAsBoolean();
            }
            if (object.has("has_share")) {
                canShare = object.get("has_share").getAsBoolean();
            }
            // Keys are applied in array order and unknown keys are skipped; token and access_token
            // both use the session id, kdt_id uses the shop id. Example: ["kdt_id","token"] adds
            // the shop id first, then the token.
            for (int i = 0; i < size; i++) {
                String key = arrayKeys.get(i).getAsString();
                if ("token".equals(key)) {
                    url = UrlUtils.appendToken(url, UserStorage.getSessionId());
                } else if ("kdt_id".equals(key)) {
                    url = UrlUtils.appendKdtId(url, ShopPreferences.getShopId());
                } else if ("access_token".equals(key)) {
                    url = UrlUtils.appendAccessToken(url, UserStorage.getSessionId());
                }
            }
            CustomWebViewActivity.startWithTitleAndUrl(context, title, url);
        }
    }
}
