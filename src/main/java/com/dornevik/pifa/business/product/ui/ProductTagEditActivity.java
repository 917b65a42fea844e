/*
 * Hosts ProductTagEditFragment in the common container and passes it the product's category id and
 * current tag string. The Save menu item calls the fragment's saveTags, which sets the result and
 * finishes this activity.
 */
package com.dornevik.pifa.business.product.ui;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.CommonToolbarActivity;

/**
 * 编辑商品标签的主activity
 */
public class ProductTagEditActivity extends CommonToolbarActivity {

    private ProductTagEditFragment tagEditFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitle(R.string.product_tag);
        // If the intent has no "product_category" extra, the fragment gets category 0 and an empty
        // tag string.
        String initialTags = "";
        Intent intent = getIntent();
        long categoryId = 0;
        if (intent.hasExtra("product_category")) {
            categoryId = intent.getLongExtra("product_category", 0);
            // Tags are read only when a category extra is present.
            initialTags = intent.getStringExtra("product_tags");
        }

        tagEditFragment = ProductTagEditFragment.newInstance(categoryId, initialTags);

        FragmentManager fragmentManager = getFragmentManager();
        // replace discards any fragment already in the container, so only this instance receives
        // the saveTags call below.
        fragmentManager.beginTransaction().replace(R.id.common_fragment_container, tagEditFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Saving is left to the fragment, which builds the result and closes the activity.
        if (item.getItemId() == R.id.action_save) {
            tagEditFragment.saveTags();
        }
        return super.onOptionsItemSelected(item);
    }
}
