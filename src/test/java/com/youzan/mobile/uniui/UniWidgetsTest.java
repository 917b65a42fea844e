/*
 * Puts a banner in a fixed 720 by 300 frame with a recording image loader and click listener. It
 * checks that the first picture is shown, that the pager advances by itself and loops, and that a
 * tap reports the picture's position. The loader tags each image view with its source, so the test
 * can find the view for a given picture.
 */
package com.youzan.mobile.uniui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youzan.mobile.uniui.image.loader.ImageLoader;
import com.youzan.mobile.uniui.loopbanner.UniBanner;
import com.youzan.mobile.uniui.loopbanner.listener.OnBannerClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UniWidgetsTest {

    @Test
    public void bannerShowsEachPictureTurnsByItselfAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniBanner banner = new UniBanner(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(banner, new FrameLayout.LayoutParams(720, 300));
        activity.setContentView(root);
        final List<Object> shown = new ArrayList<>();
        final List<Integer> tapped = new ArrayList<>();

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object image, ImageView imageView) {
                shown.add(image);
                imageView.setTag(image);
            }
        }).setImages(Arrays.asList("a.png", "b.png", "c.png")).setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                tapped.add(position);
            }
        }).start();
        // Idling once runs the posted work without advancing the clock, so page 0 is still
        // current.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("a.png", shown.get(0));
        // Advancing 3.1 seconds moves the pager to page 1. A further 6.1 seconds, two more turns,
        // takes it through page 2 and back to 0, so the banner loops over the three pictures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(0, pager.getCurrentItem());

        // The view tagged a.png reports position 0, its index in the images list.
        pager.findViewWithTag("a.png").performClick();
        assertEquals(Arrays.asList(0), tapped);
    }
}
