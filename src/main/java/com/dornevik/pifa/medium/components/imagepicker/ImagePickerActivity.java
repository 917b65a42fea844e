/*
 * Screen with one button that opens the multi-picture chooser and a text view that shows the
 * result. The button's listener starts the chooser under request code 1 with nothing preselected
 * and a limit of 15 pictures. onActivityResult then writes the returned URI list into the text
 * view.
 */
package com.dornevik.pifa.medium.components.imagepicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;
import com.youzan.mirage.ChooseMultiPicsActivity;

import java.util.ArrayList;

public class ImagePickerActivity extends CommonToolbarActivity {
    private TextView picUriText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1, the launch below, with result code 2 is handled; any
        // other result leaves the text as it was.
        if ((requestCode == 1) && (resultCode == 2)) {
            ArrayList<String> selectedUris = data.getStringArrayListExtra("selected_pic_uris");
            // The list is shown with its toString, so two URIs a and b display as "[a, b]".
            this.picUriText.setText(selectedUris.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        setTitle(R.string.image_pick);
        findViewById(R.id.btn).setOnClickListener(new PickButtonClickListener(this));
        this.picUriText = (TextView) findViewById(R.id.pic_uri_text);
    }

    static class PickButtonClickListener implements View.OnClickListener {
        final ImagePickerActivity activity;

        PickButtonClickListener(ImagePickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(this.activity, ChooseMultiPicsActivity.class);
            // An empty list here means no picture starts out selected in the chooser.
            intent.putExtra("selected_pic_uris", new ArrayList<String>());
            intent.putExtra("max_pic_num", 15);
            this.activity.startActivityForResult(intent, 1);
        }
    }
}
