/*
 * Collects image-load options in a RequestBuilder and then applies them to a YzImgView.
 * getInstance lazily creates the single ImageLoader under a class lock; each with call returns a
 * fresh builder holding the Activity or the Context, which start does not read. A request is built
 * by chaining load or url, placeholder, error, centerCrop and into, and is run by start, load() or
 * display(). start sets failure and placeholder images and the crop scale type, then loads the
 * URI, routing the view's listener to a LoadCallback when one is given.
 */
package com.youzan.mobile.core.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.youzan.yzimg.YzImgListener;
import com.youzan.yzimg.YzImgView;

/**
 * 图片加载管理
 */
public class ImageLoader {

   /**
    * Created on the first getInstance call and reused afterwards.
    */
   private static ImageLoader instance;

   private ImageLoader() {

   }

   public static ImageLoader getInstance() {
      if (instance == null) {
         synchronized (ImageLoader.class) {
            if (instance == null) {
               instance = new ImageLoader();
            }
         }
      }
      return instance;
   }

   public RequestBuilder with(Activity activity) {
      return new RequestBuilder(activity);
   }

   public RequestBuilder with(Context context) {
      return new RequestBuilder(context);
   }

   public class RequestBuilder {
      protected Context context;
      protected Activity activity;
      protected Uri uri;
      protected boolean animate;
      protected boolean fadeIn;
      protected int placeholderRes;
      protected int errorRes;
      protected int width;
      protected int height;
      /**
       * 0 by default and after load; 6 once centerCrop is called, the only value start passes on
       * to the view.
       */
      protected int scaleType;
      protected YzImgView imageView;
      protected LoadCallback callback;

      public RequestBuilder(Activity activity) {
         this.activity = activity;
      }

      public RequestBuilder(Context context) {
         this.context = context;
      }

      public RequestBuilder enableFadeIn() {
         this.fadeIn = true;
         return this;
      }

      public RequestBuilder placeholder(@DrawableRes int res) {
         this.placeholderRes = res;
         return this;
      }

      public RequestBuilder size(int width, int height) {
         this.width = width;
         this.height = height;
         return this;
      }

      public RequestBuilder load(Uri uri) {
         // Resets any earlier centerCrop, so centerCrop must come after load in the chain to take
         // effect.
         this.scaleType = 0;
         this.uri = uri;
         return this;
      }

      public RequestBuilder into(YzImgView imageView) {
         this.imageView = imageView;
         return this;
      }

      public RequestBuilder into(YzImgView imageView, LoadCallback callback) {
         this.imageView = imageView;
         this.callback = callback;
         return this;
      }

      public RequestBuilder load(String url) {
         // Null or empty strings become a null Uri; any other text goes to Uri.parse as it is.
         return load(TextUtils.isEmpty(url) ? null : Uri.parse(url));
      }

      // The other names the app calls these by.

      public RequestBuilder url(String url) {
         return load(url);
      }

      public RequestBuilder override(int width, int height) {
         return size(width, height);
      }

      public RequestBuilder target(YzImgView imageView) {
         return into(imageView);
      }

      /** Fills the view with the picture, cropping what overflows. */
      public RequestBuilder centerCrop() {
         // start checks for this same value before setting the scale type on the view's
         // controller.
         this.scaleType = 6;
         return this;
      }

      /**
       * Returns the builder unchanged; nothing is loaded until start runs.
       */
      public RequestBuilder build() {
         return this;
      }

      public void load() {
         start();
      }

      public void display() {
         start();
      }

      public RequestBuilder error(@DrawableRes int res) {
         this.errorRes = res;
         return this;
      }

      /**
       * Needs a view set by into or target, since imageView is used without a null check. Resource
       * ids of 0 or less count as unset and leave the view's images as they were.
       */
      public void start() {
         if (errorRes > 0) {
            imageView.setFailureResource(errorRes);
         }
         if (placeholderRes > 0) {
            imageView.setPlaceholderResource(placeholderRes);
         }
         if (scaleType == 6) {
            imageView.getOrCreateImageController().setActualScaleType(scaleType);
         }
         if (animate) {
         }
         if (callback != null) {
            // The Throwable from the view's listener is dropped, because LoadCallback.onFailure
            // takes no arguments.
            imageView.loadUriWithListener(uri, new YzImgListener() {
               @Override public void onSuccess() {
                  callback.onSuccess();

               }

               @Override public void onFailure(Throwable throwable) {
                  callback.onFailure();
               }
            });
         } else {
            // A null Uri from an empty url is passed straight to the view.
            imageView.loadUri(uri);
         }
      }
   }

   /**
    * Reports the outcome of one load started with into(view, callback).
    */
   public interface LoadCallback {
      void onSuccess();

      void onFailure();
   }
}
