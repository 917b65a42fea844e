/*
 * Butter Knife binding: it finds the three views in the inflated layout and assigns them to the
 * fragment's fields, then sets them to null on unbind. Each findRequired call throws if its view
 * id is missing, naming the field in the message. unbind may run only once, because a second call
 * finds target null and throws IllegalStateException.
 */
package com.dornevik.pifa.business.im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzPhotoView;

public class ImageVisibleFragment_ViewBinding<T extends ImageVisibleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImageVisibleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mPhotoView'", YzPhotoView.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    target.mLoadingProgressbar = Utils.findRequiredView(source, R.id.loading_progressbar, "field 'mLoadingProgressbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoView = null;
    target.mErrorView = null;
    target.mLoadingProgressbar = null;

    this.target = null;
  }
}
