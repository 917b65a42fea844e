package com.youzan.mobile.core.utils;

public class UrlUtils {

   /**
    * 比如"https://host/v2/a/pay"，返回"v2/a/pay"
    */
   public static String stripHostAndQuery(String url) {
      String host = url;

      if (url.startsWith("http")) {
         String beheadUrl = url.replaceFirst(url.startsWith("https") ? "https://" : "http://", "");
         int firstSlashIndex = beheadUrl.indexOf("/");
         host = firstSlashIndex >= 0 ? beheadUrl.substring(firstSlashIndex + 1, beheadUrl.length()) : "";
      }
      int firstQuestionIndex = host.indexOf("?");
      if (firstQuestionIndex >= 0) {
         host = host.substring(0, firstQuestionIndex);
      }

      return host;
   }

   /** The path of a URL, without host and query; another name of stripHostAndQuery. */
   public static String getPath(String url) {
      return stripHostAndQuery(url);
   }

   /** The stored key of an image URL: its path. */
   public static String getImageKey(String url) {
      return stripHostAndQuery(url);
   }

   public static String appendShopId(String url, String shopId) {
      return UrlParamUtils.appendKdtId(url, shopId);
   }

   public static String appendToken(String url, String token) {
      return UrlParamUtils.appendToken(url, token);
   }

   public static String appendKdtId(String url, String kdtId) {
      return UrlParamUtils.appendKdtId(url, kdtId);
   }

   public static String appendAccessToken(String url, String accessToken) {
      return UrlParamUtils.appendAccessToken(url, accessToken);
   }

   /** The session id as the access token, as the app's requests carry it. */
   public static String appendSessionId(String url, String sessionId) {
      return UrlParamUtils.appendAccessToken(url, sessionId);
   }
}
