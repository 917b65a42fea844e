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
}
