/*
 * Makes a view visible at zero alpha and animates it to fully opaque over the given duration
 * through ViewCompat's property animator. When a FadeCallback is supplied, a listener enables the
 * drawing cache at animation start and disables it at the end, and the callback can veto each
 * step. With no callback the listener stays null, so no cache toggling happens.
 */
package com.dornevik.pifa.medium.view.searchview.animation;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

public class FadeAnimation {


    // Fades the view in; the callback can suppress the default drawing-cache handling.
    public static void fadeIn(final View view, int duration,
                              final FadeCallback callback) {

        view.setVisibility(View.VISIBLE);
        // Alpha is forced to 0 first so the fade always starts from transparent, even if the view
        // was already partly visible.
        view.setAlpha(0f);

        ViewPropertyAnimatorListener listener = null;
        if (callback != null) {
            listener = new ViewPropertyAnimatorListener() {

                public void onAnimationCancel(View view) {
                    if (!callback.shouldSkipCancel(view)) {
                    }
                }

                public void onAnimationEnd(View view) {
                    if (!callback.shouldSkipEnd(view)) {
                        view.setDrawingCacheEnabled(false);
                    }
                }

                public void onAnimationStart(View view) {
                    if (!callback.shouldSkipStart(view)) {
                        view.setDrawingCacheEnabled(true);
                    }
                }

            };
        }

        // Duration is in milliseconds; a null listener means no start or end handling is attached.
        ViewCompat
                .animate(view)
                .alpha(1f)
                .setDuration(duration)
                .setListener(listener);


    }

    /**
     * Each method returns true to suppress the default handling for that animation phase of the
     * given view.
     */
    public interface FadeCallback {
        public boolean shouldSkipStart(View view);

        public boolean shouldSkipEnd(View view);

        public boolean shouldSkipCancel(View view);
    }

}
