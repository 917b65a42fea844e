package com.dornevik.pifa.business.marketing.ui;

import android.app.Activity;

import com.dornevik.pifa.medium.view.dialog.ListDialog;
import com.youzan.mobile.gallery.ImageSelector;

/**
 * The crop-or-original choice for a picked picture: row 0 crops it (the crop answers requestCode),
 * row 1 keeps the original, which is handed on as that answer at once.
 */
class PicturePickCallback implements ListDialog.SelectListCallback {
    private final ShopDynamicCreateFragment fragment;
    private final String imagePath;
    private final int requestCode;
    private final ListDialog dialog;

    PicturePickCallback(ShopDynamicCreateFragment fragment, String imagePath, int requestCode, ListDialog dialog) {
        this.fragment = fragment;
        this.imagePath = imagePath;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void select(int position) {
        if (position == 0) {
            ImageSelector.newCropBuilder(imagePath).startCrop(fragment.getActivity(), requestCode);
        } else {
            fragment.croppedPath = imagePath;
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, null);
        }
        dialog.dismissAllowingStateLoss();
    }
}
