package com.youzan.mobile.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pictureIsCroppedToTheAspectTheShopBrandUsesAndReadBack() throws Exception {
        File source = folder.newFile("brand.png");
        Bitmap picture = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(source)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        ImageSelector.newCropBuilder(source.getAbsolutePath()).setAspectX(8).setAspectY(5).startCrop(caller, 162);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(162, started.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        crop.findViewById(android.R.id.button1).performClick();

        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri output = ImageSelector.getCropOutput(result);
        assertTrue(output.getPath().contains("/multi_image_crop/IMG_CROP_"));
        Bitmap cropped = BitmapFactory.decodeStream(new java.io.BufferedInputStream(new java.io.FileInputStream(output.getPath())));
        assertEquals(800, cropped.getWidth());
        assertEquals(500, cropped.getHeight());
    }
}
