/*
 * Opens the result preview on three empty temp files, starting at the second, and deletes that
 * photo from the preview. It then checks that the file is gone and that going back reports the
 * remaining two paths. Native graphics mode gives real layout sizes for the checks on the commit
 * button and the toolbar title.
 */
package com.youzan.mobile.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.dornevik.pifa.testing.AppDriver;
import com.youzan.mobile.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deletedPhotoLeavesTheResultAndItsFileAndBackReportsTheChanges() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (String name : Arrays.asList("a.jpg", "b.jpg", "c.jpg")) {
            photos.add(folder.newFile(name).getAbsolutePath());
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An editable result preview starting at position 1, so the toolbar title reads 2/3: the
        // one-based position over the count.
        ImageSelector.newPreviewBuilder().setResultPreview().addResultImages(photos).setEditable(true)
                .setCurrentPosition(1).startPreview(caller, 101);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        MultiPreviewPhotoActivity preview = Robolectric.buildActivity(MultiPreviewPhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button done = preview.findViewById(R.id.multi_photo_preview_toolbar_commit_btn);
        assertTrue(done.getHeight() >= done.getCompoundPaddingTop() + done.getLayout().getHeight() + done.getCompoundPaddingBottom()); // 完成 is not cut
        TextView title = (TextView) AppDriver.withText(preview.findViewById(R.id.multi_photo_preview_toolbar), "2/3");
        assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f); // light on the dark toolbar

        // The delete button removes the current photo from the result list and deletes its file on
        // disk; idling lets work posted by the click finish before the file check.
        preview.findViewById(R.id.multi_camera_preview_delete_image_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(photos.get(1)).exists());

        // Back finishes the preview with result code 162 rather than RESULT_OK, and select_result
        // holds the photos before and after the deleted one, in their original order.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertEquals(162, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)),
                shadowOf(preview).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
