/*
 * Edits an EditText as an emoji keyboard would: sends a synthetic delete key, or puts an emoji's
 * text at the cursor or over the selection.
 */
package com.dornevik.pifa.medium.emojicon;

import android.view.KeyEvent;
import android.widget.EditText;

public class EmojiconInputHelper {

    public static void backspace(final EditText editText) {
        // Action 0 is ACTION_DOWN, so the view handles it as a DEL key press.
        final KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }

    /**
     * 表情转换
     *
     * @param editText 输入框
     * @param emojicon 转换表情
     */
    public static void input(final EditText editText, final Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        final int start = editText.getSelectionStart();
        final int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            // min and max cover a selection made backwards, where start lies after end.
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }
}
