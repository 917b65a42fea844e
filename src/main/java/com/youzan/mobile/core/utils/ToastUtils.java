/*
 * Shows short toasts from a string resource or a text, doing nothing when the context is null;
 * only the resource form logs that case through Logger, and the show methods forward to showToast.
 */
package com.youzan.mobile.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

   public static void showToast(Context context, int strResId) {
      if (context == null) {
         Logger.error("context is null");
         return;
      }

      Toast.makeText(context, strResId, Toast.LENGTH_SHORT).show();
   }

   public static void showToast(Context context, String message) {
      if (context == null) {
         return;
      }
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
   }

   public static void show(Context context, int strResId) {
      showToast(context, strResId);
   }

   public static void show(Context context, String message) {
      showToast(context, message);
   }
}
