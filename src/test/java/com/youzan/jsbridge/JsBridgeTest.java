/*
 * Drives a WebView that JsInjector has set up, through its WebChromeClient, to check how page
 * calls reach the dispatcher. Once progress reaches 100, the client loads a script that defines
 * window.androidJS. Each prompt whose message starts with "jsbridge:" is turned into a key and
 * handed to the dispatcher together with the prompt's value. The dispatcher's boolean return comes
 * back to the page as the prompt's string answer. Recorder stands in for the app's dispatcher, and
 * YZAndroidJS calls are dispatched only when distributor is given true.
 */
package com.youzan.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's bridge calls reaching the app's dispatcher, as the web screens set the bridge up with
 * JsInjector.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** Records what it is given; takes only the keys it knows, as the app's dispatcher does. */
    static final class Recorder implements JsDispatcher {
        /**
         * Each dispatch appends the key, a space and the message, in call order, so the tests read
         * calls back by index.
         */
        final List<String> received = new ArrayList<>();
        /**
         * Set through withHost; the first test checks it holds the activity given to
         * JsInjector.create, so distributor must call withHost.
         */
        JsWebHost host;

        @Override public JsDispatcher withHost(JsWebHost host) {
            this.host = host;
            return this;
        }

        @Override public boolean dispatch(String key, String message) {
            received.add(key + " " + message);
            // This return becomes the prompt answer: "doAction:back" gives "true", while
            // "getData:user" gives "false" even though it was still recorded.
            return key.startsWith("doAction:") || key.equals("scan");
        }
    }

    /**
     * Builds a prompt result whose receiver captures the string answer, asserts that the client
     * handled the prompt, and returns the answer; the answer stays null if the result was not
     * completed before onJsPrompt returned.
     */
    private String prompt(WebChromeClient client, WebView view, String message, String value) {
        // A one-element array, so the anonymous receiver can write the answer the method returns.
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new JsPromptResult.ResultReceiver() {
            @Override public void onJsResultComplete(android.webkit.JsResult r) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        assertTrue(client.onJsPrompt(view, "http://page", message, value, result));
        return answer[0];
    }

    @Test
    public void pageCallsReachTheDispatcherByKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        Recorder recorder = new Recorder();
        JsInjector.create(activity, webView).distributor(recorder);

        assertEquals(activity, recorder.host.getActivity());
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        assertNotNull(client);
        // Reaching 100 triggers the injection, and the script then shows up as the last URL the
        // WebView loaded.
        client.onProgressChanged(webView, 100);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.androidJS={doAction:function"));

        // The key joins the method name with a field of the JSON value: doAction with action
        // "back" gives "doAction:back", and getData with datatype "user" gives "getData:user"; the
        // message passes through unchanged.
        assertEquals("true", prompt(client, webView, "jsbridge:androidJS.doAction", "{\"action\":\"back\"}"));
        assertEquals("doAction:back {\"action\":\"back\"}", recorder.received.get(0));
        assertEquals("false", prompt(client, webView, "jsbridge:androidJS.getData", "{\"datatype\":\"user\"}"));
        assertEquals("getData:user {\"datatype\":\"user\"}", recorder.received.get(1));
    }

    @Test
    public void unknownMethodsAndTheYzProtocolWithoutItAreNotDispatched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        Recorder recorder = new Recorder();
        JsInjector.create(activity, webView).distributor(recorder);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // A YZ protocol call names the method and carries its arguments as strings, here one
        // argument that is itself escaped JSON.
        String call = "{\"method\":\"scan\",\"types\":[\"string\"],\"args\":[\"{\\\"id\\\":7}\"]}";

        assertEquals("false", prompt(client, webView, "jsbridge:androidJS.deleteAll", "{}"));
        // Neither an unknown androidJS method nor a YZ call on a view set up without the flag
        // reaches the dispatcher, so nothing is recorded.
        assertEquals("false", prompt(client, webView, "jsbridge:YZAndroidJS.doCall", call));
        assertTrue(recorder.received.isEmpty());

        WebView yzView = new WebView(activity);
        // The same recorder is reused with the YZ flag on a fresh view, so its earlier host is
        // replaced.
        JsInjector.create(activity, yzView).distributor(recorder, true);
        assertEquals("true", prompt(shadowOf(yzView).getWebChromeClient(), yzView, "jsbridge:YZAndroidJS.doCall", call));
        // For a YZ call the key is the method name and the message is the first argument,
        // unescaped: "scan" with {"id":7}.
        assertEquals("scan {\"id\":7}", recorder.received.get(0));
        assertFalse(recorder.received.size() > 1);
    }
}
