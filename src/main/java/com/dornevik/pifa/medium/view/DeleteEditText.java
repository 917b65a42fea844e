/*
 * After each text change, the field puts a clear drawable at its end when it is enabled and not
 * empty, and removes it otherwise. A tap released over that drawable empties the text, which runs
 * the watcher again and drops the mark.
 */
package com.dornevik.pifa.medium.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field with a clear mark at its end while it holds text; tapping the mark empties it.
 */
public class DeleteEditText extends AppCompatEditText {

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style so the field keeps its normal look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearMark();
            }
        });
    }

    private void updateClearMark() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable clear = length() > 0 && isEnabled()
                ? getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
        if (clear != null) {
            int size = (int) getTextSize();
            // Sized to a square of the text size so the mark matches the line.
            clear.setBounds(0, 0, size, size);
        }
        // Keeps whatever start, top and bottom drawables are set and replaces only the end one.
        setCompoundDrawables(drawables[0], drawables[1], clear, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
