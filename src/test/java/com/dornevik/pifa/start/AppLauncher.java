/*
 * Walks the app from its launcher through up to four screens in one test, printing each screen's
 * texts and saving a drawing of it as a PNG. It starts the gateway, publishes its URL in the
 * pifa.gateway system property, and grants two permissions before building the launcher activity.
 * Each screen is followed to the Intent it starts on its own. When none comes within the settle
 * window, its first enabled visible button is tapped and the wait repeats. The gateway is stopped
 * and the property cleared in a finally block, so a failing step leaves neither behind.
 */
package com.dornevik.pifa.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.gateway.Gateway;

/**
 * Runs the app under Robolectric, its host: starts the stand-in servers, points the app at them,
 * grants the launcher its permissions and starts the manifest's launcher activity. Each screen it
 * reaches is printed (its texts) and drawn to target/screens/NN-Name.png; the next screen is the one
 * the app starts, or, when it starts none, the one its first button opens.
 * Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Upper bound on screens walked; the loop also ends early once a screen yields no next Intent.
     */
    private static final int SCREENS = 4;

    @Test
    public void launch() throws Exception {
        Gateway gateway = Gateway.start(0);
        // Set before any activity is built, in the same property AppDriver uses.
        System.setProperty("pifa.gateway", gateway.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If the package has no launcher activity this is null and the loop runs no step.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int n = 1; n <= SCREENS && intent != null; n++) {
                // setup() takes the activity through create, start, resume and visible before its
                // looper work is run.
                Activity activity = Robolectric.buildActivity(activityOf(app, intent), intent).setup().get();
                // Settling runs first so what the screen posted to the main looper has run when it
                // is drawn; it also takes the Intent the screen started, if any.
                Intent next = settle(app, activity);
                show(n, activity);
                // Only a screen that starts nothing by itself gets a tap, on the first enabled
                // visible button in view order.
                if (next == null) {
                    Button button = firstButton(activity.getWindow().getDecorView());
                    if (button != null) {
                        System.out.println("  [tap] " + button.getText());
                        button.performClick();
                        next = settle(app, activity);
                    }
                }
                // A null next ends the walk.
                intent = next;
            }
        } finally {
            gateway.stop();
            System.clearProperty("pifa.gateway");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityOf(Application app, Intent intent) throws ClassNotFoundException {
        // An explicit Intent names its class; an implicit one is resolved through the package
        // manager.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        return (Class<? extends Activity>) Class.forName(name);
    }

    /** Runs the main looper until the screen starts another or 6 s have passed. */
    private static Intent settle(Application app, Activity activity) throws InterruptedException {
        // 60 rounds with 100 ms sleeps, so about 6 s plus the looper time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A started Intent may be recorded on the activity's shadow or the application's; the
            // activity's is checked first.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void show(int n, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + n + "] " + activity.getClass().getSimpleName() + ": " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        // A view never laid out has width 0; the fallback 720 × 1280 is the configured 360 × 640
        // dp at xhdpi's factor of 2.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // "%02d" pads the step, so step 3 of an activity class Foo gives "03-Foo.png" and files
        // sort in walk order.
        File file = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view skips its whole subtree; texts come out depth-first in view
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Buttons are TextViews, so their labels are collected too; empty texts are left out.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static Button firstButton(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A disabled Button is not a ViewGroup either, so it yields null and the search moves to
        // its next sibling.
        if (view instanceof Button && view.isEnabled()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = firstButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
