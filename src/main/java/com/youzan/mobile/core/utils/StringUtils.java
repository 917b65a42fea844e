/*
 * Gathers string checks and conversions: blank tests, regex checks for Chinese characters, URLs,
 * mobile numbers and user names, lenient number parsing that falls back to 0, readable file sizes,
 * and joining. isBlank underlies most of them and treats null and whitespace-only text alike. The
 * short names near the end forward to the longer ones without changing behaviour.
 */
package com.youzan.mobile.core.utils;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

   /**
    * 汉字match
    */
   public static final Pattern chinesePattern = Pattern.compile("[Α-￥]");
   /**
    * Mailto Pattern
    */
   public static final Pattern mailtoPattern = Pattern.compile("^mailto:.+");
   /**
    * Anchored only at the start, and isUrl uses find, so text after a valid host is ignored:
    * "example.com extra" still counts as a URL.
    */
   public static final Pattern urlPattern =
           Pattern.compile(
                   "^((http|ftp|https)://)"
                           + "?(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))" // 域名- www.|-|baidu.com
                           + "(:[0-9]{1,4})*" // 端口- :80
                           + "(/[a-zA-Z0-9\\&%_\\./-~-]*)?");


   /**
    * Units are powers of 1024 with two decimals: 1536 gives "1.50KB" and 1023 gives "1023B";
    * negatives give "0B", and everything from 1024^3 up is shown in GB.
    */
   public static String formatFileSize(long filesize) {

      if (filesize < 0) {
         return "0B";
      }

      if (filesize >= 0 && filesize < 1024) {
         return String.format("%dB", filesize);
      }

      if (filesize >= 1024 && filesize < 1024 * 1024) {
         double kfilesize = (double) filesize * 1.0 / (double) 1024;
         return String.format("%.2fKB", kfilesize);
      }

      if (filesize >= 1024 * 1024 && filesize < 1024 * 1024 * 1024) {
         double mfilesize = (double) filesize * 1.0 / (double) (1024 * 1024);
         return String.format("%.2fMB", mfilesize);
      } else {
         double gfilesize = (double) filesize * 1.0 / (double) (1024 * 1024 * 1024);
         return String.format("%.2fGB", gfilesize);
      }
   }

   public static boolean isBlank(String string) {
      // trim removes only characters up to U+0020, so a string of full-width spaces is not blank.
      if (string == null || string.trim().length() < 1) {
         return true;
      } else {
         return false;
      }
   }

   public static boolean containsChinese(String src) {
      if (src == null) {
         return false;
      }
      Matcher matcher = chinesePattern.matcher(src);
      return matcher.find();
   }


   public static boolean isUrl(String url) {
      if (isBlank(url)) {
         return false;
      }
      return urlPattern.matcher(url).find();
   }

   /**
    * Blank input becomes 0 directly; text Integer.valueOf rejects, such as "12a" or a value beyond
    * int range, is logged and also gives 0, so the result can't tell a failure from a real zero.
    */
   public static int stringToInt(String string) {
      if (isBlank(string)) string = "0";
      int result = 0;
      try {
         result = Integer.valueOf(string);
      } catch (Exception e) {
         Log.e("stringToInt", "", e);
      }

      return result;
   }

   /**
    * Same rules as stringToInt, over the long range.
    */
   public static long stringToLong(String string) {
      if (isBlank(string)) string = "0";
      long result = 0;
      try {
         result = Long.valueOf(string);
      } catch (Exception e) {
         Log.e("stringToLong", "", e);
      }

      return result;
   }

   public static boolean isPhoneNumber(String tel) {
      // An optional +86, 86 or (+86) prefix, then 11 digits starting with 1 whose second digit is
      // 3, 4, 5, 7 or 8; a null tel throws in matcher.
      Pattern p = Pattern.compile("^((\\+?86)|(\\(\\+86\\)))?1[34578]\\d{9}$");
      Matcher m = p.matcher(tel);
      return m.find();
   }

   public static boolean isValidUsername(String username) {
      // A letter followed by 7 to 17 word characters, 8 to 18 in all; \w also admits the
      // underscore.
      Pattern p = Pattern.compile("^[a-zA-Z]\\w{7,17}$");
      Matcher m = p.matcher(username);
      return m.find();
   }

   public static boolean isEmpty(String string) {
      return isBlank(string);
   }

   public static long toLong(String string) {
      return stringToLong(string);
   }

   public static int toInt(String string) {
      return stringToInt(string);
   }

   public static boolean isValidPhone(String tel) {
      return isPhoneNumber(tel);
   }

   public static boolean isMobile(String tel) {
      return isPhoneNumber(tel);
   }

   /** A password may hold only single-byte characters. */
   public static boolean isValidPassword(String password) {
      // Rejects null and any character in chinesePattern's range, which includes Greek, Cyrillic
      // and full-width symbols too.
      return password != null && !containsChinese(password);
   }

   /** The parts joined with the separator; null parts are left empty. */
   public static String join(Object[] parts, String separator) {
      // For example {"a", null, "c"} with "," gives "a,,c"; an empty array gives ""; parts itself
      // must not be null.
      StringBuilder joined = new StringBuilder();
      for (int i = 0; i < parts.length; i++) {
         if (i > 0) {
            joined.append(separator);
         }
         if (parts[i] != null) {
            joined.append(parts[i]);
         }
      }
      return joined.toString();
   }
}
