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
         host = beheadUrl.substring(firstSlashIndex + 1, beheadUrl.length());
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
}
