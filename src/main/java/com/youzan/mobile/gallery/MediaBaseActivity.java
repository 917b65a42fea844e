/*
 * Base activity for the camera screen. onCreate collects the permissions from getPermissions that
 * are not yet granted. If none are missing it shows the camera at once; otherwise it asks for
 * them, and onRequestPermissionsResult shows the camera only when every one was granted and
 * finishes the activity on any denial. showCamera reuses or adds the fragment from
 * buildCameraOptions in the content view, then gives it a new controller whose engine
 * configureCamera has set up. BaseBuilder collects the starting options as intent extras.
 */
package com.youzan.mobile.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.commonsware.cwac.cam2.CameraController;
import com.commonsware.cwac.cam2.CameraEngine;
import com.commonsware.cwac.cam2.Facing;
import com.commonsware.cwac.cam2.FlashMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base of the camera screen: asks for the camera permissions, then shows the fragment that
 * buildCameraOptions makes with a camera controller (configured by configureCamera). Its Builder
 * makes the starting intent from the options the caller chains.
 */
public abstract class MediaBaseActivity extends AppCompatActivity {

    /**
     * Request code that tells this activity's own permission result apart from other requests,
     * which go to super.
     */
    private static final int REQUEST_PERMISSIONS = 13401;

    protected MultiCameraFragment cameraFragment;

    protected abstract MultiCameraFragment buildCameraOptions();

    protected abstract void configureCamera(CameraEngine options);

    protected abstract String[] getPermissions();

    protected abstract boolean shouldConfirm();

    /** Where the caller asked the picture to be written (MediaStore.EXTRA_OUTPUT), or null. */
    protected Uri getOutput() {
        return getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : getPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            showCamera();
        } else {
            // Only the missing permissions are asked for; the camera appears later in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // One denial is enough to close the screen, because the camera cannot run without
                // every permission.
                finish();
                return;
            }
        }
        showCamera();
    }

    private void showCamera() {
        // After a recreation such as a rotation, the fragment is still in the content view and is
        // reused, so a second one is not stacked on top.
        cameraFragment = (MultiCameraFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (cameraFragment == null) {
            cameraFragment = buildCameraOptions();
            // commitNow attaches the fragment at once, before setController is called on it below.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, cameraFragment).commitNow();
        }
        // A new engine and controller are made on each call, so a reused fragment gets a fresh
        // controller too.
        CameraEngine engine = new CameraEngine();
        configureCamera(engine);
        CameraController controller = new CameraController();
        controller.setEngine(engine);
        cameraFragment.setController(controller);
    }

    /** Makes the camera screen's intent; {@code T} is the concrete builder. */
    @SuppressWarnings("unchecked")
    public static class BaseBuilder<T extends BaseBuilder> {

        protected final Intent intent;

        /**
         * Any of the chained setters below may be called, in any order, before build.
         */
        public BaseBuilder(Context context, Class<?> activity) {
            intent = new Intent(context, activity);
        }

        public T facing(Facing facing) {
            intent.putExtra("cwac_cam2_facing", facing);
            // The unchecked cast returns the subclass type for chaining, which holds when a
            // subclass passes itself as T.
            return (T) this;
        }

        public T requestPermissions() {
            intent.putExtra("cwac_cam2_request_permissions", true);
            return (T) this;
        }

        public T updateMediaStore() {
            intent.putExtra("cwac_cam2_update_media_store", true);
            return (T) this;
        }

        public T flashModes(FlashMode[] modes) {
            // Copied into an ArrayList for the extra; a null array throws NullPointerException
            // from Arrays.asList.
            intent.putExtra("cwac_cam2_flash_modes", new ArrayList<>(Arrays.asList(modes)));
            return (T) this;
        }

        public T allowSwitchFlashMode() {
            intent.putExtra("cwac_cam2_allow_switch_flash_mode", true);
            return (T) this;
        }

        public T skipOrientationNormalization() {
            intent.putExtra("cwac_cam2_skip_orientation_normalization", true);
            return (T) this;
        }

        public Intent build() {
            // The same Intent object is returned each time, so setters chained after build still
            // change it.
            return intent;
        }
    }
}
