/*
 * Tests the web screen and the calls a page makes into the app through the JS bridge. call() does
 * what the bridge script does in a page: it raises a JS prompt on the screen's chrome client whose
 * message is "jsbridge:androidJS." plus a method name and whose default value is the JSON
 * argument. The string the client confirms the prompt with is the reply, "true" or "false". The
 * first test reaches the web screen from settings and checks the title, the pushed user info and
 * gotoNative routing; the second shares a link and copies it from the share sheet.
 */
package com.dornevik.pifa.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.settings.SettingsActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.start.SignedIn;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SMA-22 the web screen (CustomWebViewActivity) and the page's calls through the JS bridge; SMA-23 share. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** What the bridge script the screen puts in the page does: a prompt to the chrome client. */
    private String call(WebView web, String method, String json) {
        // A one-element array lets the result lambda hand back the reply; it stays null if the
        // client never confirms the prompt.
        String[] answer = new String[1];
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onJsPrompt(web, web.getUrl(), "jsbridge:androidJS." + method, json,
                new JsPromptResult(result -> answer[0] = ((JsPromptResult) result).getStringResult()));
        // Idling lets work the bridge posted to the main looper run before the reply and its side
        // effects are read.
        app.idle();
        return answer[0];
    }

    @Test
    public void aPageOpenedFromSettingsGetsTheUserAndOpensTheAppsScreens() throws Exception {
        SignedIn.seller(app, "13800000051", "abcd1234");
        app.start(new Intent(app.app, SettingsActivity.class));
        app.click(R.id.settings_item_join_us);
        assertTrue(app.follow() instanceof CustomWebViewActivity);
        WebView web = (WebView) app.waitFor(R.id.web_view);
        assertTrue(web.getUrl(), web.getUrl().startsWith("https://"));

        // Robolectric loads no page, so the title event is given to the chrome client by hand; the
        // toolbar is then expected to show it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Join us");
        assertEquals("Join us", ((Toolbar) app.waitFor(R.id.toolbar)).getTitle().toString());

        // The getData reply only accepts the request; the user info itself arrives as the view's
        // last loaded URL, checked next.
        assertEquals("true", call(web, "getData", "{\"datatype\":\"userInfo\"}"));
        String script = shadowOf(web).getLastLoadedUrl();
        // The script triggers 'userInfoReady' in the page and carries the signed-in mobile.
        assertTrue(script, script.startsWith("javascript:window.YouzanJSBridge.trigger('userInfoReady'")
                && script.contains("13800000051"));

        assertEquals("true", call(web, "gotoNative", "{\"page\":\"mySetting\"}"));
        // "mySetting" maps to the app's settings route, started as a route Intent.
        assertEquals("yzpifa://account/settings", app.nextStarted(20_000).getDataString());
        // A page name with no mapping answers "false".
        assertEquals("false", call(web, "gotoNative", "{\"page\":\"nowhere\"}"));
    }

    @Test
    public void aPageSharesItsLinkThroughTheShareSheet() throws Exception {
        // startWithUrl only queues the Intent on the application; the test takes it from the
        // shadow and starts it through the driver.
        CustomWebViewActivity.startWithUrl(app.app, "https://h5.example/sale");
        app.start(shadowOf(app.app).getNextStartedActivity());
        WebView web = (WebView) app.waitFor(R.id.web_view);
        assertEquals("true", call(web, "doAction",
                "{\"action\":\"share\",\"title\":\"Spring sale\",\"link\":\"https://h5.example/sale\",\"desc\":\"All at half price\"}"));
        app.follow();
        // The share sheet is a dialog, so it is looked up through ShadowDialog, not through the
        // driver's current screen.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View copy = AppDriver.withText(sheet, app.app.getString(R.string.logo_copy_label));
        // The copy label is text inside the sheet's item; climbing to the nearest clickable
        // ancestor reaches the view that takes the tap.
        while (!copy.isClickable()) {
            copy = (View) copy.getParent();
        }
        copy.performClick();
        app.idle();
        ClipboardManager clipboard = (ClipboardManager) app.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the "link" from the share JSON.
        assertEquals("https://h5.example/sale", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

}
