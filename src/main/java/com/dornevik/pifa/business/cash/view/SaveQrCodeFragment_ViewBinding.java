/*
 * Binds the fragment's toolbar, preview image and save button to its fields and routes clicks on
 * the preview and the button to lookQrCode and requestSaveImage; unbind undoes all of this.
 */
package com.dornevik.pifa.business.cash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class SaveQrCodeFragment_ViewBinding<T extends SaveQrCodeFragment> implements Unbinder {
  /**
   * Set to null by unbind, and a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Both clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View imgQrcodeView;
  private View btnSaveView;

  @UiThread
  public SaveQrCodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup's description string names the field, and the method where there is one, bound
    // to that id.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_save_qrcode_preview,
        "field 'imgQrcode' and method 'lookQrCode'");
    target.imgQrcode = Utils.castView(view, R.id.fragment_save_qrcode_preview, "field 'imgQrcode'",
        ImageView.class);
    imgQrcodeView = view;
    // Each tap reaches the fragment method through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookQrCode();
      }
    });

    view = Utils.findRequiredView(source, R.id.fragment_save_qrcode_save_button,
        "field 'btnSave' and method 'requestSaveImage'");
    target.btnSave = Utils.castView(view, R.id.fragment_save_qrcode_save_button, "field 'btnSave'",
        Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestSaveImage();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) {
      // A second unbind call stops here instead of touching views that are already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mToolbar = null;
    target.imgQrcode = null;
    target.btnSave = null;

    imgQrcodeView.setOnClickListener(null);
    imgQrcodeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    this.target = null;
  }
}
