/*
 * Shows a shop's QR code as a drawn poster and lets the user enlarge it or save it to the gallery.
 * The code string arrives in the arguments set by newInstance and is handed to the presenter in
 * onViewReady. Both the preview and the save path then read it back from the presenter to draw a
 * 750 by 1051 bitmap made of an asset background, the shop name and the QR code. That bitmap is
 * cached in qrBitmap, which the preview tap, the save button and onDestroy all share. Saving first
 * checks for storage write access and requests it under request code 7 when it is missing.
 */
package com.dornevik.pifa.business.cash.view;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.cash.contract.SaveQrCodeContract;
import com.dornevik.pifa.business.cash.presenter.SaveQrCodePresenter;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.ImageUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.QrCodeUtils;
import com.youzan.mobile.core.utils.ScreenUtils;
import com.youzan.mobile.zanpermissions.AfterPermissionGranted;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.PermissionUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaveQrCodeFragment extends DialogSupportFragment
        implements SaveQrCodeContract.PosterView, PermissionCallbacks {

  /**
   * Assigned only through setPresenter and bindPresenter, and it must be set before onViewReady
   * calls setQrCode on it.
   */
  private SaveQrCodeContract.PosterPresenter presenter;
  /**
   * Poster drawn once in onViewReady, or on the first save if that comes first, then reused by the
   * popup and the save path, and recycled in onDestroy.
   */
  private Bitmap qrBitmap;
  private PopupWindow popupWindow;
  private int currentBrightness;

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.fragment_save_qrcode_preview) ImageView imgQrcode;
  @BindView(R.id.fragment_save_qrcode_save_button) Button btnSave;

  /**
   * The code is stored under "shop_qr_code", the same key onViewReady reads back.
   */
  public static SaveQrCodeFragment newInstance(String qrCode) {
    SaveQrCodeFragment fragment = new SaveQrCodeFragment();
    Bundle bundle = new Bundle();
    bundle.putString("shop_qr_code", qrCode);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * 保存二维码图片.
   *
   */
  private void saveQrCodeImage() {
    // When the presenter holds no code, nothing is saved and no toast is shown.
    String qrCodeContent = presenter.getQrCode();
    if (qrCodeContent == null) {
      return;
    }

    // The source emits a single null item from a new thread only to start the chain; because of
    // observeOn, onNext runs on the main thread, so the drawing and the gallery write happen
    // there.
    Observable.create(new Observable.OnSubscribe<Bitmap>() {
      @Override
      public void call(Subscriber<? super Bitmap> subscriber) {
        subscriber.onNext(null);
      }
    })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Bitmap>() {
          @Override
          public void onError(Throwable throwable) {
            showToast(R.string.pf_save_failed);
          }

          @Override
          public void onCompleted() {
            showToast(R.string.pf_save_ok);
          }

          @Override
          public void onNext(Bitmap captchaBitmap) {
            // Reuses the poster from onViewReady if it exists, otherwise draws it now.
            if (qrBitmap == null) {
              qrBitmap = createQrCodeBitmap();
            }
            // The boolean result picks the toast: true shows the success text through onCompleted,
            // false shows the failure text through onError.
            boolean ok = ImageUtils.saveBitmapToGallery(mActivity, qrBitmap);
            if (ok) {
              onCompleted();
            } else {
              onError(new Exception());
            }
          }
        });
  }

  /**
   * Draws white 45 px text centred on width / 2, with its baseline at height plus the text's
   * measured height; for width 750, height 270 and text 33 px tall, the baseline lands at (375,
   * 303).
   */
  private void drawShopName(Canvas canvas, Paint paint, int width, int height) {
    String shopName = ShopPreferences.getShopName();
    float fontSize3 = 45F;
    paint.setColor(Color.WHITE);
    paint.setTextSize(fontSize3);
    paint.setStyle(Paint.Style.FILL);
    Rect bounds = new Rect();
    paint.getTextBounds(shopName, 0, shopName.length(), bounds);
    paint.setTextAlign(Paint.Align.CENTER);
    canvas.drawText(shopName, width / 2, bounds.height() + height, paint);
  }

  /**
   * Every position below is a fixed pixel offset, so the background asset, the name position and
   * the QR offset all assume this 750 by 1051 canvas.
   */
  private Bitmap createQrCodeBitmap() {
    // 背景图步骤：
    // 1. 加载背景 qrcode_album_bg.png

    int minWidth = 750;
    int minHeight = 1051;
    Bitmap bitmap = Bitmap.createBitmap(minWidth, minHeight, Bitmap.Config.ARGB_8888);

    //获得画布
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // Fills the whole canvas with the paint's default black before the background asset is drawn
    // over it at the origin.
    canvas.drawRect(0, 0, bitmap.getWidth() + 0, bitmap.getHeight() + 0, paint);
    Bitmap bg = ImageUtils.loadAssetBitmap(mActivity, "qrcode_album_bg.png");
    canvas.drawBitmap(bg, 0, 0, paint);
    // The paint comes back from drawShopName white, in fill style and centre-aligned, and is
    // reused for the QR code below.
    drawShopName(canvas, paint, bitmap.getWidth(), 270);

    // 2. 二维码
    try {
      String qrCode = presenter.getQrCode();
      Bitmap qrcodeBitmap = QrCodeUtils.createQrCode(qrCode, 339, 1, Color.WHITE);
      if (qrcodeBitmap != null) {
        PorterDuffXfermode porterDuffXfermode =
            new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        paint.setXfermode(porterDuffXfermode);
        paint.setColor(Color.WHITE);
        // The code's top-left corner sits at (202, 353), below the shop name drawn from y 270.
        canvas.drawBitmap(qrcodeBitmap, 202, 353, paint);
      }
    } catch (WriterException e) {
      // After an encoding failure the poster is still returned, with the background and shop name
      // but no code.
      e.printStackTrace();
    }

    canvas.save(Canvas.ALL_SAVE_FLAG);
    canvas.restore();

    return bitmap;
  }

  @Override
  public void showPrompt(int resId) {
    showToast(resId);
  }

  @Override
  public void showMessage(String content) {
    showToastMessage(content);
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // In this class only requestSaveImage asks for permission with code 7, so denials under any
    // other code pass without a dialog.
    if (requestCode == 7) {
      YZDialog.singleButton(mActivity).setMessage(R.string.storage_permission_denied).show();
    }
  }

  @Override
  public void onRetry() {

  }

  @Override
  public void dismissDialog() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_save_qr_code;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onViewReady(View view, Bundle savedInstanceState) {
    setupToolbar(mToolbar);
    mToolbar.setTitle(R.string.save_qrcode_title);

    // Gives the argument to the presenter before the poster is drawn, because createQrCodeBitmap
    // reads the code from the presenter and not from the arguments.
    String qrcode = getArguments().getString("shop_qr_code");
    presenter.setQrCode(qrcode);

    // The same one-item chain as in saveQrCodeImage, so the drawing and setImageBitmap run in
    // onNext on the main thread; an error leaves the preview empty.
    Observable.create(new Observable.OnSubscribe<Bitmap>() {
      @Override
      public void call(Subscriber<? super Bitmap> subscriber) {
        subscriber.onNext(null);
      }
    }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Subscriber<Bitmap>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onNext(Bitmap bitmap) {
            Bitmap qrCodeBitmap = createQrCodeBitmap();
            // Cached so that a later save or preview tap reuses this bitmap instead of drawing it
            // again.
            qrBitmap = qrCodeBitmap;
            imgQrcode.setImageBitmap(qrCodeBitmap);
          }
        });
  }

  @Override
  protected void onViewDestroyed() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The new presenter is not kept here; the field is filled only when setPresenter is called
    // with it.
    new SaveQrCodePresenter(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The isRecycled check keeps the cached poster from being recycled twice.
    if (qrBitmap != null && !qrBitmap.isRecycled()) {
      qrBitmap.recycle();
    }
  }

  @Override
  public void setPresenter(SaveQrCodeContract.PosterPresenter presenter) {
    bindPresenter(presenter);
  }

  public void bindPresenter(SaveQrCodeContract.PosterPresenter presenter) {
    this.presenter = Preconditions.requireNonNull(presenter);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the results to PermissionUtils with this fragment as the PermissionCallbacks target.
    PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @OnClick(R.id.fragment_save_qrcode_preview)
  void lookQrCode() {
    // A tap before the poster exists does nothing.
    if (qrBitmap != null) {
      // A single popup is created on the first tap and reused for later taps; the current
      // brightness is read again each time.
      if (popupWindow == null) {
        popupWindow = new PopupWindow(mActivity);
      }
      currentBrightness = ScreenUtils.getScreenBrightness(mActivity);
      ScreenUtils.showQrCodePopup(popupWindow, mActivity, qrBitmap,
          currentBrightness, 1);
    }
  }

  /**
   * The annotation uses the same request code 7 as the request below and as the check in
   * onPermissionsDenied.
   */
  @AfterPermissionGranted(7)
  @OnClick(R.id.fragment_save_qrcode_save_button)
  void requestSaveImage() {
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // If write access is already granted, the save starts at once; otherwise the request goes out
    // under code 7 with a null rationale.
    if (PermissionUtils.hasPermissions(mActivity, perms)) {
      saveQrCodeImage();
    } else {
      PermissionUtils.requestPermissions(this, null, 7, perms);
    }
  }
}
