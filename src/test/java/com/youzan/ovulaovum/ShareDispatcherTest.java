/*
 * Drives ShareDispatcher.INSTANCE the way share screens do, with keys for QQ and Weibo registered
 * before every test. The clipboard and SMS shares are checked by what lands on the clipboard, the
 * toast and the started SMS intent. The QQ test calls share three times on one activity, changing
 * the installed packages and then the network between calls. It reads both the callbacks, recorded
 * in order in a shared list, and the intents Robolectric saw started.
 */
package com.youzan.ovulaovum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.tencent.tauth.UiError;
import com.youzan.ovulaovum.model.ClipboardShareInfo;
import com.youzan.ovulaovum.model.ImageSource;
import com.youzan.ovulaovum.model.QQShareInfo;
import com.youzan.ovulaovum.model.ShareInfo;
import com.youzan.ovulaovum.model.SharePlatform;
import com.youzan.ovulaovum.model.ShareType;
import com.youzan.ovulaovum.model.SmsShareInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sharing as the app's share screens call it: the SDK keys registered at start, the clipboard and
 * SMS shares, and a QQ share that reaches the QQ SDK only when QQ is there and the network is up.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDispatcherTest {

    private Activity activity;
    /**
     * Each callback of a QQ share appends one word here, so a test can check which callbacks ran
     * and how many did. JUnit makes a new test object per test, so the list starts empty each
     * time.
     */
    private final List<String> happened = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can serve as the
        // context and launcher of shares.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<SharePlatform, String> keys = new HashMap<>();
        keys.put(SharePlatform.QQ, "qq-app");
        keys.put(SharePlatform.WEIBO, "wb-app");
        // Both keys go in before any share; the QQ key later comes back as the appid extra of the
        // intent sent to QQ.
        ShareDispatcher.INSTANCE.registerSdks(activity, keys);
    }

    @Test
    public void copyAndSmsSharesAsTheCampaignPageMakesThem() throws Exception {
        ShareInfo copy = new ClipboardShareInfo();
        copy.setContext(activity);
        copy.setPlatform(SharePlatform.CLIPBOARD);
        copy.setText("Campaign at https://shop.example/c/1");
        // With the toast flag set, the clipboard share must also show the given toast text, which
        // ShadowToast checks below.
        copy.setShowToast(true);
        copy.setToastText("Copied");
        ShareDispatcher.INSTANCE.share(copy);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Campaign at https://shop.example/c/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        ShareInfo sms = new SmsShareInfo();
        sms.setContext(activity);
        sms.setPlatform(SharePlatform.SMS);
        sms.setSmsBody("Come and see");
        ShareDispatcher.INSTANCE.share(sms);
        // getNextStartedActivity takes the intent out of the shadow's queue. Its smsto: data
        // carries no number, so only the body in sms_body is filled.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:", sent.getDataString());
        assertEquals("Come and see", sent.getStringExtra("sms_body"));
    }

    /**
     * Builds a new QQ web page share on each call, with its three callbacks writing into the
     * happened list.
     */
    private QQShareInfo qqShare() {
        QQShareInfo info = new QQShareInfo();
        info.setActivity(activity);
        info.setPlatform(SharePlatform.QQ);
        info.setShareType(ShareType.WEB_PAGE);
        info.setImageSource(ImageSource.REMOTE);
        info.setUrl("Shop title");
        info.setLink("https://shop.example/1");
        info.setImagePath("Summary");
        info.setSummary("https://img.example/1.png");
        info.setNetworkFailedCallback(() -> happened.add("offline"));
        info.setPlatformNotInstalledCallback(() -> happened.add("no qq"));
        info.setQQShareCallback(new ShareListener() {
            @Override public void onCancel() {
                happened.add("cancel");
            }

            @Override public void onError(UiError e) {
                happened.add("error " + e.errorCode);
            }

            @Override public void onComplete(Object response) {
                happened.add("done");
            }
        });
        return info;
    }

    @Test
    public void qqShareNeedsTheNetworkAndTheQqApp() throws Exception {
        // No QQ package is installed yet, so this share ends in the not installed callback.
        ShareDispatcher.INSTANCE.share(qqShare());
        assertEquals("no qq", happened.get(0));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering this package name with the shadow package manager is what lets the next
        // share see QQ as installed.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        ShareDispatcher.INSTANCE.share(qqShare());
        Intent toQq = shadowOf(activity).getNextStartedActivity(); // the share goes to the QQ app
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        assertEquals("qq-app", toQq.getStringExtra("appid"));
        assertEquals("https://shop.example/1", toQq.getStringExtra("summary"));
        assertEquals("https://img.example/1.png", toQq.getStringExtra("imageUrl"));
        // The only entry is still the earlier "no qq", since starting QQ adds no callback.
        assertEquals(1, happened.size()); // QQ answers later, to the screen

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. QQ stays installed, so this share
        // must end in the network failed callback and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShareDispatcher.INSTANCE.share(qqShare());
        assertEquals("offline", happened.get(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The Weibo key given in setUp must be readable back through SharePrefs.
        assertNotNull(SharePrefs.getWbAppId(activity));
    }
}
