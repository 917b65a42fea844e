package com.dornevik.pifa.business.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.ui.PurchaseImChatActivity;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.AccountEndpoints;

/** IM-03: a buyer, signed in through the guide's "I buy", writes to a shop from its page. */
@RunWith(RobolectricTestRunner.class)
public class ImBuyerChatTest {
    private ImTestSupport im;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        im = new ImTestSupport();
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
        im.stop();
    }

    @Test
    public void buyerWritesToAShopFromItsPage() throws Exception {
        im.bindAndKnowUser(false);
        app.part(AccountEndpoints.class).createAccount("13600000001", "abcd1234", "buyer");
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        app.follow();
        app.click(R.id.guide_purchase);
        app.follow();
        app.click(R.id.mask_view);
        app.follow();
        app.type(R.id.phone_input, "13600000001");
        app.click(R.id.next_step);
        app.type(R.id.password_input, "abcd1234");
        app.click(R.id.login_submit_btn);
        app.follow();
        im.connect(app, "shop_9", "Harbour Wholesale", "9");

        // the shop's page asks for the chat, as the bridge script in it does
        WebView page = webView(app.screen.getWindow().getDecorView());
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "jsbridge:androidJS.gotoNative",
                "{\"page\":\"messageCenter\",\"kdt_id\":\"9\",\"shop_name\":\"Harbour Wholesale\"}", new JsPromptResult(r -> { }));
        assertTrue(app.follow() instanceof PurchaseImChatActivity);
        app.type(R.id.chat_emojicon_edit, "Do you ship today?");
        app.click(R.id.send_message_btn);
        app.waitUntil(() -> im.got(11) != null && im.got(11).contains("Do you ship today?"));
        String conversation = JsonParser.parseString(im.got(11)).getAsJsonObject().get("conversation_id").getAsString();
        im.peerSays(conversation, "Yes, before five");
        app.waitForText("Yes, before five");
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
