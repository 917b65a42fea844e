/*
 * Binds the three tag groups of the tag edit layout to the fragment's fields. bind looks up each
 * id under source, fails if the id is missing, and casts the view to TagGroup; unbind nulls the
 * same three fields.
 */
package com.dornevik.pifa.business.product.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class ProductTagEditFragment$$ViewBinder<T extends ProductTagEditFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.product_tag_edit_custom_tg, "field 'customTagGroup'");
        target.customTagGroup = finder.castView(view, R.id.product_tag_edit_custom_tg, "field 'customTagGroup'");
        view = finder.findRequiredView(source, R.id.product_tag_edit_usually_tg, "field 'usuallyTagGroup'");
        target.usuallyTagGroup = finder.castView(view, R.id.product_tag_edit_usually_tg, "field 'usuallyTagGroup'");
        view = finder.findRequiredView(source, R.id.product_tag_edit_suggestion_tg, "field 'suggestionTagGroup'");
        target.suggestionTagGroup = finder.castView(view, R.id.product_tag_edit_suggestion_tg, "field 'suggestionTagGroup'");
    }

    @Override
    public void unbind(T target) {
        target.customTagGroup = null;
        target.usuallyTagGroup = null;
        target.suggestionTagGroup = null;
    }
}
