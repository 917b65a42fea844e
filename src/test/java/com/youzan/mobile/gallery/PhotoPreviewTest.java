package com.youzan.mobile.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.youzan.mobile.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deletedPhotoLeavesTheResultAndItsFileAndBackReportsTheChanges() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (String name : Arrays.asList("a.jpg", "b.jpg", "c.jpg")) {
            photos.add(folder.newFile(name).getAbsolutePath());
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelector.newPreviewBuilder().setResultPreview().addResultImages(photos).setEditable(true)
                .setCurrentPosition(1).startPreview(caller, 101);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        MultiPreviewPhotoActivity preview = Robolectric.buildActivity(MultiPreviewPhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        preview.findViewById(R.id.multi_camera_preview_delete_image_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(photos.get(1)).exists());

        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertEquals(162, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)),
                shadowOf(preview).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
