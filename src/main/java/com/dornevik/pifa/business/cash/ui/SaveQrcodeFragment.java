/*
 * Shows a shop QR code, lets the user save a poster of it, and links to a help page. onCreateView
 * wires three clickable views and starts QrcodePreviewRunnable on a background thread. qrBitmap,
 * which the preview click shows in a popup, is only read and recycled within this class.
 * composeBitmap draws the shop name above the code using the same 750x1051 layout as
 * QuotaCashierDetailFragment.
 */
package com.dornevik.pifa.business.cash.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.logic.ShopHelper;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.config.AppUrls;
import com.dornevik.pifa.medium.utils.ImageCropper;
import com.dornevik.pifa.medium.utils.PopupUtils;
import com.youzan.mobile.core.utils.QrCodeUtils;

public class SaveQrcodeFragment extends BaseFragment implements View.OnClickListener {

    private Button saveButton;

    ImageView preview;

    private TextView bottomText;

    private String shopQrCode;

    Bitmap qrBitmap;

    private PopupWindow previewPopup;

    private int screenWidth;

    private final int saveWhat = 1000;
    private final int previewWhat = 1001;

    Handler handler = new Handler(new SaveQrcodeHandlerCallback(this));

    public SaveQrcodeFragment() {
    }

    public static SaveQrcodeFragment newInstance(String shopQrCode) {

        SaveQrcodeFragment fragment = new SaveQrcodeFragment();

        // The code string is kept in a field, not in arguments, so only instances built here carry
        // it.
        fragment.shopQrCode = shopQrCode;

        return fragment;
    }

    /**
     * Centres the shop name at imageWidth / 2, with its baseline one text height below startY, the
     * same placement as the amount text in QuotaCashierDetailFragment.
     */
    private void drawShopName(Canvas canvas, Paint paint, int imageWidth, int startY) {
        String text = ShopHelper.getShopName();

        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(45);
        paint.setStyle(Paint.Style.FILL);
        Rect textBound = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBound);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, imageWidth / 2, startY + textBound.height(), paint);
    }

    @Override
    protected void initData() {

    }

    private void generateQrImage() {
        // The preview work runs off the main thread; the runnable holds this fragment.
        new Thread(new QrcodePreviewRunnable(this)).start();
    }

    private void saveQrcodeImage() { //保存图片到相册
        // A null code makes saving a no-op, while an empty string still starts the thread.
        if (shopQrCode != null) {
            new Thread(new QrcodeSaveRunnable(this)).start();
        }
    }

    //生成要保存到相册的图片
    final Bitmap composeBitmap() {
        // Same geometry as the cashier poster: a 339 px code at (202, 353) on a 750x1051 canvas,
        // with the text at y 270.
        final int width = 750, height = 1051;
        Bitmap bitmap = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect backgroundRext = new Rect(0, 0, 0 + bitmap.getWidth(), 0
                + bitmap.getHeight());
        canvas.drawRect(backgroundRext, paint);
        canvas.drawBitmap(ImageCropper.loadAssetBitmap(activity, "qrcode_album_bg.png"), 0, 0, paint);
        drawShopName(canvas, paint, bitmap.getWidth(), 270);
        try {
            // If encoding returns null or throws, the poster is saved without a code.
            Bitmap qrcode = QrCodeUtils.createQrCode(shopQrCode, 339, 1, -1);
            if (qrcode != null) {
                paint.setXfermode(new PorterDuffXfermode(
                        PorterDuff.Mode.SRC_OVER));
                paint.setColor(Color.WHITE);
                canvas.drawBitmap(qrcode, 202, 353, paint);
            }

        } catch (WriterException exception) {
            exception.printStackTrace();
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return bitmap;
    }

    @Override
    public void onClick(View view) {
        // The preview opens only once qrBitmap exists. One PopupWindow is reused across clicks,
        // and the screen width is read again on each click.
        switch (view.getId()) {
            case R.id.fragment_save_qrcode_preview:
                if (qrBitmap != null) {
                    if (previewPopup == null) {
                        previewPopup = new PopupWindow(activity);
                    }
                    screenWidth = PopupUtils.getScreenWidth(activity);
                    PopupUtils.showImagePopup(previewPopup, activity, qrBitmap, screenWidth, 1);
                }
                break;
            case R.id.fragment_save_qrcode_save_button:
                saveQrcodeImage();
                break;
            case R.id.fragment_save_qrcode_bottom_text:
                // The bottom text opens the QR-code help URL in the in-app web view.
                CustomWebViewActivity.start(activity, AppUrls.getQrcodeHelpUrl());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_save_qrcode, container, false);

        saveButton = (Button) rootView.findViewById(R.id.fragment_save_qrcode_save_button);
        preview = (ImageView) rootView.findViewById(R.id.fragment_save_qrcode_preview);
        bottomText = (TextView) rootView.findViewById(R.id.fragment_save_qrcode_bottom_text);

        saveButton.setOnClickListener(this);
        preview.setOnClickListener(this);
        bottomText.setOnClickListener(this);

        // Preview generation starts as soon as the views are wired, before the view is returned.
        generateQrImage();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles the preview bitmap along with the view and nulls it, so later clicks skip the
        // popup.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
}
