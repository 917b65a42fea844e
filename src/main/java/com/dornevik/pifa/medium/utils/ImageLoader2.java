/*
 * Keeps one shared loader whose with() starts a new Request on each call, so chained calls on one
 * request never touch another's url or target. display() hands the url and the view to Picasso.
 */
package com.dornevik.pifa.medium.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * The older screens' image loader: {@code getInstance().with(context).load(url).into(view).display()}
 * shows the picture at url in a plain ImageView (through Picasso).
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public Request with(Context context) {
        return new Request(context);
    }

    public static class Request {
        private final Context context;
        private String url;
        private ImageView target;

        Request(Context context) {
            this.context = context;
        }

        public Request load(String url) {
            this.url = url;
            return this;
        }

        public Request url(String url) {
            return load(url);
        }

        public Request into(ImageView target) {
            this.target = target;
            return this;
        }

        public void display() {
            // Does nothing until both a view and a non-empty url are set, so a missing picture
            // leaves the view as it was.
            if (target != null && !TextUtils.isEmpty(url)) {
                Picasso.with(context).load(url).into(target);
            }
        }

        /**
         * Alias of display for callers that use this name.
         */
        public void execute() {
            display();
        }
    }
}
