/*
 * Lays out text tags as a wrapping flow of views. The tags list and the child views are kept in
 * the same order, so tag i is child i, and removeTag relies on this to remove the matching view.
 * addTag filters and appends both, setTags clears both and re-adds through addTag, and appendTag
 * and removeTag also report to the change listener. onMeasure and onLayout walk the children with
 * the same row-wrapping arithmetic, so the measured height matches the layout.
 */
package com.dornevik.pifa.medium.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A wrapping row of text tags. Tapping a tag reports it; appended tags are reported added, and
 * tapping an appended tag again removes it. With distinct on, a tag shows once.
 */
public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface OnTagChangeListener {
        void onTagAdded(TagGroup group, String tag);

        void onTagRemoved(TagGroup group, String tag);
    }

    private final List<String> tags = new ArrayList<>();
    private boolean distinct;
    private int maxTagCount = Integer.MAX_VALUE;
    private OnTagClickListener onTagClickListener;
    private OnTagChangeListener onTagChangeListener;
    /**
     * 8dp in pixels, used between tags, between rows and as tag padding.
     */
    private final int gap;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> newTags) {
        tags.clear();
        removeAllViews();
        if (newTags != null) {
            for (String tag : newTags) {
                // Tags that addTag rejects (null, blank, over the maximum, or duplicates when
                // distinct is on) are skipped silently.
                addTag(tag);
            }
        }
    }

    public void setTags(String... newTags) {
        setTags(newTags == null ? null : Arrays.asList(newTags));
    }

    public String[] getTags() {
        // Returns a fresh array, so callers cannot change the list through it.
        return tags.toArray(new String[0]);
    }

    /** Adds a tag (kept once when distinct, up to the maximum); false when it was not added. */
    public boolean addTag(String tag) {
        // Blank means empty after trimming, for example "  ". A tag already present is added again
        // unless distinct is on.
        if (tag == null || tag.trim().isEmpty() || tags.size() >= maxTagCount || (distinct && tags.contains(tag))) {
            return false;
        }
        tags.add(tag);
        addView(createTagView(tag));
        return true;
    }

    /** Adds a tag as the user's choice: the change listener hears of it. */
    public void appendTag(String tag) {
        if (addTag(tag) && onTagChangeListener != null) {
            onTagChangeListener.onTagAdded(this, tag);
        }
    }

    public void removeTag(String tag) {
        // Only the first occurrence is removed, and its index is also the child index of its view.
        int index = tags.indexOf(tag);
        if (index >= 0) {
            tags.remove(index);
            removeViewAt(index);
            if (onTagChangeListener != null) {
                onTagChangeListener.onTagRemoved(this, tag);
            }
        }
    }

    public void setTagDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public void setMaxTagCount(int maxTagCount) {
        this.maxTagCount = maxTagCount;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        this.onTagChangeListener = listener;
    }

    private View createTagView(final String tag) {
        TextView view = new TextView(getContext());
        view.setText(tag);
        view.setPadding(gap, gap / 2, gap, gap / 2);
        view.setBackgroundResource(android.R.drawable.editbox_background);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag);
                }
                if (onTagChangeListener != null) {
                    // With a change listener set, tapping any tag removes it, whether it came from
                    // setTags, addTag or appendTag.
                    removeTag(tag);
                }
            }
        });
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be at most the full width, and its height is unconstrained.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // A tag wraps only when it is not first in its row, so a tag wider than the group gets
            // a row of its own. Example: with width 300, gap 16 and tags 120, 120 and 80 wide, x
            // goes 0, 136, 272, and 272 + 80 > 300 moves the third tag to a new row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width always takes the full spec size. The height is the last row's top plus its
        // height, adjusted by resolveSize to the height spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses the same wrapping test as onMeasure; the two must change together, or tags
            // would be placed outside the measured height.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
