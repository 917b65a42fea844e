/*
 * Three user agent suffixes, each made of a leading space, a fixed tag and the app channel,
 * computed once when the class loads.
 */
package com.dornevik.pifa.business.web.config;

import com.dornevik.pifa.business.YouZanApplication;

public class UserAgents {

    public static String dangkouUserAgent = " dangkou_youni_pf_android/" + YouZanApplication.getInstance().getChannel();
    public static String marketUserAgent = " market_youni_pf_android/" + YouZanApplication.getInstance().getChannel();
    public static String loginUserAgent = " login_market_youni_pf_android/" + YouZanApplication.getInstance().getChannel();
}
