/*
 * Decides whether a URL belongs to a shop domain by checking the second-to-last label of the host
 * against a fixed list.
 */
package com.dornevik.pifa.business.web.config;

import android.net.Uri;

import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UrlWhitelist {
    private final static List<String> allowedHosts = new ArrayList<>(5);
    /**
     * 属于商家域名的 URL
     */
    private final static List<String> shopDomains = new ArrayList<>(5);

    static {
        allowedHosts.add("v.qq.com");

        shopDomains.add("shophost");
        shopDomains.add("storehost");
    }


    public static boolean isShopUrl(String action) {
        if (StringUtils.isEmpty(action)) {
            return false;
        } else {
            String host = Uri.parse(action).getHost();
            // URL 不含 host 时不属于商家域名
            if (host == null) {
                return false;
            }
            String[] labels = host.split("\\.");
            for (String shopDomain : shopDomains) {
                if (labels.length >= 2 && labels[labels.length - 2].equals(shopDomain)) {
                    return true;
                }
            }
        }
        return false;
    }
}
