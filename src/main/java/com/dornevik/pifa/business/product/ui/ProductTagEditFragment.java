/*
 * Edits a product's tags. An editable group is preloaded from a comma-separated string, and two
 * clickable groups offer tags for the category; suggestions are requested through ProductService
 * with a TagLoadCallback. Tapping an offered tag appends it to the editable group. saveTags joins
 * the group's tags with commas and returns them with result code 167.
 */
package com.dornevik.pifa.business.product.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.service.ProductService;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.view.tagview.TagGroup;

public class ProductTagEditFragment extends BaseFragment implements TagGroup.OnTagClickListener {

    @Bind(R.id.product_tag_edit_custom_tg)
    TagGroup customTagGroup;
    @Bind(R.id.product_tag_edit_usually_tg)
    TagGroup usuallyTagGroup;
    @Bind(R.id.product_tag_edit_suggestion_tg)
    TagGroup suggestionTagGroup;

    private long categoryId;
    private String initialTags;

    /**
     * The values are stored both in fields and in the arguments Bundle; initViews prefers the
     * Bundle copies when it exists.
     */
    public static ProductTagEditFragment newInstance(long categoryId, String initialTags) {

        ProductTagEditFragment fragment = new ProductTagEditFragment();
        fragment.initialTags = initialTags;
        fragment.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putLong("category_id", categoryId);
        args.putString("initial_tags", initialTags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNoOpHook() {
        // do nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_product_tag_edit, container, false);
    }

    private void loadTagSuggestions() {

        ProductService.fetchCategoryTags(activity, categoryId, new TagLoadCallback(this));
    }


    @Override
    public void initViews() {

        super.initViews();
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getLong("category_id");
            initialTags = args.getString("initial_tags");
        }
        // Splitting on commas turns "a,b" into the tags "a" and "b".
        String[] initialTagsArray = initialTags.split(",");
        customTagGroup.setTags(initialTagsArray);
        customTagGroup.setTagDistinct(true);
        loadTagSuggestions();
        // Both offer groups share this fragment as their click listener, so a tap in either one
        // goes to onTagClicked.
        usuallyTagGroup.setOnTagClickListener(this);
        suggestionTagGroup.setOnTagClickListener(this);

        // The limit of five is set after the initial tags have been loaded.
        customTagGroup.setMaxTagCount(5);
    }

    @Override
    public void onTagClicked(String tag) {
        customTagGroup.appendTag(tag);

    }


    /**
     * Example: tags ["a","b","c"] become "a,b,c", because a comma is added after every tag except
     * the last.
     */
    public void saveTags() {

        StringBuilder sb = new StringBuilder();
        String[] currentTags = customTagGroup.getTags();
        int l = currentTags.length;
        for (int i = 0; i < l; i++) {
            sb.append(currentTags[i]);
            if (i < l - 1) {
                sb.append(",");
            }
        }

        Intent intent = new Intent();
        intent.putExtra("product_tags", sb.toString());
        activity.setResult(167, intent);
        activity.finish();
    }
}
