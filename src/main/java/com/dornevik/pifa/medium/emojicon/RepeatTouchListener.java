/*
 * Repeats a click while a view stays pressed: the press fires one click at once, then after
 * initialDelay a runnable clicks again every interval until the finger lifts, the gesture is
 * cancelled or the touch goes outside. Pending runnables are posted with the touched view as token
 * so release removes them together.
 */
package com.dornevik.pifa.medium.emojicon;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * 模拟长按删除功能
 */
public class RepeatTouchListener implements View.OnTouchListener {
    private final int interval;
    private int initialDelay;
    /**
     * Created with the constructing thread's Looper, so repeated clicks run on that thread.
     */
    private Handler handler = new Handler();
    private View touchedView;

    private final View.OnClickListener clickListener; // 长按时连续发送的内容。

    public RepeatTouchListener(final int initialDelay, final int interval, final View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        // Zero is allowed for both delays.
        if (initialDelay < 0 || interval < 0) {
            throw new IllegalArgumentException("negative interval");
        }

        this.initialDelay = initialDelay;
        this.interval = interval;
        this.clickListener = clickListener;
    }

    private Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchedView != null) {
                // Clearing before re-posting keeps just one pending repeat. Example: initialDelay
                // 500 and interval 100 give clicks at 0, 500, 600, 700 ms and on until release.
                handler.removeCallbacksAndMessages(touchedView);
                handler.postAtTime(this, touchedView, (SystemClock.uptimeMillis() + interval));

                // 点击效果。
                clickListener.onClick(touchedView);
            }
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下。
                touchedView = view;
                handler.removeCallbacks(repeatRunnable);
                handler.postAtTime(repeatRunnable, touchedView, SystemClock.uptimeMillis() + initialDelay);

                clickListener.onClick(view);
                handled = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // 取消，手指抬起，或者出界，均终止长按效果。
                handler.removeCallbacksAndMessages(touchedView);
                touchedView = null;
                handled = true;
        }
        return handled;
    }
}
