/*
 * Turns emoji text inside a Spannable into image spans sized by the caller, using two static
 * lookup tables: one keyed by single chars in the U+E000 to U+EFFF block and one keyed by full
 * code points. addEmojiSpans first strips its own earlier spans, then walks the text and places
 * one EmojiconSpan over each char or code point it can match.
 */
package com.dornevik.pifa.medium.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.util.SparseIntArray;

import com.dornevik.pifa.R;

import java.util.HashMap;

public final class EmojiconHandler {

    private static final HashMap<String, Integer> unicodeNames = new HashMap<String, Integer>();

    /**
     * Both tables return 0 for a missing key, and the scan below treats 0 as no drawable.
     */
    private static final SparseIntArray codePointDrawables = new SparseIntArray(846);
    private static final SparseIntArray charDrawables = new SparseIntArray(471);

    static {
        // 码点 -> 本地提供的Drawable
        codePointDrawables.put(0x1F604, R.drawable.emoji_1f604);
        codePointDrawables.put(0x1F637, R.drawable.emoji_1f637);
        codePointDrawables.put(0x1F602, R.drawable.emoji_1f602);
        codePointDrawables.put(0x1F61D, R.drawable.emoji_1f61d);
        codePointDrawables.put(0x1F632, R.drawable.emoji_1f632);
        codePointDrawables.put(0x1F633, R.drawable.emoji_1f633);
        codePointDrawables.put(0x1F631, R.drawable.emoji_1f631);
        codePointDrawables.put(0x1F614, R.drawable.emoji_1f614);
        codePointDrawables.put(0x1F609, R.drawable.emoji_1f609);
        codePointDrawables.put(0x1F60C, R.drawable.emoji_1f60c);

        codePointDrawables.put(0x1F612, R.drawable.emoji_1f612);
        codePointDrawables.put(0x1F613, R.drawable.emoji_1f613);
        codePointDrawables.put(0x1F60D, R.drawable.emoji_1f60d);
        codePointDrawables.put(0x1F47F, R.drawable.emoji_1f47f);
        codePointDrawables.put(0x1F44D, R.drawable.emoji_1f44d);
        codePointDrawables.put(0x1F44E, R.drawable.emoji_1f44e);
        codePointDrawables.put(0x1F44C, R.drawable.emoji_1f44c);
        // U+270C fits in one char, so the code-point scan matches it with charCount 1.
        codePointDrawables.put(0x270C, R.drawable.emoji_270c);
        codePointDrawables.put(0x1F64F, R.drawable.emoji_1f64f);
        codePointDrawables.put(0x1F4A9, R.drawable.emoji_1f4a9);
    }

    private static int codePointDrawable(final Context context, final int codePoint) {
        return codePointDrawables.get(codePoint);
    }

    /**
     * 表情转换
     *
     * @param context   上下文
     * @param spannable 文字
     * @param size      大小
     */
    public static void addEmojiSpans(final Context context, final Spannable spannable, final int size) {
        if (spannable != null) {
            final int length = spannable.length();

            // Removing earlier EmojiconSpans first lets the method run again on edited text
            // without stacking spans.
            final EmojiconSpan[] existingSpans = spannable.getSpans(0, length, EmojiconSpan.class);
            int existingSpanIndex;
            for (existingSpanIndex = 0; existingSpanIndex < existingSpans.length; existingSpanIndex++) {
                spannable.removeSpan(existingSpans[existingSpanIndex]);
            }

            existingSpanIndex = 0;

            while (existingSpanIndex < length) {

                int drawableId;
                int charCount;

                final char character = spannable.charAt(existingSpanIndex);

                if (isEmojiChar(character)) {
                    drawableId = getCharDrawable(character);
                    // A char without a table entry gets charCount 0 here, which sends it on to the
                    // code-point lookup below.
                    charCount = drawableId == 0 ? 0 : 1;
                } else {
                    drawableId = 0;
                    charCount = 0;
                }

                // 单字符未匹配时按码点查找
                if (drawableId == 0) {
                    final int codePoint = Character.codePointAt(spannable, existingSpanIndex);
                    // charCount is 2 for a surrogate pair and 1 otherwise, so the loop always
                    // moves forward. Example: in "a😄", index 0 gives 0x61 and advances 1; index 1
                    // gives 0x1F604, charCount 2, and a span over 1 to 3.
                    charCount = Character.charCount(codePoint);
                    // Latin-1 code points, 255 and below, skip the table lookup entirely.
                    if (codePoint > 255) {
                        drawableId = codePointDrawable(context, codePoint);
                    }

                    if (drawableId == 0 && existingSpanIndex + charCount < length) {
                        // 读取后续码点，但不计入长度
                        Character.codePointAt(spannable, existingSpanIndex + charCount);
                    }
                }

                if (drawableId > 0) {
                    spannable.setSpan(new EmojiconSpan(context, drawableId, size), existingSpanIndex,
                            existingSpanIndex + charCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Advancing by charCount steps over the low surrogate of a pair, so it is never
                // scanned alone.
                existingSpanIndex += charCount;
            }
        }
    }

    private static boolean isEmojiChar(final char character) {
        // Chars whose top four bits are 0xE, that is U+E000 to U+EFFF, qualify; for example 0xE001
        // >> 12 is 0xE.
        return (character >> 12) == 0xE;
    }

    private static int getCharDrawable(final char character) {
        return charDrawables.get(character);
    }
}
