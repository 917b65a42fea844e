/*
 * Turns a URL into a QR code bitmap with ZXing and can save a view as an image. createQrCode and
 * createQrCodeWithLogo both encode to a square BitMatrix, paint dark modules opaque black and
 * light modules with colorLight or leave them transparent, then copy the pixels into a Bitmap. The
 * logo variant also asks for the highest error correction and lets overlayLogo draw the logo
 * centred at a fifth of the code's width. marginUnset and colorUnset are marker values that skip
 * the margin hint and the light fill. saveQrCode renders an ImageView through viewToBitmap, saves
 * it with ImageUtils and shows a toast for the result.
 */
package com.youzan.mobile.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.youzan.mobile.core.R;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrCodeUtils {

    /**
     * 表示不设置边距的标记值
     */
    public static int marginUnset = -999;

    /**
     * 表示不设置底色的标记值
     */
    public static int colorUnset = -999;

    public static void saveQrCode(Context context, ImageView qrImage) {
        Bitmap imageBitmap = viewToBitmap(qrImage);
        if (ImageUtils.saveBitmapToGallery(context, imageBitmap)) {
            ToastUtils.showToast(context, R.string.pf_save_ok);
        } else {
            ToastUtils.showToast(context, R.string.pf_save_failed);
        }
    }

    public static Bitmap viewToBitmap(View view) {
        // Uses the measured size, so the view must have been measured; a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 生成默认二维码
     *
     * @param url        二维码URL
     * @param imageWidth 二维码大小
     * @return
     * @throws WriterException
     */
    public static Bitmap createQrCode(String url,
                                      int imageWidth,
                                      int margin,
                                      int colorLight) throws WriterException {

        // Blank input returns null without encoding, so callers must handle a null bitmap as well
        // as WriterException.
        if (StringUtils.isBlank(url)) {
            return null;
        }

        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // UTF-8 lets characters outside ASCII in the URL be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        if (margin != QrCodeUtils.marginUnset) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        // The loops below use the matrix's own width and height, which ZXing can make larger than
        // the size asked for.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(url,
                BarcodeFormat.QR_CODE,
                imageWidth,
                imageWidth,
                hints);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Row-major layout: pixel (x, y) is at y * width + x, so in a 300-wide matrix (5, 2) lands
        // at index 605.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // colorLight fills the light modules. When it is unset those
                // pixels stay 0, which is fully transparent. Dark modules are always opaque black.
                if (colorLight != QrCodeUtils.colorUnset) {
                    pixels[y * width + x] = colorLight;
                }

                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        // ARGB_4444 uses half the memory of ARGB_8888 but stores colorLight with only 4 bits per
        // channel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        // Offset 0 and stride width match the row-major layout of pixels.
        bitmap.setPixels(pixels,
                0,
                width,
                0,
                0,
                width,
                height);

        return bitmap;
    }

    /**
     * 生成带LOGO的二维码，并且支持<b>自定义颜色</b>
     *
     * @param url        二维码URL
     * @param imageWidth 二维码大小
     * @param logoBitmap logo图片
     * @return
     * @throws WriterException
     */
    public static Bitmap createQrCodeWithLogo(String url, int imageWidth, int margin,
                                              int colorLight, Bitmap logoBitmap) throws WriterException {
        if (StringUtils.isBlank(url)) {
            return null;
        }

        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 要生成的二维码的编码
        // Level H can recover roughly 30% of damaged modules, which leaves room for a logo
        // covering the centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 要求出现各种错误后二维码可恢复
        if (margin != QrCodeUtils.marginUnset) {
            hints.put(EncodeHintType.MARGIN, margin);
        }

        // 生成二维码
        QRCodeWriter writer = new QRCodeWriter();

        BitMatrix bitMatrix = writer.encode(url,
                BarcodeFormat.QR_CODE,
                imageWidth,
                imageWidth,
                hints);
        // Indexed by imageWidth, taken from the matrix so that the whole code is copied.
        imageWidth = bitMatrix.getWidth();
        int[] pixels = new int[imageWidth * imageWidth];

        for (int y = 0; y < imageWidth; y++) {
            for (int x = 0; x < imageWidth; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * imageWidth + x] = 0xff000000; // 黑色块像素设置为黑色
                } else if (colorLight != QrCodeUtils.colorUnset) {
                    // When colorLight is unset these pixels stay 0, which is fully transparent.
                    pixels[y * imageWidth + x] = colorLight; // 白色块像素设置为自定义颜色
                }
            }
        }

        // ARGB_8888 here, unlike createQrCode, keeps colorLight at full precision.
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageWidth, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels,
                0,
                imageWidth,
                0,
                0,
                imageWidth,
                imageWidth);

        // logo
        Bitmap scaleBitmap = bitmap;
        // Without a logo the plain code bitmap is returned.
        if (logoBitmap != null) {
            scaleBitmap = overlayLogo(bitmap, logoBitmap);
        }

        return scaleBitmap;
    }

    /**
     * 在二维码中心加LOGO
     *
     * @param qrcodeBitmap
     * @param logoBitmap
     * @return
     */
    private static Bitmap overlayLogo(Bitmap qrcodeBitmap, Bitmap logoBitmap) {
        // A null or zero-sized code gives null; a null or zero-sized logo returns the code
        // unchanged.
        if (qrcodeBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrcodeBitmap;
        }

        int qrcodeWidth = qrcodeBitmap.getWidth();
        int qrcodeHeight = qrcodeBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (qrcodeWidth == 0 || qrcodeHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return qrcodeBitmap;
        }

        // The logo's width becomes a fifth of the code's: a 500-pixel code and a 200-pixel logo
        // give 500 / 5 / 200 = 0.5, a 100-pixel logo, with its height scaled by the same ratio.
        float scaleFactor = qrcodeWidth * 1.0f / 5 / logoWidth;
        Bitmap outputBitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(outputBitmap);
            canvas.drawBitmap(qrcodeBitmap, 0, 0, null);
            // The scale pivots on the centre and the logo is drawn centred in unscaled
            // coordinates, so its centre maps onto the pivot and stays in the middle after
            // shrinking.
            canvas.scale(scaleFactor, scaleFactor, qrcodeWidth / 2, qrcodeHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrcodeWidth - logoWidth) / 2, (qrcodeHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            // A drawing failure yields null, not the code without a logo.
            outputBitmap = null;
        }

        return outputBitmap;
    }
}
