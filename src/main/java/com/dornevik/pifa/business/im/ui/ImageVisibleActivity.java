/*
 * Shows one picture by passing the launching Intent's extras, unchanged, as arguments to
 * ImageVisibleFragment, which reads the image URL from them.
 */
package com.dornevik.pifa.business.im.ui;

import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

public class ImageVisibleActivity extends ThemedToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.btn_picture);

        ImageVisibleFragment fragment = ImageVisibleFragment.newInstance();
        fragment.setArguments(getIntent().getExtras());
        addFragment(R.id.common_fragment_container,fragment);
    }
}
