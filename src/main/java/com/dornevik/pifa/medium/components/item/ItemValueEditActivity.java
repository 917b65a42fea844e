/*
 * Hosts an ItemValueEditFragment that edits one value passed in by intent extras, and hands the
 * edited text back to the caller through setResult. onCreate reads the extras and builds the
 * fragment. The save menu item, the back path and onDestroy all call into that fragment, so it
 * must have been added before any of them runs. Leaving with unsaved changes goes through a
 * confirm dialog first.
 */
package com.dornevik.pifa.medium.components.item;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Logger;

@Deprecated
public class ItemValueEditActivity extends ThemedToolbarActivity {

    /**
     * Created and added once in onCreate; every later callback uses it without a null check.
     */
    private ItemValueEditFragment fragment;
    private String defaultValue, valueTip, valueKey;
    private int maxLength;

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before either leaving or showing the dialog.
        fragment.hideKeyboard();
        if (fragment.isChanged()) {
            // The callback only finishes the activity and sets no result, so the edit is dropped.
            DialogUtils.showConfirmCallback(this, R.string.confirm_edit_value,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dlg, @NonNull DialogAction action) {
                            ItemValueEditActivity.this.finish();
                        }
                    });
        } else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        Intent intent = getIntent();
        if (intent.hasExtra("default_value")) {
            defaultValue = intent.getStringExtra("default_value");
        }
        if (intent.hasExtra("value_tip")) {
            valueTip = intent.getStringExtra("value_tip");
        }

        String hintText = "";
        if (intent.hasExtra("hint_text")) {
            hintText = intent.getStringExtra("hint_text");
        }

        String valueTitle = "";
        if (intent.hasExtra("value_title")) {
            valueTitle = intent.getStringExtra("value_title");
            setToolbarTitle(valueTitle);
        }

        // Read without hasExtra, so it is null when the caller sends no key, and it is echoed back
        // as is.
        valueKey = intent.getStringExtra("value_key");

        int valueType = intent.getIntExtra("value_type", 0); // 默认给个string类型

        // Defaults to 0 when absent, and the fragment adds a length filter only for values above
        // 0.
        maxLength = intent.getIntExtra("value_max_length", 0);
        fragment = ItemValueEditFragment.newInstance(
                defaultValue, valueTitle, valueTip, valueType, hintText, valueKey, maxLength
        );
        addFragment(R.id.common_fragment_container, fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        fragment.hideKeyboard();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_save) {
            fragment.hideKeyboard();
            String result = fragment.getValue();

            Intent i = new Intent();
            // Unlike the fragment's own save button, this result carries no is_changed flag.
            i.putExtra("value", result);
            i.putExtra("value_key", valueKey);

            // This is the same result code the fragment's save button uses, so callers can handle
            // both the same way.
            setResult(242, i);
            Logger.info("ValueInput log", "result:" + result + ", key:" + valueKey);
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // The save branch also falls through to here and returns whatever the base class returns
        // for this item.
        return super.onOptionsItemSelected(item);
    }
}
