/*
 * Runs the app update flow on an Activity against an in-process Gateway that serves a small
 * package. AppUpdater shows UpdateDialogFragment; confirming it either asks first when only mobile
 * data is connected or starts UpdateAppService at once. download runs the started service's intent
 * directly and captures the Uri its static callback reports, then the test checks the saved bytes
 * and the install intent. network sets the connection state of each network type through the
 * ConnectivityManager shadow before the updater reads it.
 */
package com.youzan.genesis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.youzan.genesis.utils.UpdateDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;

/**
 * The update job as the settings page runs it: the update dialog, the mobile-data question, and the
 * download of the package by UpdateAppService.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

    private Gateway gateway;
    private String url;
    /**
     * The package bytes are published on the gateway, and the download must save exactly these
     * bytes.
     */
    private final byte[] apk = "PK-new-version".getBytes();

    @Before
    public void setUp() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
        // publishPackage returns a path, which is appended to the download host to form the update
        // url.
        url = "https://download.example" + gateway.part(AccountEndpoints.class).publishPackage("pifa.apk", apk);
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("pifa.gateway");
    }

    /**
     * CONNECTED maps to a CONNECTED detailed state and any other state to DISCONNECTED, so each
     * type reads as either up or down.
     */
    private void network(int type, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state));
    }

    /**
     * Builds the service with create, sets the static callback, then runs onHandleIntent on the
     * test thread; onError fails the test, and the array holds null if onSuccess never ran.
     */
    private Uri[] download(Intent started) throws Exception {
        final Uri[] result = new Uri[1];
        UpdateAppService service = Robolectric.buildService(UpdateAppService.class, started).create().get();
        UpdateAppService.setDownloadCallback(new UpdateAppService.DownloadCallback() {
            @Override public void onSuccess(Uri uri) {
                result[0] = uri;
            }

            @Override public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        service.onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void updateOnMobileDataAsksFirstThenDownloadsThePackage() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the app's start binds the IM service

        new AppUpdater.Builder(activity, "pifa", url).setTitle("2.0").setContent("New things")
                .setCancelable(true).build().start();
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialogFragment shown = (UpdateDialogFragment) activity.getFragmentManager().findFragmentByTag("update_dialog");
        // A cancelable update shows a cancelable dialog; its positive button starts the download
        // step.
        assertTrue(shown.isCancelable());
        ((AlertDialog) shown.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        // With only mobile data up, no service starts until the latest alert dialog is confirmed.
        assertNull("asks before using mobile data", shadowOf(app).getNextStartedService());
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // ARG_SILENT defaults to true here, so the assertion fails both when the extra is missing
        // and when it is true.
        assertFalse(started.getBooleanExtra("ARG_SILENT", true));

        Uri[] downloaded = download(started);
        assertNotNull(downloaded[0]);
        // The returned Uri must use the update content authority, the file must sit in the app's
        // external downloads directory, and an install activity must start for the package archive
        // type.
        assertEquals("com.dornevik.pifa.update", downloaded[0].getAuthority());
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "pifa.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aForcedUpdateOnWifiCannotBeCancelledAndDownloadsAtOnce() {
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A forced update makes the dialog non-cancelable and hides its negative button.
        new AppUpdater.Builder(activity, "pifa", url).setCancelable(false).build().start();
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialogFragment shown = (UpdateDialogFragment) activity.getFragmentManager().findFragmentByTag("update_dialog");
        assertFalse(shown.isCancelable());
        assertFalse(((AlertDialog) shown.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        ((AlertDialog) shown.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // On wifi confirming starts the download service directly, with no mobile-data question.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
