/*
 * Shows text tags as bordered chips in rows that wrap, using a flexbox layout. Tags come from
 * setTags, which wraps plain strings, or from setCustomTags, which keeps the caller's list. Every
 * setter that changes tags, editable or enableDelete rebuilds all chips through refreshTags. A
 * long press toggles the delete buttons of all chips at once. A delete removes both the chip and
 * its entry in the list, and a tap reports the tag's text to the click listener.
 */
package com.youzan.mobile.uniui.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youzan.uniui.R;
import com.youzan.mobile.uniui.util.DensityUtil;
import com.youzan.mobile.uniui.tag.listener.OnTagClickListener;

import java.util.ArrayList;
import java.util.List;

public class UniTagLayout extends FlexboxLayout {

    /**
     * Held by reference, not copied: deleting a chip and calling setTags both change this list in
     * place.
     */
    private List<Tag> tags;

    private OnTagClickListener tagClickListener;

    private Drawable deleteDrawable;
    private Drawable selectDrawable;
    private Drawable defaultBackground;

    /**
     * Fixed height of every chip: 36 dp in pixels.
     */
    private int tagHeight;
    private boolean editable;
    private boolean enableDelete;
    /**
     * Whether delete buttons are shown right now. Each long press flips it, and refreshTags resets
     * it to editable.
     */
    private boolean selectMode;
    private boolean selectEnabled;

