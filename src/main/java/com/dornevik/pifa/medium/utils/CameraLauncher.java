package com.dornevik.pifa.medium.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.dornevik.pifa.R;

import java.io.File;

/**
 * Gets a picture for the older screens: the user chooses the album (result with request
 * {@link #REQUEST_PICK}, the picked image as the Intent's data) or the camera (request
 * {@link #REQUEST_CAPTURE}, the photo written to the given path).
 */
public class CameraLauncher {

    public static final int REQUEST_PICK = 3;
    public static final int REQUEST_CAPTURE = 4;

    /**
     * ratioX:ratioY is the aspect the caller crops the picture to afterwards; cameraPath is where
     * the camera writes the photo.
     */
    public static void pickImage(final Activity activity, int ratioX, int ratioY, final String cameraPath) {
        String[] sources = {activity.getString(R.string.medium_pick_from_album), activity.getString(R.string.core_take_photo)};
        new AlertDialog.Builder(activity)
                .setItems(sources, (dialog, which) -> {
                    if (which == 0) {
                        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(pick, REQUEST_PICK);
                    } else {
                        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                        activity.startActivityForResult(capture, REQUEST_CAPTURE);
                    }
                })
                .show();
    }
}
