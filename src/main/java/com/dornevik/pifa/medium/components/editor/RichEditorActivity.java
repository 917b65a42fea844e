package com.dornevik.pifa.medium.components.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * Hosts the rich-text editor: extras DEFAULT_HTML (the text to edit), EXTRA_PAGE_TITLE,
 * EXTRA_INPUT_HINT and BOTTOM_TIP. The edited HTML comes back as RESULT_HTML with result code 177.
 */
public class RichEditorActivity extends CommonToolbarActivity {

    private RichEditorFragment editorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_editor);
        Intent intent = getIntent();
        String title = intent.getStringExtra("EXTRA_PAGE_TITLE");
        if (title != null) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            editorFragment = RichEditorFragment.newInstance(
                    intent.getStringExtra("DEFAULT_HTML"),
                    intent.getStringExtra("EXTRA_INPUT_HINT"),
                    intent.getStringExtra("BOTTOM_TIP"),
                    false);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rich_editor_container, editorFragment)
                    .commit();
        } else {
            editorFragment = (RichEditorFragment) getSupportFragmentManager().findFragmentById(R.id.rich_editor_container);
        }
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
