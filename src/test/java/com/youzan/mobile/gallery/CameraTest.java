package com.youzan.mobile.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void cameraScreenClosesWhenTheDeviceHasNoCameraToOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        ImageSelector.newCameraLauncher().setMaxCount(3).startCamera(caller, 100);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(3, intent.getIntExtra("cwac_cam2_max_photo_number", 0));

        MultiCameraActivity camera = Robolectric.buildActivity(MultiCameraActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(camera.isFinishing());
    }
}
