/*
 * Turns broadcasts from the push service into notifications and screen routes. onReceive reads an
 * action code from the extras. Pushed bytes become a JSON string that is parsed into PushPayload
 * and dispatched on its uri, while a received client id is sent to the server as a device token.
 * Each handler builds the intent that a tap should open, usually swapping in the guide screen when
 * no one is logged in, and posts it through NotificationHelper under an id tied to the kind of
 * push. A forced-logout push instead launches ProxyActivity.
 */
package com.dornevik.pifa.business.proxy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.guide.ui.GuideActivity;
import com.dornevik.pifa.business.im.constant.ImConstants;
import com.dornevik.pifa.business.im.entity.ConversationEntity;
import com.dornevik.pifa.business.im.ui.PushImChatActivity;
import com.dornevik.pifa.business.main.WholesalerMainActivity;
import com.dornevik.pifa.business.order.view.TradeManageActivity;
import com.dornevik.pifa.business.proxy.message.PushPayload;
import com.dornevik.pifa.business.proxy.message.TradeOrderMessage;
import com.dornevik.pifa.business.main.ui.PurchaseActivity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.entity.ChatShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.manager.preferences.AppPreferences;
import com.youzan.account.callback.ApiException;
import com.youzan.account.login.LoginCallback;
import com.youzan.account.login.LoginHelper;
import com.youzan.account.login.LoginType;
import com.youzan.account.model.AccountResult;
import com.youzan.mobile.core.utils.AppStateUtils;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.UrlUtils;

import java.util.HashMap;

public class PushReceiver extends BroadcastReceiver {

