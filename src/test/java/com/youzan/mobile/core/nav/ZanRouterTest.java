/*
 * Checks ZanRouter against a package manager where only Target declares yzpifa view intents for a
 * given host. When the URL resolves, navigate returns true and starts a VIEW intent carrying the
 * URL, the app's own package, the extras and the flags. When it does not resolve, navigate returns
 * false and the URL goes to the registered FallbackHandler. A registered UrlMapper rewrites the
 * URL before it is resolved.
 */
package com.youzan.mobile.core.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZanRouterTest {

    /**
     * Exists only to own the intent filter that routes resolve against.
     */
    public static class Target extends Activity {
    }

    /**
     * Registers Target for VIEW with DEFAULT and BROWSABLE categories, scheme yzpifa and the given
     * host.
     */
    private Activity activityWithRoute(String host) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName target = new ComponentName(activity, Target.class);
        pm.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("yzpifa");
        // A null port lets URLs with any port match this host.
        filter.addDataAuthority(host, null);
        pm.addIntentFilterForActivity(target, filter);
        return activity;
    }

    @Test
    public void routeOpensTheScreenThatDeclaresItWithExtrasAndFlags() throws Exception {
        Activity activity = activityWithRoute("account");

        boolean opened = ZanRouter.with(activity).putExtra("shop_create_from_sign_up", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).to("yzpifa://account/settings").navigate();

        assertTrue(opened);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("yzpifa://account/settings"), started.getData());
        // The intent is limited to the app's own package, so only its own screens can take the
        // route.
        assertEquals(activity.getPackageName(), started.getPackage());
        assertTrue(started.getBooleanExtra("shop_create_from_sign_up", false));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void unknownRouteGoesToTheFallbackAndMappersRewriteFirst() throws Exception {
        Activity activity = activityWithRoute("account");
        final List<Uri> fallbacks = new ArrayList<>();
        ZanRouter.register(new FallbackHandler() {
            @Override
            public void onFallback(Context context, Uri uri) {
                fallbacks.add(uri);
            }
        });
        ZanRouter.register(new com.youzan.mobile.core.nav.mapper.UrlMapper() {
            @Override
            public String map(String url) {
                return "yzpifa://old".equals(url) ? "yzpifa://account" : null;
            }
        });

        // No screen declares host nowhere, so nothing starts and the fallback receives the
        // original URI.
        assertFalse(ZanRouter.from(activity).url("yzpifa://nowhere/page").navigate());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Uri.parse("yzpifa://nowhere/page"), fallbacks.get(0));

        assertTrue(ZanRouter.fromContext(activity).url("yzpifa://old").navigate());
        assertEquals(Uri.parse("yzpifa://account"), shadowOf(activity).getNextStartedActivity().getData());
        // The rewritten URL resolved, so the fallback was not called a second time.
        assertEquals(1, fallbacks.size());
    }
}
