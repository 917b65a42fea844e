/*
 * Drives the network check through its three screens against an in-process Gateway:
 * YzCheckActivity starts the check, BeginCheckActivity runs it and shows progress, and
 * CheckResultActivity shows and copies the log. Each step takes the intent the previous screen
 * started and builds the next activity from it. Progress arrives through the main looper, so the
 * tests idle it in a polling loop until the bar reaches 31 or 15 seconds pass. Further cases cover
 * a device with no active network and a check that finishes while its screen is stopped.
 */
package com.youzan.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornevik.pifa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.gateway.Gateway;

/**
 * The network check as the settings page opens it: start, watch the steps, read and copy the log.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {

    private Gateway gateway;

    @Before
    public void setUp() throws Exception {
        // The gateway address is published in pifa.gateway before any activity is built, and
        // cleared in tearDown.
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("pifa.gateway");
    }

    /**
     * The check screen gets its back icon through the NAVIGATION_ICON extra.
     */
    private Intent settingsIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), YzCheckActivity.class)
                .putExtra(YzCheckActivity.NAVIGATION_ICON, R.mipmap.ic_action_back);
    }

    @Test
    public void diagnosisProbesEachDomainAndItsLogCanBeReadAndCopied() throws Exception {
        // setup creates, starts and resumes the screen; idling the main looper runs posted work
        // before the start button is clicked.
        YzCheckActivity check = Robolectric.buildActivity(YzCheckActivity.class, settingsIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        check.findViewById(R.id.network_check_start).performClick();
        // Clicking start must launch BeginCheckActivity and finish the check screen.
        Intent begin = shadowOf(check).getNextStartedActivity();
        assertEquals(BeginCheckActivity.class.getName(), begin.getComponent().getClassName());
        assertTrue(check.isFinishing());

        ActivityController<BeginCheckActivity> controller = Robolectric.buildActivity(BeginCheckActivity.class, begin).setup();
        BeginCheckActivity running = controller.get();
        ProgressBar progress = running.findViewById(R.id.network_check_progress_bar);
        // Polls for up to 15 seconds, idling the main looper each time so progress updates are
        // delivered, until the bar reaches 31.
        long end = System.currentTimeMillis() + 15_000;
        while (progress.getProgress() < 31 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The failure message is the log text, so a stalled check shows where it stopped; the
        // final log text must be "finish".
        assertEquals(((TextView) running.findViewById(R.id.network_check_begin_log)).getText().toString(), 31, progress.getProgress());
        assertEquals("finish", ((TextView) running.findViewById(R.id.network_check_begin_log)).getText().toString());

        // The lookup button starts the result screen with the full log in the NETWORK_CHECK_LOG
        // extra, which must list all three domains.
        running.findViewById(R.id.network_check_lookup).performClick();
        Intent result = shadowOf(running).getNextStartedActivity();
        String log = result.getStringExtra(CheckResultActivity.NETWORK_CHECK_LOG);
        for (String domain : new String[]{"gateway.example", "uic.mall.example", "stats.example"}) {
            assertTrue(log, log.contains("Checking domain " + domain));
        }
        // Takes the port as the text after the last colon of the gateway url, so for a url ending
        // in :43567 the log must contain ":43567 connected".
        assertTrue(log, log.contains(":" + gateway.url().substring(gateway.url().lastIndexOf(':') + 1) + " connected"));

        // The result screen must show the log unchanged, and its copy menu item must put the same
        // text in the first item of the primary clip.
        CheckResultActivity shown = Robolectric.buildActivity(CheckResultActivity.class, result).setup().get();
        assertEquals(log, ((TextView) shown.findViewById(R.id.network_check_log)).getText().toString());
        shadowOf(shown).clickMenuItem(R.id.action_copy_log);
        ClipboardManager clipboard = (ClipboardManager) shown.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(log, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        controller.destroy();
    }

    @Test
    public void withoutANetworkTheCheckSaysSoAndOffersNoStart() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network info to null means no connection: the toolbar title becomes
        // network_unavailable and the start button is absent, so findViewById returns null.
        shadowOf(cm).setActiveNetworkInfo(null);
        YzCheckActivity check = Robolectric.buildActivity(YzCheckActivity.class, settingsIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(check.getString(R.string.network_unavailable),
                ((android.support.v7.widget.Toolbar) check.findViewById(R.id.diagno_toolbar)).getTitle().toString());
        assertEquals(null, check.findViewById(R.id.network_check_start));
    }

    @Test
    public void aCheckThatFinishesWhileTheAppIsInTheBackgroundShowsItsResultOnReturn() throws Exception {
        // the user leaves the app while the diagnosis runs (the main looper has not run its reports yet)
        ActivityController<BeginCheckActivity> controller = Robolectric.buildActivity(BeginCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeginCheckActivity.class))
                .create().start().postCreate(null).resume()
                .pause().saveInstanceState(new android.os.Bundle()).stop();
        BeginCheckActivity running = controller.get();
        ProgressBar progress = running.findViewById(R.id.network_check_progress_bar);
        long end = System.currentTimeMillis() + 15_000;
        // The main looper is idled while the activity is stopped, so progress reports are
        // delivered in the background before the screen returns.
        while (progress.getProgress() < 31 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After restart and resume the bar must still show 31, and the lookup button must still
        // open a log with the gateway domain.
        controller.restart().resume();
        assertEquals(31, progress.getProgress());

        running.findViewById(R.id.network_check_lookup).performClick();
        Intent result = shadowOf(running).getNextStartedActivity();
        assertTrue(result.getStringExtra(CheckResultActivity.NETWORK_CHECK_LOG).contains("Checking domain gateway.example"));
        controller.destroy();
    }
}
