/*
 * Static helpers that post, cancel and gate app notifications. showNotificationWithSound builds a
 * pending intent keyed by the notification id and a notification titled with the app name. It
 * plays sound and vibration according to user preferences, then posts under that id;
 * showNotification does the same with the default sound. showNotificationPermissionDialog sends
 * the user to the app's settings when notifications are off.
 */
package com.dornevik.pifa.business.proxy.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.manager.preferences.AppPreferences;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.AlertUtils;

public class NotificationHelper {

    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    public static void showNotification(Context context, Intent intent, String text, int id) {
        showNotificationWithSound(context, intent, text, id, 0);
    }

    public static void showNotificationWithSound(Context context, Intent intent, String text, int id, int rawId) {
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with the same
        // request code, and FLAG_ONE_SHOT lets it fire only once.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT;
        Intent nextIntent = intent;
        // A null target is replaced by an empty intent so a pending intent can still be built.
        if (nextIntent == null) {
            nextIntent = new Intent();
        }
        // The notification id doubles as the request code, so two posts with the same id share one
        // pending intent and the later one's extras win; for example, two trade pushes under id 2
        // both open the second order.
        PendingIntent pi = PendingIntent.getActivity(context, id, nextIntent, flags);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.pf_app_name))
                .setContentText(text)
                .setContentIntent(pi)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setOngoing(false);
        // Sound and vibration are triggered directly here rather than attached to the
        // notification, and only when the matching preference is on; rawId 0 selects the default
        // sound.
        if (AppPreferences.isSoundEnabled()) {
            if (rawId == 0) {
                AlertUtils.playDefaultSound(context);
            } else {
                AlertUtils.playSound(context, rawId);
            }
        }
        if (AppPreferences.isVibrateEnabled()) {
            AlertUtils.vibrate(context);
        }
        // Posting under an id that is already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(id, mBuilder.build());
    }

    private static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // Opens the system details page for this package, where notifications can be switched back
        // on.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void showNotificationPermissionDialog(final Context context, @StringRes int messageResId) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean enabled = notificationManagerCompat.areNotificationsEnabled();
        // The dialog is only built when notifications are disabled for this app; otherwise the
        // method does nothing.
        if (!enabled) {
            DialogUtils.newThemedBuilder(context)
                    .negativeColorRes(R.color.pf_text_hint)
                    .positiveText(R.string.allow)
                    .negativeText(R.string.pf_cancel)
                    .content(messageResId)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            openAppSettings(context);
                        }
                    })
                    .show();
        }
    }
}
