/*
 * Renders a shop link as a QR bitmap with the library helper, then decodes its pixels with ZXing's
 * reader to check that the same text comes back.
 */
package com.youzan.mobile.core.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Bitmap drawing and getPixels produce real pixel data for the decoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    @Test
    public void shopQrCodeReadsBackAsTheShopLink() throws Exception {
        // The bitmap's dimensions are read back from the bitmap below rather than assumed from
        // these arguments.
        Bitmap qr = QrCodeUtils.createQrCode("https://shop.example/s/12345", 339, 1, Color.WHITE);

        // Pixels are copied row by row with the width as the stride, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("https://shop.example/s/12345", new QRCodeReader().decode(image).getText());
    }
}
