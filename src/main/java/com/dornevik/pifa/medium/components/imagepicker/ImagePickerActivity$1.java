package com.dornevik.pifa.medium.components.imagepicker;

import android.content.Intent;
import android.view.View;

import com.youzan.mirage.ChooseMultiPicsActivity;

import java.util.ArrayList;

class ImagePickerActivity$1 implements View.OnClickListener {
    final ImagePickerActivity activity;

    ImagePickerActivity$1(ImagePickerActivity paramImagePickerActivity) {
        this.activity = paramImagePickerActivity;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent(this.activity, ChooseMultiPicsActivity.class);
        // An empty list means no pictures start out selected. The result comes back under the same
        // key.
        intent.putExtra("selected_pic_uris", new ArrayList<String>());
        // 15 caps how many pictures can be chosen.
        intent.putExtra("max_pic_num", 15);
        // Request code 1 must match the check in onActivityResult.
        this.activity.startActivityForResult(intent, 1);
    }
}
