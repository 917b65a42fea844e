/*
 * Short-lived activity that reacts to a forced logout or an incoming data URI. startSingleLogin
 * and startWithMessage launch it with intent extras, and onCreate reads them. showMessage then
 * either keeps the activity open with a dialog or posts a notification, and afterwards ends the
 * session, closes the IM connection and unregisters an upload receiver. A plain data URI is routed
 * to the home or guide screen. Unless a dialog is pending, the activity finishes itself at the end
 * of onCreate.
 */
package com.dornevik.pifa.business.proxy.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.session.SessionHelper;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.guide.ui.GuideActivity;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.main.WholesalerMainActivity;
import com.dornevik.pifa.business.proxy.extras.PushExtras;
import com.dornevik.pifa.business.main.ui.PurchaseActivity;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.AppStateUtils;
import com.youzan.mobile.core.utils.StringUtils;

public class ProxyActivity extends AppCompatActivity {

    /**
     * Cleared only when a dialog is shown, so the activity stays alive until the user taps OK.
     */
    private boolean shouldFinish = true;

    /**
     * True when the message should appear as an in-app dialog rather than as a notification.
     */
    private boolean singleLoginMode = false;

    private Intent buildGuideIntent() {
        Intent guideIntent = new Intent();
        guideIntent.setClass(ProxyActivity.this, GuideActivity.class);
        guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return guideIntent;
    }

    public static void startSingleLogin(Context context){
        Intent intent = new Intent(context, ProxyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(PushExtras.singleLogin, true);
        context.startActivity(intent);
    }

    public static void startWithMessage(Context context,String message){
        Intent intent = new Intent(context, ProxyActivity.class);
        intent.putExtra(PushExtras.pushData,message);
        // Records whether the app was in the foreground at send time; onCreate uses this to choose
        // between dialog and notification.
        intent.putExtra(PushExtras.appIsFront, AppStateUtils.isAppOnForeground(context));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    private void handleUri(String uriStr) {
        try {
            Uri.parse(uriStr);
            // The destination depends only on the login state; any exception is swallowed and then
            // nothing is started.
            if (UserStorage.isLoggedIn()) {
                goToHome();
            } else {
                goToGuide();
            }
        } catch (Exception ignore) {
        }
    }

    private Intent buildHomeIntent() {
        Intent homeIntent = new Intent();
        Class<?> nextClz = GuideActivity.class;
        if (UserStorage.isLoggedIn()) {
            // Logged-in purchasers go to PurchaseActivity and other logged-in users to
            // WholesalerMainActivity, while logged-out users stay on GuideActivity; NEW_TASK with
            // CLEAR_TASK starts the target in a fresh task.
            nextClz = UserStorage.isPurchased() ? PurchaseActivity.class : WholesalerMainActivity.class;
        }
        homeIntent.setClass(this, nextClz);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return homeIntent;
    }

    private void showMessage(String content) {
        // In dialog mode the dialog's button later opens the guide and finishes the activity;
        // otherwise a notification with fixed id 1 leads to the guide.
        if (singleLoginMode){
            shouldFinish = false;
            showLoginDialog(content);
        }else{
            NotificationHelper.showNotification(ProxyActivity.this, buildGuideIntent(), content, 1);
        }
        // Session teardown runs at once in both branches, before the user has seen the dialog or
        // the notification.
        SessionHelper.logout();
        ImClient.closeConnection();
        LocalBroadcastHelper.unregisterByKey("qiniu.upload.receiver");
    }

    private void goToGuide() {
        startActivity(buildGuideIntent());
    }

    private void showLoginDialog(String content) {
        DialogUtils.newThemedBuilder(this)
                .content(content)
                .positiveText(R.string.pf_ok)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // This button both opens the guide and finishes the activity that was kept
                        // open by clearing shouldFinish.
                        startActivity(buildGuideIntent());
                        ProxyActivity.this.finish();
                    }
                })
                .show();
    }

    private void goToHome() {
        startActivity(buildHomeIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A single-login launch always uses dialog mode, and the early return skips the finish
            // check, so the activity stays up for the dialog.
            if (intent.hasExtra(PushExtras.singleLogin)){
                singleLoginMode = true;
                showMessage(getResources().getString(R.string.single_point_login));
                return;
            }
            if (intent.hasExtra(PushExtras.pushData)){
                // For a push message, dialog mode follows the foreground flag; when that extra is
                // missing it defaults to false, which gives a notification.
                singleLoginMode = intent.getBooleanExtra(PushExtras.appIsFront, false);
                showMessage(intent.getStringExtra(PushExtras.pushData));
            }else{
                String uri = intent.getDataString();
                if (!StringUtils.isEmpty(uri)) {
                    handleUri(uri);
                }
            }
        }
        // Still true after a notification, a URI route, or an intent with none of the known
        // extras.
        if (shouldFinish) {
            finish();
        }
    }
}
