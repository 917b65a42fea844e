/*
 * Shows a looping banner made of a pager and a bottom row of dots in one frame. The pager's pages
 * are image views built on demand from the images list through the app's ImageLoader. A
 * main-thread Handler reposts the turn runnable every few seconds while more than one picture is
 * set. The page-change listener keeps the dots in step with whichever page is showing, whether the
 * timer turned it or a swipe did. start rebuilds the adapter and the dots from the current list,
 * so call it after setImages; attaching to a window restarts the timer and detaching stops it.
 */
package com.youzan.mobile.uniui.loopbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youzan.mobile.uniui.loopbanner.listener.OnBannerClickListener;
import com.youzan.mobile.uniui.loopbanner.view.BannerViewPager;
import com.youzan.mobile.uniui.util.DensityUtil;
import com.youzan.mobile.uniui.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pictures that turns to the next one every few seconds and loops; dots show the
 * current one, a tap reports its position. setImages and setImageLoader come first, then start.
 */
public class UniBanner extends FrameLayout {

    /**
     * In milliseconds: the first turn after start or attach waits this long, and so does each turn
     * after it.
     */
    private static final long DELAY_MILLIS = 3000;

    private final BannerViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerClickListener clickListener;

    /**
     * Advances one page and reposts itself; the modulo wraps the last page to the first, e.g. with
     * 3 pictures page 2 goes to (2+1)%3 = 0. With one picture or none it neither turns nor
     * reposts, which ends the chain.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, DELAY_MILLIS);
            }
        }
    };

    public UniBanner(Context context) {
        this(context, null);
    }

    public UniBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BannerViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dotsParams.bottomMargin = DensityUtil.dpToPx(context, 8);
        addView(dots, dotsParams);
        // Fires for timer turns and swipes alike, so the dots follow either.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Copies the items into the banner's own list, and null leaves that list empty; each item is
     * later handed unchanged to the ImageLoader.
     */
    public UniBanner setImages(List<?> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    public UniBanner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public UniBanner setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /** Shows the pictures from the first and starts turning them. */
    public UniBanner start() {
        // Drops any pending turn first, so a second start does not leave two chains running at
        // double speed.
        handler.removeCallbacks(turn);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Without a loader the page stays blank but still reports taps.
                if (imageLoader != null) {
                    imageLoader.displayImage(container.getContext(), images.get(position), image);
                }
                // position is the page's index in the images list, captured when the page is
                // built.
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBannerClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        int size = DensityUtil.dpToPx(getContext(), 6);
        // The size test leaves the row empty for a single picture, so markDot then has nothing to
        // colour.
        for (int i = 0; i < images.size() && images.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half the dot size on each side leaves a gap of one dot width between neighbours.
            params.leftMargin = params.rightMargin = size / 2;
            dots.addView(dot, params);
        }
        // Marks the first dot to match the first page of the new adapter.
        markDot(0);
        if (images.size() > 1) {
            handler.postDelayed(turn, DELAY_MILLIS);
        }
        return this;
    }

    /**
     * Colours are ARGB: the current dot is opaque white and the rest are white at about half
     * alpha; a position past the last dot leaves every dot dim.
     */
    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a single chain when an attach follows start with no detach
        // in between.
        handler.removeCallbacks(turn);
        if (images.size() > 1) {
            handler.postDelayed(turn, DELAY_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the turning while the view is off screen; the next attach starts again with a full
        // delay.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
