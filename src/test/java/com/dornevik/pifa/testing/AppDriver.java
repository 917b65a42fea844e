package com.dornevik.pifa.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevik.pifa.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;

/**
 * Drives the app as a user does, under Robolectric: the stand-in gateway on a loopback port, screens
 * started from the Intents the app itself starts (routes, buttons), views found by id or text.
 * {@link #signInSeller} walks the app's own start: splash, guide, phone entry, password, shop choice, home.
 */
public class AppDriver {
    public final Gateway gateway;
    public final Application app;
    /** The screen the last step reached. */
    public Activity screen;
    /** The screens started, closed when the app stops, so none of them acts in a later test. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    public AppDriver() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).close();
        }
        gateway.stop();
        System.clearProperty("pifa.gateway");
    }

    public <T> T part(Class<T> type) {
        return gateway.part(type);
    }

    /** Creates a seller who owns one shop and signs in through the app's screens to the seller home. */
    public AccountEndpoints.Account signInSeller(String mobile, String password, String shopName) throws Exception {
        AccountEndpoints accounts = gateway.part(AccountEndpoints.class);
        AccountEndpoints.Account seller = accounts.createAccount(mobile, password, "seller " + mobile);
        post("youni.team/1.0.0/add", accounts.login(seller), "team_name=" + shopName + "&business=10000000");
        if (screen == null) {
            // the app as a user starts it: the launcher (splash), which marks the app started, then the guide
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            follow();
        }
        open("yzpifa://account");
        type(R.id.phone_input, mobile);
        click(R.id.next_step);
        waitFor(R.id.password_input);
        type(R.id.password_input, password);
        click(R.id.login_submit_btn);
        follow();
        AdapterView<?> shops = (AdapterView<?>) waitFor(R.id.wholesaler_shop_list);
        waitUntil(() -> shops.getCount() > 0);
        shops.performItemClick(shops.getChildAt(0), 0, shops.getAdapter().getItemId(0));
        follow();
        return seller;
    }

    /** Calls the gateway as another client of the server would (to set up what a test starts from). */
    public String post(String api, String accessToken, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(
                gateway.url() + "/gw/oauthentry/" + api + "?access_token=" + accessToken).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Starts the screen a route (yzpifa://...) opens, as the router's Intent does. */
    public Activity open(String url) throws Exception {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts the screen of an Intent and runs the main looper until it has settled. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            intent.setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new AssertionError("no screen answers " + intent);
            }
            name = info.activityInfo.name;
        }
        ActivityController<?> controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent);
        started.add(controller);
        screen = controller.setup().get();
        idle();
        return screen;
    }

    /** Waits for the screen that the current one starts (20 s at most) and starts it. */
    public Activity follow() throws Exception {
        Intent next = nextStarted(20_000);
        if (next == null) {
            throw new AssertionError(screen.getClass().getSimpleName() + " started no screen; it shows " + texts());
        }
        return start(next);
    }

    /** The next Intent the app has started, or null after {@code millis}. */
    public Intent nextStarted(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            Thread.sleep(20);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (30 s at most: a loaded machine is slow). */
    public void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s on " + screen.getClass().getSimpleName()
                        + ", which shows " + texts());
            }
            Thread.sleep(20);
        }
    }

    /** The view of this id on the current screen, once it is shown. */
    public View waitFor(int id) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = screen.findViewById(id)) != null && found[0].isShown());
        return found[0];
    }

    /** The shown view whose text is {@code text}, once there is one. */
    public View waitForText(String text) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = withText(screen.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    public void click(int id) throws Exception {
        waitFor(id).performClick();
        idle();
    }

    /** Clicks the shown text, or the nearest clickable view that holds it. */
    public void clickText(String text) throws Exception {
        View view = waitForText(text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public void type(int id, String text) throws Exception {
        ((EditText) waitFor(id)).setText(text);
        idle();
    }

    public String text(int id) throws Exception {
        return ((TextView) waitFor(id)).getText().toString();
    }

    /** The texts the current screen shows, in view order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view under {@code view} whose text is {@code text} (a screen's or a dialog's), or null. */
    public static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of the type under {@code view}, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
