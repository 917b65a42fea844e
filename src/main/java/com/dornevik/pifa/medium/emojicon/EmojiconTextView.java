/*
 * Each text set on this view is copied into a spannable builder, given emoji image spans sized to
 * the current text size, and then shown.
 */
package com.dornevik.pifa.medium.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that draws the app's emoji images in place of their characters.
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null skips the span step and goes straight to the superclass.
        if (text == null) {
            super.setText(null, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        EmojiconHandler.addEmojiSpans(getContext(), builder, (int) getTextSize());
        super.setText(builder, type);
    }
}
