/*
 * Maps page keys to URLs in three groups: common, wholesale and market. Each group has a built-in
 * table filled in the static block. Each getter first asks the remote config for a string at
 * "url", the group name and the key. It uses the built-in entry only when that comes back null or
 * empty, so the remote config can override any single page.
 */
package com.dornevik.pifa.medium.cache;

import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

class UrlConfig {
    private static Map<String, String> entryUrls = new HashMap<>();
    /**
     * Built-in fallbacks use the same key names the PageUrls getters pass in; they are filled once
     * at class load and only read afterwards.
     */
    private static Map<String, String> commonUrls = new HashMap<>();
    private static Map<String, String> wholesaleUrls = new HashMap<>();
    private static Map<String, String> marketUrls = new HashMap<>();
    private static Map<String, String> reservedUrls = new HashMap<>();

    static {
        entryUrls.put("entry", "https://gateway.example/gw/entry/");
        entryUrls.put("oauthentry", "https://gateway.example/gw/oauthentry/");

        commonUrls.put("job", "https://jobs.example");
        commonUrls.put("bbs", "https://bbs.example/forum.php?mod=forumdisplay&fid=83");
        commonUrls.put("brother", "https://h5.example/v2/kdtapp/setting/brotherapp");
        commonUrls.put("forget_password", "https://h5.example/v2/buyer/auth/changepassword");

        wholesaleUrls.put("new_user_must_know", "https://h5.example/v2/showcase/feature?alias=1gzr9scg0&feature_type=nohead_footer");
        wholesaleUrls.put("product_show_rule", "https://h5.example/v2/showcase/feature?alias=oga5j6e5&feature_type=nohead_footer");
        wholesaleUrls.put("shop_certify_rule", "https://wap.example/v2/feature/lj9m4qf0?feature_type=nohead_footer");
        wholesaleUrls.put("time_line_share_help", "https://h5.example/v2/feature/uqijo342?feature_type=nohead_footer");
        wholesaleUrls.put("trade_fee_help", "https://h5.example/v2/showcase/feature?alias=as5bl9m8&feature_type=nohead_footer");
        wholesaleUrls.put("shop_create_rule", "https://h5.example/v2/feature/1fjgdizv6?feature_type=nohead_footer");

        // These settlement and pay URLs have no query, so appendParams starts one with "?" for the
        // session token.
        wholesaleUrls.put("codpay", "https://market.example/app/codpay");
        wholesaleUrls.put("trade_record", "https://market.example/app/settlement/trade");
        wholesaleUrls.put("income_detail", "https://market.example/app/settlement/income");
        wholesaleUrls.put("cash_record", "https://market.example/app/settlement/cash");
        wholesaleUrls.put("wait_settled", "https://h5.example/v2/kdtapp/funds/waitSettledList");
        wholesaleUrls.put("freezelist", "https://h5.example/v2/kdtapp/funds/freezelist");
        wholesaleUrls.put("qrpay_detail", "https://market.example/app/pay/qrpay");
        wholesaleUrls.put("shop_feeds", "https://market.example/app/feeds/getlist");
        // These two already carry access_token_type=oauth, so the token, shop id and order number
        // that PageUrls adds follow with "&".
        wholesaleUrls.put("trade_detail", "https://market.example/trade/order/detail?access_token_type=oauth");
        wholesaleUrls.put("express_detail", "https://h5.example/v2/kdtapp/order/expresslist?access_token_type=oauth");

        // Every market page shares the same m_alias query value, so any params added later are
        // joined with "&".
        marketUrls.put("cart", "https://market.example/trade/cart?m_alias=3nu78u467kddj");
        marketUrls.put("live", "https://market.example/market/feeds?m_alias=3nu78u467kddj");
        marketUrls.put("follow", "https://market.example/user/follow?m_alias=3nu78u467kddj");
        marketUrls.put("mine", "https://market.example/user/settings?m_alias=3nu78u467kddj");
        marketUrls.put("message", "https://market.example/market/message?m_alias=3nu78u467kddj");
        marketUrls.put("address", "https://market.example/user/address/all?m_alias=3nu78u467kddj");
        // The search base already holds biz and kdt_id, so a search adds only search_type and
        // keyword after them.
        marketUrls.put("search", "https://market.example/market/resultsearch/index?biz=0&kdt_id=0");
    }

    static String getCommonUrl(String path) {
        String remoteUrl = getRemoteUrl("url", "common", path);
        // A key that is neither configured remotely nor in the table yields null, which PageUrls
        // turns into an empty string when it appends params.
        return StringUtils.isEmpty(remoteUrl) ? commonUrls.get(path) : remoteUrl;
    }

    /**
     * Failures in the lookup come back as null, which the getters treat like an absent value.
     */
    private static String getRemoteUrl(String... path) {
        return JsonLoader.getConfigString(path);
    }

    static String getWholesaleUrl(String path) {
        String remoteUrl = getRemoteUrl("url", "wholesale", path);
        return StringUtils.isEmpty(remoteUrl) ? wholesaleUrls.get(path) : remoteUrl;
    }

    static String getMarketUrl(String path) {
        String remoteUrl = getRemoteUrl("url", "market", path);
        return StringUtils.isEmpty(remoteUrl) ? marketUrls.get(path) : remoteUrl;
    }
}
