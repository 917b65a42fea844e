/*
 * Auto-rotates a ViewPager of slides. The constructor creates the pager and backs it with an
 * adapter over the slides list. A Runnable on the main-thread Handler advances one page and
 * reposts itself every interval milliseconds. startAutoScroll and stopAutoScroll set the scrolling
 * flag and post or remove that Runnable. Touches pause the rotation when stopScrollWhenTouch is
 * set, and detaching from or reattaching to the window removes or reposts the Runnable.
 */
package com.dornevik.pifa.medium.view.infiniteindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dornevik.pifa.medium.view.infiniteindicator.slideview.Slide;

import java.util.ArrayList;
import java.util.List;

/** A banner of slides that turns to the next one every interval, around and around. */
public class InfiniteIndicatorLayout extends FrameLayout {

    public enum IndicatorPosition {
        Center_Bottom, Right_Bottom, Left_Bottom
    }

    private final List<Slide> slides = new ArrayList<>();
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last slide to the first; for example, with 3 slides, page 2 goes to
            // page 0. With 0 or 1 slides nothing turns, but the Runnable still reposts itself, so
            // rotation begins once more slides are added.
            if (slides.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
            }
            handler.postDelayed(this, interval);
        }
    };
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = slides.get(position).getView();
            // A slide may hand back the same cached view every time (ImageSlideView does), so the
            // view is detached from any old parent first. Adding a view that already has a parent
            // throws.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so adding or clearing slides is always reflected.
            return POSITION_NONE;
        }
    };
    private IndicatorPosition indicatorPosition = IndicatorPosition.Center_Bottom;
    private long interval = 3000;
    private boolean stopScrollWhenTouch;
    private boolean scrolling;

    public InfiniteIndicatorLayout(Context context) {
        this(context, null);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlide(Slide slide) {
        slides.add(slide);
        adapter.notifyDataSetChanged();
    }

    public void removeAllSlides() {
        slides.clear();
        adapter.notifyDataSetChanged();
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        this.indicatorPosition = position;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setStopScrollWhenTouch(boolean stop) {
        this.stopScrollWhenTouch = stop;
    }

    public void startAutoScroll() {
        // Removing any pending post first keeps repeated calls from running two rotation loops at
        // once.
        stopAutoScroll();
        scrolling = true;
        handler.postDelayed(turn, interval);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(turn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch && scrolling) {
            // A touch down cancels the pending turn, and the up or cancel reposts it with a full
            // interval, so the page does not change under the finger.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turn);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.postDelayed(turn, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The scrolling flag is left set, so onAttachedToWindow resumes rotation when the view is
        // attached again.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
