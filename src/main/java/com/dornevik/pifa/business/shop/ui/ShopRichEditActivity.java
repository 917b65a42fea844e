package com.dornevik.pifa.business.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;
import com.dornevik.pifa.medium.components.editor.RichEditorFragment;

/**
 * Hosts the rich text editor for the shop's ads. The editor finishes this screen with result 177
 * and the edited HTML under "RESULT_HTML".
 */
public class ShopRichEditActivity extends ThemedToolbarActivity {

    private RichEditorFragment editorFragment;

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
        editorFragment = RichEditorFragment.newInstance(
                getIntent().getStringExtra("html"), getIntent().getStringExtra("placeholder"), "", true);
        addFragment(R.id.common_fragment_container, editorFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The editor sets the result and finishes this screen once its pictures are uploaded.
        if (item.getItemId() == R.id.action_save) {
            editorFragment.save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
