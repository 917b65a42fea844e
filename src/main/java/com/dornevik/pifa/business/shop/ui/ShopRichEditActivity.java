package com.dornevik.pifa.business.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ToolbarActivity2;
import com.dornevik.pifa.medium.components.editor.RichEditorFragment;

/**
 * Hosts the rich text editor for the shop's ads. The editor finishes this screen with result 177
 * and the edited HTML under "RESULT_HTML".
 */
public class ShopRichEditActivity extends ToolbarActivity2 {

    public static void start(Fragment fragment, String html, String placeholder, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ShopRichEditActivity.class);
        intent.putExtra("html", html);
        intent.putExtra("placeholder", placeholder);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setToolbarTitle(getString(R.string.shop_ads_edit_content));
        addFragment(R.id.common_fragment_container, RichEditorFragment.newInstance(
                getIntent().getStringExtra("html"), getIntent().getStringExtra("placeholder"), "", true));
    }
}
