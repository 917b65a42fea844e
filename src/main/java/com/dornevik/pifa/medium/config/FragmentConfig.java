package com.dornevik.pifa.medium.config;

import com.dornevik.pifa.medium.cache.PageUrls;

/**
 * The pages the web tabs show, by the key each tab names: a page key is the page's URL.
 */
public class FragmentConfig {

    public static final class PageKeys {

        public static String getFollowKey() {
            return PageUrls.MarketUrls.getFollowUrl();
        }
    }
}
