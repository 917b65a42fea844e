/*
 * Adds selection on top of TagGroup. It registers its own click handler with the base class,
 * toggles tags in the selected list on each tap, and calls refresh after every change. refresh
 * recolours every tag view, sets the long-press handlers and rebuilds the "+" view as the last
 * child. The "+" view is removed before the base class changes its children, so tag i stays child
 * i. The selection holds strings, so tags with equal text share one selected state.
 */
package com.dornevik.pifa.medium.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A wrapping group of tags that can be selected (when selection is on, up to a maximum), with an
 * optional "+" tag at the end. Taps, long presses and selection changes are reported.
 */
public class SelectTagGroup extends TagGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface OnTagLongClickListener {
        void onTagLongClick(String tag);
    }

    public interface OnTagCheckedChangeListener {
        void onTagCheckedChanged(boolean checked, String tag);
    }

    private final List<String> selected = new ArrayList<>();
    private boolean selectEnable = true;
    private int maxSelectCount = Integer.MAX_VALUE;
    private boolean addButtonVisible = true;
    private OnTagClickListener tagClickListener;
    private OnTagLongClickListener tagLongClickListener;
    private OnTagCheckedChangeListener checkedChangeListener;
    private View.OnClickListener addClickListener;
    private TextView addButton;

    public SelectTagGroup(Context context) {
        this(context, null);
    }

    public SelectTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The setOnTagClickListener declared in this class is an overload taking this class's own
        // interface, so it stores a separate listener, which onTagTapped calls.
        super.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                onTagTapped(tag);
            }
        });
    }

    @Override
    public void setTags(List<String> tags) {
        removeAddButton();
        super.setTags(tags);
        // super.setTags calls the overridden addTag, so refresh runs once per tag while the old
        // selection is still in place. Selected tags missing from the new list are then dropped,
        // and a final refresh recolours the views.
        selected.retainAll(tags == null ? new ArrayList<String>() : tags);
        refresh();
    }

    /** A tag added after the rest goes before the "+" tag, which stays last. */
    @Override
    public boolean addTag(String tag) {
        // The base addTag appends its view after the "+" view. refresh then removes the "+" view
        // and adds it again at the end.
        boolean added = super.addTag(tag);
        refresh();
        return added;
    }

    /** A removed tag leaves the selection too. */
    @Override
    public void removeTag(String tag) {
        selected.remove(tag);
        super.removeTag(tag);
    }

    public void setSelectTags(Collection<String> tags) {
        selected.clear();
        if (tags != null) {
            selected.addAll(tags);
        }
        refresh();
    }

    public List<String> getSelectTagContentList() {
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<>(selected);
    }

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setAddButtonVisible(boolean visible) {
        this.addButtonVisible = visible;
        refresh();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setTagLongClickListener(OnTagLongClickListener listener) {
        this.tagLongClickListener = listener;
        refresh();
    }

    public void setOnTagCheckedChangeListener(OnTagCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setOnAddBtnTagClickListener(View.OnClickListener listener) {
        this.addClickListener = listener;
        refresh();
    }

    private void onTagTapped(String tag) {
        if (selectEnable) {
            boolean checked = !selected.contains(tag);
            // Example: with max 2 and tags a and b selected, tapping c returns here, so neither
            // the checked-change listener nor the click listener hears of it. Tapping a still
            // unchecks it.
            if (checked && selected.size() >= maxSelectCount) {
                return;
            }
            if (checked) {
                selected.add(tag);
            } else {
                selected.remove(tag);
            }
            refresh();
            if (checkedChangeListener != null) {
                checkedChangeListener.onTagCheckedChanged(checked, tag);
            }
        }
        // Taps reach the click listener whether or not selection is enabled.
        if (tagClickListener != null) {
            tagClickListener.onTagClick(tag);
        }
    }

    private void removeAddButton() {
        if (addButton != null) {
            removeView(addButton);
            addButton = null;
        }
    }

    /** Colours the selected tags and puts the long-press handler and the "+" tag in place. */
    private void refresh() {
        removeAddButton();
        String[] tags = getTags();
        // Child i shows tags[i] because the "+" view was just removed. The bound on getChildCount
        // keeps the index within the existing children.
        for (int i = 0; i < tags.length && i < getChildCount(); i++) {
            final String tag = tags[i];
            TextView view = (TextView) getChildAt(i);
            view.setTextColor(selected.contains(tag) ? Color.rgb(0x3D, 0x7B, 0xD6) : Color.DKGRAY);
            // A null listener clears the handler; otherwise each view gets a handler that reports
            // its own tag.
            view.setOnLongClickListener(tagLongClickListener == null ? null : new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    tagLongClickListener.onTagLongClick(tag);
                    return true;
                }
            });
        }
        // The "+" view is added only when it is visible and has a click listener to call.
        if (addButtonVisible && addClickListener != null) {
            addButton = new TextView(getContext());
            addButton.setText("+");
            addButton.setPadding(24, 8, 24, 8);
            addButton.setOnClickListener(addClickListener);
            addView(addButton);
        }
    }
}
