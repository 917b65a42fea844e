/*
 * Checks the image library as views use it: a web URL is rewritten to the host named by the
 * HostOverride system property, the photo view clamps its zoom, and a bitmap load made outside any
 * view calls back with the decoded picture. Each test first initialises the library with a config
 * on its own activity.
 */
package com.youzan.yzimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.youzan.mobile.remote.HostOverride;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class YzImgViewTest {

    @After
    public void clear() {
        // The override is a JVM-wide system property, so it is cleared after each test to keep it
        // from redirecting later loads.
        System.clearProperty(HostOverride.SETTING);
    }

    @Test
    public void webImageIsFetchedFromTheHostTheAppIsPointedAt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageFactory.createConfig().init(activity);
        System.setProperty(HostOverride.SETTING, "http://127.0.0.1:9");

        YzImgView view = new YzImgView(activity);
        view.load("https://img.example/upload/shop/logo.png");

        PipelineDraweeController controller = (PipelineDraweeController) view.getController();
        assertTrue(controller.toString(), controller.toString().contains("http://127.0.0.1:9/upload/shop/logo.png"));
        // The URL builder called on its own is expected to give the same rewritten URI.
        assertEquals(Uri.parse("http://127.0.0.1:9/upload/shop/logo.png"),
                new com.youzan.yzimg.impls.FrescoUrlBuilder().build(Uri.parse("https://img.example/upload/shop/logo.png"), 6, 0, 0, 1, false, 85));
    }

    @Test
    public void photoViewZoomStaysBetweenItsLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageFactory.createConfig().init(activity);
        YzPhotoView photo = new YzPhotoView(activity);

        photo.setScale(2f);
        assertEquals(2f, photo.getScale(), 0.01f);
        photo.setScale(10f);
        // 10 and 0.2 are expected to lie outside the limits, so each scale set is clamped to the
        // maximum and then to the minimum.
        assertEquals(photo.getMaximumScale(), photo.getScale(), 0.01f);
        photo.setScale(0.2f);
        assertEquals(photo.getMinimumScale(), photo.getScale(), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureLoadedOutsideAViewReachesTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageFactory.createConfig().init(activity);
        // Under the native graphics mode set above, compress writes a real 8 by 6 PNG that the
        // loader can decode.
        File file = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A one-element array lets the anonymous callback store its bitmap or error in a local the
        // test can read.
        final Object[] result = new Object[1];
        ImageFactory.createController(activity).loadBitmap(Uri.fromFile(file).toString(), new YzImgCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onFailure(Throwable throwable) {
                result[0] = throwable;
            }
        });
        // The load finishes asynchronously. Up to 500 rounds of 20 ms, about 10 seconds, idle the
        // main looper so posted callbacks run, and the loop stops as soon as either callback has
        // filled the slot.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(String.valueOf(result[0]), result[0] instanceof Bitmap);
        assertEquals(8, ((Bitmap) result[0]).getWidth());
    }
}
