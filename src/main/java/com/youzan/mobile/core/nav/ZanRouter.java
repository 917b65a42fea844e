/*
 * Builds an ACTION_VIEW intent through chained setters; navigate passes the url through each
 * registered UrlMapper in turn, limits the intent to the app's own package and starts the matching
 * activity from the fragment or context. A null url, a null context or no matching activity goes
 * to the single registered FallbackHandler instead. Mappers and the handler are static, so they
 * apply to every router.
 */
package com.youzan.mobile.core.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.youzan.mobile.core.nav.mapper.UrlMapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens a route such as {@code yzpifa://account/settings}: fires ACTION_VIEW on the URI inside the
 * app, so the manifest's intent-filters pick the screen. The registered mappers may rewrite the
 * route first; a route that no screen declares goes to the registered FallbackHandler.
 */
public class ZanRouter {

    /**
     * Copy-on-write, so a mapper registered while navigate loops doesn't break it; the loop
     * iterates a snapshot.
     */
    private static final List<UrlMapper> MAPPERS = new CopyOnWriteArrayList<>();
    /**
     * Only one handler: a later register replaces it.
     */
    private static volatile FallbackHandler fallbackHandler;

    private final Context context;
    private final Fragment fragment;
    /**
     * One intent per router; extras and flags pile up on it until navigate.
     */
    private final Intent intent = new Intent(Intent.ACTION_VIEW);
    private String url;

    private ZanRouter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static void register(UrlMapper mapper) {
        MAPPERS.add(mapper);
    }

    public static void register(FallbackHandler handler) {
        fallbackHandler = handler;
    }

    public static ZanRouter from(Context context) {
        return new ZanRouter(context, null);
    }

    public static ZanRouter from(Fragment fragment) {
        // A detached fragment gives a null context, and navigate then falls back.
        return new ZanRouter(fragment.getActivity(), fragment);
    }

    public static ZanRouter with(Context context) {
        return from(context);
    }

    public static ZanRouter with(Fragment fragment) {
        return from(fragment);
    }

    public static ZanRouter withActivity(Activity activity) {
        return from(activity);
    }

    public static ZanRouter fromContext(Context context) {
        return from(context);
    }

    public static ZanRouter withFragment(Fragment fragment) {
        return from(fragment);
    }

    public static ZanRouter fromFragment(Fragment fragment) {
        return from(fragment);
    }

    public static ZanRouter a(Fragment fragment) {
        return from(fragment);
    }

    public static ZanRouter a(Context context) {
        return from(context);
    }

    public ZanRouter to(String url) {
        this.url = url;
        return this;
    }

    public ZanRouter url(String url) {
        return to(url);
    }

    public ZanRouter path(String url) {
        return to(url);
    }

    public ZanRouter setUrl(String url) {
        return to(url);
    }

    public ZanRouter a(String url) {
        return to(url);
    }

    public ZanRouter extras(Bundle extras) {
        // A null bundle is ignored.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return this;
    }

    public ZanRouter putExtra(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public ZanRouter putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ZanRouter addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public ZanRouter withFlags(int flags) {
        return addFlags(flags);
    }

    public ZanRouter setFlags(int flags) {
        // Replaces every flag set before, unlike addFlags, which ORs them in.
        intent.setFlags(flags);
        return this;
    }

    /**
     * Opens the route; false when it went to the fallback handler (or nowhere).
     */
    public boolean navigate() {
        String target = url;
        // Mappers run in registration order, each on the previous result: if the first maps x to y
        // and the second returns null, y is opened.
        for (UrlMapper mapper : MAPPERS) {
            String mapped = mapper.map(target);
            if (mapped != null) {
                target = mapped;
            }
        }
        // A null url with no mapper rewriting it reaches the fallback with a null uri.
        Uri uri = target == null ? null : Uri.parse(target);
        if (uri == null || context == null) {
            fallback(uri);
            return false;
        }
        intent.setData(uri);
        // Restricts resolution to this app's activities, so another app's intent-filter never
        // matches.
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            fallback(uri);
            return false;
        }
        if (fragment != null) {
            // From a fragment, the start goes through the fragment itself.
            fragment.startActivity(intent);
        } else {
            if (!(context instanceof Activity)) {
                // A non-Activity context has no task to start in; Android needs NEW_TASK there.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    public boolean a() {
        return navigate();
    }

    private void fallback(Uri uri) {
        // Read once into a local, so a concurrent register can't change it between the check and
        // the call.
        FallbackHandler handler = fallbackHandler;
        if (handler != null) {
            handler.onFallback(context, uri);
        }
    }

    public ZanRouter flags(int flags) {
        return addFlags(flags);
    }
}
