package com.dornevik.pifa.business.cash.remote;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 微信API网络请求
 *
 */

public interface WeixinApi {
    //获取accentToken
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID")
    Observable<JsonObject> getWeixinAccessToken(@QueryMap HashMap<String, String> params);

    //获取微信用户信息
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<JsonObject> getWeixinUserInfo(@QueryMap HashMap<String, String> params);
}