    private Intent buildHomeIntent(Context context) {
        Intent homeIntent = new Intent();
        Class<?> nextClz = GuideActivity.class;
        // Same routing as ProxyActivity.buildHomeIntent: the guide when logged out,
        // PurchaseActivity for purchasers and WholesalerMainActivity otherwise, each in a cleared
        // new task.
        if (UserStorage.isLoggedIn()) {
            nextClz = UserStorage.isPurchased() ? PurchaseActivity.class : WholesalerMainActivity.class;
        }
        homeIntent.setClass(context, nextClz);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return homeIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are ignored, and action codes other than the two cases pass
        // through the switch with no effect.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            Logger.debug("GeTuiSdk", "onReceive() action=" + bundle.getInt("action"));
            Logger.debug("GeTuiSdk", "onReceive() msg=" + bundle.toString());
            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");

                    // A missing byte array is skipped without a log entry.
                    if (payload != null) {
                        String data = new String(payload);
                        Logger.debug("GeTuiSdk", "Got Payload:" + data);
                        handlePayload(context, data);
                    }
                    break;

                case 10002:
                    // 获取ClientID(CID)
                    String cid = bundle.getString("clientid");
                    // An empty client id is only logged; a non-empty one is registered through
                    // registerDevice.
                    if (StringUtils.isEmpty(cid)) {
                        Logger.debug("GeTuiSdk", "重复上传Client Id到服务器");
                    } else {
                        Logger.debug("GeTuiSdk", "上传Client Id到服务器:" + cid);
                        registerDevice(context, cid);
                    }
                    break;
            }
        }
    }

    private String buildConversationText(ConversationEntity conversationEntity) {
        StringBuilder sb = new StringBuilder();
        // Builds "nickname:body", where card, image and link messages get a bracketed label in
        // place of their content; nickname Ann with msgType image gives "Ann:[图片]", and a text
        // message "hi" gives "Ann:hi".
        sb.append(conversationEntity.nickname).append(":");
        String msgType = conversationEntity.msgType;
        if ("card".equals(msgType)) {
            sb.append("[商品]");
        } else if ("image".equals(msgType)) {
            sb.append("[图片]");
        } else if ("link".equals(msgType)) {
            sb.append("[链接]");
        } else {
            sb.append(conversationEntity.content);
        }
        return sb.toString();
    }

    private void notifyConversation(Context context, ConversationEntity conversationEntity, Intent nextIntent) {
        boolean logged = UserStorage.isLoggedIn();
        String text = buildConversationText(conversationEntity);

        // Id 3 is the fallback when the conversation id is empty; otherwise the id's hashCode is
        // used, so later messages in one conversation replace its notification; for example,
        // conversationId "abc" gives 96354.
        int unique = 3;
        if (!StringUtils.isEmpty(conversationEntity.conversationId)) {
            unique = conversationEntity.conversationId.hashCode();
        }
        // Logged-out users get the guide screen instead of the prepared chat target.
        if (!logged) {
            nextIntent = buildGuideIntent(context);
        }
        NotificationHelper.showNotification(context, nextIntent, text, unique);
    }

    private void notifyTradeOrder(Context context, TradeOrderMessage tradeOrderMessage, String text) {
        Intent intent = TradeManageActivity.buildTradeDetailIntent(context, tradeOrderMessage.getOrderNo());
        // Trade notifications share fixed id 2 and a custom order sound, so a newer order replaces
        // the previous notification and its pending intent.
        NotificationHelper.showNotificationWithSound(context, intent, text, 2, R.raw.new_trade_voice);
    }

    private void dispatchPayload(Context context, PushPayload payload) {
        String uri = payload.getUri();
        String content = payload.getContent();
        // Routes on exact uri strings; anything unmatched, including a null uri, falls through to
        // notifyUrlOrHome.
        if ("kick.off.login".equals(uri)) {
            // The kick-off text is shown by ProxyActivity, which also ends the session.
            handleKickOff(context, content);
        } else if ("trade.order.new".equals(uri)) {
            // New-order pushes are dropped entirely while the order-push preference is off.
            if (AppPreferences.isOrderPushEnabled()) {
                TradeOrderMessage tradeOrderMessage = new Gson().fromJson(payload.getParams(), TradeOrderMessage.class);
                notifyTradeOrder(context, tradeOrderMessage, content);
            }
        } else if ("im.new.message".equals(uri)) {
            JsonObject params = payload.getParams();
            // IM pushes without params are ignored.
            if (params != null) {
                dispatchImMessage(context, payload, params);
            }
        } else if ("shop.dynamic.new".equals(uri)) {
            notifyWebPage(context, content, payload.getParams());
        } else if ("notice_center?role=buyer".equals(uri)
                || "notice_center?role=shop".equals(uri)) {
            notifyNoticeCenter(context, content, payload.getParams());
        } else {
            notifyUrlOrHome(context, content, payload.getParams());
        }
    }

    private void dispatchImMessage(Context context, PushPayload payload, JsonObject params) {
        // Both shop ids must be present; isPurchased decides whether this user is on the buyer
        // side, which opens the sender shop, or the shop side, which accepts only messages
        // addressed to the current shop id.
        if (params.has("sender_kdt_id") && params.has("receiver_kdt_id")) {
            boolean isBuyer = UserStorage.isPurchased();
            if (isBuyer) {
                // getAsString throws if the member is JSON null, and that exception propagates up
                // to the catch in handlePayload.
                String senderId = params.get("sender_kdt_id").getAsString();
                if (!StringUtils.isEmpty(senderId)) {
                    ConversationEntity conversationEntity = new Gson().fromJson(payload.getParams(), ConversationEntity.class);
                    ChatShopInfo shopInfo = new ChatShopInfo();
                    shopInfo.setKdtId(senderId);
                    shopInfo.setShopName(conversationEntity.nickname);
                    Intent nextIntent = new Intent();
                    nextIntent.setClass(context, PurchaseActivity.class);
                    JsonElement jsonElement = new Gson().toJsonTree(shopInfo);
                    // The chat target reaches PurchaseActivity as the JSON string of a
                    // ChatShopInfo under the message-center extra.
                    nextIntent.putExtra(PurchaseConstants.messageCenterAction, jsonElement.toString());
                    notifyConversation(context, conversationEntity, nextIntent);
                }
            } else {
                String receiverId = params.get("receiver_kdt_id").getAsString();
                if (!StringUtils.isEmpty(receiverId) && receiverId.equals(ShopPreferences.getShopId())) {
                    ConversationEntity conversationEntity = new Gson().fromJson(payload.getParams(), ConversationEntity.class);
                    Intent nextIntent = new Intent();
                    nextIntent.setClass(context, PushImChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(ImConstants.CONVERSATION_KEY, conversationEntity);
                    // The chat activity receives the parsed conversation as a Parcelable together
                    // with a fixed avatar index of 0.
                    bundle.putInt(ImConstants.TEXT_AVATAR_INDEX_KEY, 0);
                    nextIntent.putExtras(bundle);
                    notifyConversation(context, conversationEntity, nextIntent);
                }
            }
        }
    }

    private void registerDevice(final Context context, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Registration is done as a login call that carries the token, the type "gpns" and the
        // application channel under the "version" key.
        params.put("device_token", token);
        params.put("type", "gpns");
        params.put("version", YouZanApplication.getInstance().getChannel());
        LoginHelper.login(context, params, new LoginCallback<AccountResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AccountResult accountResult, LoginType loginType) {

            }

            @Override
            public void onError(ApiException e, LoginType loginType) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void notifyWebPage(Context context, String pushContent, JsonObject params) {
        boolean isBuyer = UserStorage.isPurchased();
        try {
            // Shop updates are shown only to purchasers; other users get no notification.
            if (isBuyer) {
                // A missing params object or url member throws here, and the catch drops the push.
                String pageUrl = params.get("url").getAsString();
                Intent intent = new Intent();
                intent.setClass(context, CustomWebViewActivity.class);
                Bundle bundle = new Bundle();
                String title = "载入中...";
                bundle.putString("web_title", title);
                bundle.putString("web_url", pageUrl);
                intent.putExtras(bundle);
                boolean logged = UserStorage.isLoggedIn();
                if (logged) {
                    // Fixed id 4 means a newer shop update replaces the previous one; logged-out
                    // users are sent to the guide instead.
                    NotificationHelper.showNotification(context, intent, pushContent, 4);
                } else {
                    NotificationHelper.showNotification(context, buildGuideIntent(context), pushContent, 4);
                }
            }
        } catch (Exception ignore) {
        }
    }

    private void notifyUrl(Context context, String pushContent, String pageUrl) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, CustomWebViewActivity.class);
            Bundle bundle = new Bundle();
            String title = "载入中...";
            bundle.putString("web_title", title);
            bundle.putString("web_url", pageUrl);
            intent.putExtras(bundle);
            // Here the id comes from AppPreferences.nextNoticeCenterId() rather than a fixed
            // value, and no login check is made before opening the page.
            NotificationHelper.showNotification(context, intent, pushContent, AppPreferences.nextNoticeCenterId());
        } catch (Exception ignore) {
        }
    }


    private Intent buildGuideIntent(Context context) {
        Intent guideIntent = new Intent();
        guideIntent.setClass(context, GuideActivity.class);
        guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return guideIntent;
    }

    private void handlePayload(Context context, String payloadStr) {
        try {
            Gson gson = new Gson();
            // A malformed payload or any exception from the handlers is caught and printed here,
            // so one bad push does not propagate out of onReceive.
            PushPayload payload = gson.fromJson(payloadStr, PushPayload.class);
            dispatchPayload(context, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyNoticeCenter(Context context, String pushContent, JsonObject params) {
        try {
            String url = params.get("url").getAsString();
            // The session id is appended to the notice-center URL before the URL is handed to the
            // web page.
            url = UrlUtils.appendSessionId(url, UserStorage.getSessionId());
            Intent intent = new Intent();
            intent.setClass(context, CustomWebViewActivity.class);
            Bundle bundle = new Bundle();
            String title = "载入中...";
            bundle.putString("web_title", title);
            bundle.putString("web_url", url);
            intent.putExtras(bundle);
            // The id is taken before the login check, so the guide notification uses it too.
            int noticeId = AppPreferences.nextNoticeCenterId();
            boolean logged = UserStorage.isLoggedIn();
            if (logged) {
                NotificationHelper.showNotification(context, intent, pushContent, noticeId);
            } else {
                NotificationHelper.showNotification(context, buildGuideIntent(context), pushContent, noticeId);
            }
        } catch (Exception ignore) {
        }

    }


    private void handleKickOff(Context context, String pushContent) {
        ProxyActivity.startWithMessage(context,pushContent);
    }

    private void notifyUrlOrHome(Context context, String pushContent, JsonObject params) {
        try {
            // The url is read only when params exist and hold a non-null url member, so a missing
            // url yields null instead of throwing.
            String pageUrl = (params != null && params.has("url") && !params.get("url").isJsonNull())
                    ? params.get("url").getAsString() : null;
            if (!StringUtils.isEmpty(pageUrl)) {
                notifyUrl(context, pushContent, pageUrl);
            } else {
                Intent notifyIntent = null;
                boolean appAlive = AppStateUtils.isAppOnForeground(context);
                // A home intent is built only when the app is not in the foreground; otherwise the
                // target stays null and NotificationHelper substitutes an empty intent.
                if (!appAlive) {
                    notifyIntent = buildHomeIntent(context);
                }
                // Fixed id 0 means each plain notice replaces the previous one.
                NotificationHelper.showNotification(context, notifyIntent, pushContent, 0);
            }
        } catch (Exception ignore) {
        }
    }
}
