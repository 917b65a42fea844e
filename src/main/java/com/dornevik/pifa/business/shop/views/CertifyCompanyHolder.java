/*
 * Handles taps on three certification images (business license, ID front, ID back) by creating a
 * new image file and launching an upload dialog for it. onClick first resolves the hosting
 * Activity from the tapped view's context. It then picks the dialog id, the code, the icon and the
 * title string for the tapped image and hands them to showUploadDialog. The file path is kept in
 * the static ProductSelection.imagePath, so it stays readable after this holder is gone.
 */
package com.dornevik.pifa.business.shop.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.model.ProductSelection;
import com.dornevik.pifa.medium.base.BaseViewHolder;
import com.dornevik.pifa.medium.utils.CameraFileUtils;
import com.dornevik.pifa.medium.utils.CameraLauncher;

public class CertifyCompanyHolder extends BaseViewHolder implements View.OnClickListener {
    private Activity activity;
    public ImageView licenseImage;
    public ImageView idFrontImage;
    public ImageView idBackImage;

    private void showUploadDialog(int dialogId, int postCode, int iconResId, int id) {
        // The path is stored in the shared static field first, and the same value is then passed
        // to the launcher.
        ProductSelection.imagePath = CameraFileUtils.createImageFile().getPath();
        CameraLauncher.launch(activity, postCode, dialogId,  iconResId, activity.getResources().getString(id), ProductSelection.imagePath);
    }

    @Override
    public void onClick(View v) {
        // Resolved again on every click, so the Activity always matches the view that was just
        // tapped.
        activity = findActivity(v.getContext());
        if (v == licenseImage) {
            showUploadDialog(180, 177, R.mipmap.certify_license, R.string.certify_dialog_upload_photo_title_license);
        } else if (v == idFrontImage) {
            showUploadDialog(181, 178, R.mipmap.cert_identity_mailand_front, R.string.certify_dialog_upload_photo_title_idcard_front);
        } else if (v == idBackImage) {
            showUploadDialog(182, 179, R.mipmap.cert_identity_back, R.string.certify_dialog_upload_photo_title_idcard_back);
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears, and returns null if the chain
     * reaches a context that is not a wrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