    public UniTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editable = false;
        enableDelete = true;
        selectEnabled = false;
        selectMode = false;
        tagHeight = dpToPx(36);
    }

    /**
     * Builds the chip for tags.get(i). marginLeft serves as the top and right margin, the
     * horizontal padding, and the gap before the delete button.
     */
    private View createTagView(int i, int marginLeft, int deleteButtonHeight, int deleteButtonPadding) {
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight);
        // Margins are (left 0, top 8 dp, right 8 dp, bottom 0), which space chips within a row and
        // between wrapped rows.
        layoutParams.setMargins(0, marginLeft, marginLeft, 0);
        final Tag tag = tags.get(i);
        TagView tagView = new TagView(getContext(), tag, marginLeft, deleteButtonHeight, deleteButtonPadding);
        tagView.setLayoutParams(layoutParams);
        // The delete button's starting visibility follows the layout's editable flag.
        tagView.setEditable(editable);
        // Loaded once; each tag view gets its own Drawable instance created from it.
        if (defaultBackground == null) {
            defaultBackground = getResources().getDrawable(R.drawable.uni_ui_tag_delfault_background);
        }
        Drawable background = defaultBackground.getConstantState().newDrawable(getResources()).mutate();
        // View.setBackground exists from API 16 on; older versions go through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            tagView.setBackground(background);
        } else {
            tagView.setBackgroundDrawable(background);
        }
        tagView.setPadding(marginLeft, 0, marginLeft, 0);
        // Removes just this view and its Tag, with no rebuild, so the other chips keep their
        // state. List.remove(Object) drops the first element equal to the deleted tag.
        tagView.setDeleteListener(new TagDeleteListener() {
            @Override
            public void onTagDelete(Tag deleted, TagView view) {
                removeView(view);
                tags.remove(deleted);
            }
        });
        // With delete disabled there is no long press, so delete buttons appear only if editable.
        if (enableDelete) {
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    toggleSelectMode();
                    return true;
                }
            });
        }
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (tagClickListener != null) {
                    // Reports the tag's text, not its position.
                    tagClickListener.onTagClick(tag.getText());
                }
            }
        });
        return tagView;
    }

    private int dpToPx(int dp) {
        return DensityUtil.dpToPx(getContext(), dp);
    }

    /**
     * Flips one shared flag and applies it to every TagView child. Example: with selectMode false,
     * a long press shows every delete button; a second long press hides them all.
     */
    private void toggleSelectMode() {
        selectMode = !selectMode;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof TagView) {
                TagView tagView = (TagView) childAt;
                tagView.setEditable(selectMode);
            }
        }
    }

    /**
     * Rebuilds every view from tags, if they have been set. New TagViews start with delete
     * buttons shown only if editable.
     */
    void refreshTags() {
        //全部删除
        removeAllViews();
        // Matches the toggle to the buttons the rebuilt chips show. Example: when editable is
        // true, buttons are visible and selectMode is true, so the first long press hides them.
        selectMode = editable;

        setFlexWrap(FlexWrap.WRAP);
        setFlexDirection(FlexDirection.ROW);
        // Null tags leave an empty layout; the flex settings above are still applied.
        if (tags == null) {
            return;
        }

        int count = tags.size();
        int marginLeft = dpToPx(8);
        int deleteButtonHeight = dpToPx(24);
        // Centers the 24 dp delete button vertically in the 36 dp chip. Example: 72 px and 48 px
        // give (72 − 48) / 2 = 12 px above and below.
        int deleteButtonPadding = (tagHeight - deleteButtonHeight) / 2;

        for (int i = 0; i < count; i++) {
            View view = createTagView(i, marginLeft, deleteButtonHeight, deleteButtonPadding);
            addView(view);
        }
    }

    public boolean getEditable() {
        return editable;
    }

    public void setCustomTags(List<Tag> tags) {
        // The caller's list is kept, so deleting chips removes entries from it.
        this.tags = tags;
        refreshTags();
    }

    /**
     * 设置是否可编辑
     *
     * @param editable 是否可编辑
     */
    public void setEditable(boolean editable) {
        // Rebuilds every chip, so each delete button starts visible or hidden according to the new
        // value.
        this.editable = editable;
        refreshTags();
    }

    public void setEnableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
        // Reset; refreshTags then sets it to editable so the toggle state matches the rebuilt tags'
        // delete buttons.
        this.selectMode = false;
        refreshTags();
    }

    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setTagDeleteDrawable(Drawable drawable) {
        deleteDrawable = drawable;

    }

    public void setTagSelectDrawable(Drawable drawable) {
        selectDrawable = drawable;
    }

    public void setTags(List<String> tags) {
        // An existing list is cleared in place and refilled with StringTags. If that list came
        // from setCustomTags, the caller's list is changed too.
        if (this.tags == null) {
            this.tags = new ArrayList<>();
        } else {
            this.tags.clear();
        }
        for (String tag : tags) {
            StringTag stringTag = new StringTag(tag);
            this.tags.add(stringTag);

        }
        refreshTags();
    }

    /**
     * Wraps a plain string as a Tag whose text never changes.
     */
    static class StringTag implements Tag {

        private String text;

        public StringTag(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }

    /**
     * One chip: a text view and a delete button in a horizontal row, both centered vertically.
     */
    static class TagView extends LinearLayout {

        private TextView textView;
        private ImageButton deleteButton;
        private CheckBox checkBox;

        private TagDeleteListener deleteListener;

        private Tag tag;

        private boolean editable;

        private int marginLeft;
        private int deleteButtonHeight;
        private int deleteButtonPadding;

        public TagView(Context context, Tag tag, int marginLeft, int deleteButtonHeight, int deleteButtonPadding) {
            super(context);
            this.tag = tag;
            this.marginLeft = marginLeft;
            this.deleteButtonHeight = deleteButtonHeight;
            this.deleteButtonPadding = deleteButtonPadding;
            initViews();
        }

        private void initViews() {
            this.setOrientation(HORIZONTAL);
            this.setGravity(Gravity.CENTER_VERTICAL);
            // Full chip height and one line of 14 sp text keep every chip the same height,
            // whatever the text length.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            textView = new TextView(getContext());
            textView.setLayoutParams(textParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(tag.getText());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setMaxLines(1);
            addView(textView);

            deleteButton = new ImageButton(getContext());
            // The left margin separates the button from the text, and the vertical padding shrinks
            // the icon inside the 24 dp button.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, deleteButtonHeight);
            layoutParams.setMargins(marginLeft, 0, 0, 0);
            deleteButton.setLayoutParams(layoutParams);
            deleteButton.setPadding(0, deleteButtonPadding, 0, deleteButtonPadding);
            deleteButton.setImageResource(R.mipmap.ic_uni_ui_tag_delete);
            deleteButton.setBackgroundColor(Color.TRANSPARENT);
            addView(deleteButton);
            // The editable field is still false at this point, so the button starts hidden until
            // setEditable is called.
            deleteButton.setVisibility(editable ? VISIBLE : GONE);
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (deleteListener != null) {
                        // Passes this chip itself so the layout can remove exactly this view.
                        deleteListener.onTagDelete(tag, TagView.this);
                    }
                }
            });

            checkBox = new CheckBox(getContext());

        }

        public void setDeleteListener(TagDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        public void setEditable(boolean editable) {
            // Only shows or hides the delete button; clicks and long presses are unaffected.
            this.editable = editable;
            deleteButton.setVisibility(editable ? VISIBLE : GONE);
        }

    }


    /**
     * Callback from a chip's delete button to the layout that owns the tag list.
     */
    interface TagDeleteListener {
        void onTagDelete(Tag deleted, TagView view);
    }
}
