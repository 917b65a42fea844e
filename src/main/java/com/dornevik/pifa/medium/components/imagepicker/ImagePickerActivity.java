package com.dornevik.pifa.medium.components.imagepicker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseActivity3;

import java.util.ArrayList;

public class ImagePickerActivity extends BaseActivity3 {
    private TextView picUriText;

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // Acts only on request code 1, which the picker button uses, together with result code 2.
        // Any other result leaves the text unchanged.
        if ((paramInt1 == 1) && (paramInt2 == 2)) {
            ArrayList<String> selectedUris = paramIntent.getStringArrayListExtra("selected_pic_uris");
            this.picUriText.setText(selectedUris.toString());
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_image_picker);
        setTitle(R.string.image_pick);
        findViewById(R.id.btn).setOnClickListener(new ImagePickerActivity$1(this));
        // Looked up after the listener is set. It is read only when a result arrives, which comes
        // after onCreate has finished.
        this.picUriText = (TextView) findViewById(R.id.pic_uri_text);
    }
}
