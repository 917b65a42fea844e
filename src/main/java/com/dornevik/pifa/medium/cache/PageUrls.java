/*
 * Builds web page URLs for market, wholesale and community pages. Each getter resolves a base URL
 * by key through UrlConfig, which prefers a remotely configured value, and some then add the
 * session token, shop id or search terms through appendParams. The nested classes share only that
 * helper. The token and shop id are read from storage on every call, so a URL reflects the login
 * state at the moment it is built.
 */
package com.dornevik.pifa.medium.cache;

import android.net.Uri;

import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PageUrls {

    // Appends the params that the URL does not already carry, keeping its fragment.
    private static String appendParams(final String inputUrl, final Map<String, String> params) {
        // A null or empty base, such as a key unknown to UrlConfig, yields an empty string rather
        // than null.
        if (StringUtils.isEmpty(inputUrl)) {
            return "";
        }
        if (params == null || params.isEmpty()) {
            return inputUrl;
        }

        Uri uri = Uri.parse(inputUrl);

        StringBuilder tmpUrl = new StringBuilder();
        // Rebuilding from scheme and scheme-specific part keeps any existing query but drops the
        // fragment, so params can be placed before it.
        tmpUrl.append(uri.getScheme()).append(":").append(uri.getEncodedSchemeSpecificPart());

        String paramPrefix = "?";
        int paramIndex = inputUrl.indexOf(paramPrefix);
        // Without a "?" the params start a new query; with one they are appended after the
        // existing ones with "&".
        if (-1 == paramIndex) {
            tmpUrl.append(paramPrefix);

            for (Map.Entry<String, String> entry : params.entrySet()) {
                final String key = entry.getKey();

                String value = entry.getValue();
                // Since paramIndex is -1 here, the search starts at the beginning, so a key whose
                // text appears anywhere in the URL, even inside the path, is not added.
                int keyIndex = inputUrl.indexOf(key, paramIndex);

                if (-1 == keyIndex) {

                    // Keys go in as given; values are URL encoded. A null value becomes
                    // "key=null".
                    tmpUrl.append(key).append("=").append(Uri.encode(value)).append("&");
                }
            }
            tmpUrl.deleteCharAt(tmpUrl.length() - 1);

        } else {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String nextParam = entry.getKey() + "=";
                String value = entry.getValue();
                // Only "key=" after the "?" counts as present, so a param already in the query
                // keeps its old value. For the search base "...?biz=0&kdt_id=0", search_type and
                // keyword are added as "&search_type=goods&keyword=..." in HashMap order.
                int keyIndex = inputUrl.indexOf(nextParam, paramIndex);

                if (-1 == keyIndex) {
                    tmpUrl.append("&").append(nextParam).append(Uri.encode(value));
                }
            }
        }

        // The fragment from the parsed Uri goes back after the params so it stays last; a "#" at
        // index 0 is not treated as a fragment.
        if (inputUrl.indexOf("#") > 0) {
            tmpUrl.append("#").append(uri.getFragment());
        }

        return tmpUrl.toString();
    }

    /**
     * 市场页面
     */
    public static final class MarketUrls {

        /**
         * Pages without per-user params return the resolved base URL unchanged, or null when no
         * base exists.
         */
        public static String getCartUrl() {
            return getMarketPageUrl("cart");
        }

        /**
         * Store and goods search share the "search" base and differ only in search_type;
         * appendParams URL-encodes the keyword.
         */
        public static String getStoreSearchUrl(String keyword) {
            String url = getMarketPageUrl("search");
            Map<String, String> params = new HashMap<>();
            params.put("search_type", "store");
            params.put("keyword", keyword);

            return appendParams(url, params);
        }

        public static String getLiveUrl() {
            return getMarketPageUrl("live");
        }

        public static String getGoodsSearchUrl(String keyword) {
            String url = getMarketPageUrl("search");
            Map<String, String> params = new HashMap<>();
            params.put("search_type", "goods");
            params.put("keyword", keyword);

            return appendParams(url, params);
        }

        public static String getMineUrl() {
            return getMarketPageUrl("mine");
        }

        public static String getFollowUrl() {
            return getMarketPageUrl("follow");
        }

        /**
         * Resolves the market base URL by key, remote value first and built-in table second.
         */
        private static String getMarketPageUrl(String path) {
            return UrlConfig.getMarketUrl(path);
        }

        public static String getMessageUrl() {
            return getMarketPageUrl("message");
        }

        public static String getAddressUrl() {
            return getMarketPageUrl("address");
        }

    }

    /**
     * 批发业务
     */
    public static final class WholesaleUrls {

        public static String getNewUserRuleUrl() {
            return getWholesalePageUrl("new_user_must_know");
        }

        /**
         * The trade_detail base already carries a query, so the session token, shop id and order
         * number are appended after "&".
         */
        public static String getTradeDetailUrl(String orderNo) {
            String url = getWholesalePageUrl("trade_detail");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());
            params.put("kdt_id", ShopPreferences.getShopId());
            params.put("order_no", orderNo);

            return appendParams(url, params);
        }

        public static String getProductShowRuleUrl() {
            return getWholesalePageUrl("product_show_rule");
        }

        public static String getExpressDetailUrl(String orderNo) {
            String url = getWholesalePageUrl("express_detail");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());
            params.put("kdt_id", ShopPreferences.getShopId());
            params.put("order_no", orderNo);

            return appendParams(url, params);
        }

        public static String getShopCertifyRuleUrl() {
            return getWholesalePageUrl("shop_certify_rule");
        }

        private static String getWholesalePageUrl(String path) {
            return UrlConfig.getWholesaleUrl(path);
        }

        public static String getTimeLineShareHelpUrl() {
            return getWholesalePageUrl("time_line_share_help");
        }

        public static String getTradeFeeHelpUrl() {
            return getWholesalePageUrl("trade_fee_help");
        }

        public static String getShopCreateRuleUrl() {
            return getWholesalePageUrl("shop_create_rule");
        }

        /**
         * Adds only the session token; the same pattern serves the settlement and funds pages
         * below.
         */
        public static String getCodpayUrl() {
            String url = getWholesalePageUrl("codpay");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());

            return appendParams(url, params);
        }

        public static String getTradeRecordUrl() {
            String url = getWholesalePageUrl("trade_record");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());

            return appendParams(url, params);
        }

        public static String getIncomeDetailUrl() {
            String url = getWholesalePageUrl("income_detail");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());

            return appendParams(url, params);
        }

        public static String getCashRecordUrl() {
            String url = getWholesalePageUrl("cash_record");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());

            return appendParams(url, params);
        }

        public static String getWaitSettledUrl() {
            String url = getWholesalePageUrl("wait_settled");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());

            return appendParams(url, params);
        }

        public static String getFreezeListUrl() {
            String url = getWholesalePageUrl("freezelist");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());

            return appendParams(url, params);
        }

        public static String getQrpayDetailUrl() {
            String url = getWholesalePageUrl("qrpay_detail");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());

            return appendParams(url, params);
        }

        /**
         * This page gets the shop id but no session token.
         */
        public static String getShopFeedsUrl() {
            String url = getWholesalePageUrl("shop_feeds");

            Map<String, String> params = new HashMap<>();
            params.put("kdt_id", ShopPreferences.getShopId());

            return appendParams(url, params);
        }

    }

    /**
     * 通用页面
     */
    public static final class CommunityUrls {

        public static String getJobUrl() {
            return getCommonPageUrl("job");
        }

        private static String getCommonPageUrl(String path) {
            return UrlConfig.getCommonUrl(path);
        }

        /**
         * Unlike trade_detail, the bbs base has no access_token_type, so it is added here
         * alongside the token and shop id, after the existing forum query.
         */
        public static String getBbsUrl() {
            String url = getCommonPageUrl("bbs");

            Map<String, String> params = new HashMap<>();
            params.put("access_token", UserStorage.getSessionId());
            params.put("kdt_id", ShopPreferences.getShopId());
            params.put("access_token_type", "oauth");

            return appendParams(url, params);
        }

        public static String getBrotherUrl() {
            return getCommonPageUrl("brother");
        }

        public static String getForgetPasswordUrl() {
            return getCommonPageUrl("forget_password");
        }
    }
}
