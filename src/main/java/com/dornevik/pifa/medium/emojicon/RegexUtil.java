/*
 * Wraps each web address in the text in a link span and a colour span over the same range.
 */
package com.dornevik.pifa.medium.emojicon;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Message text with its web links coloured and clickable.
 */
public final class RegexUtil {

    private RegexUtil() {
    }

    public static Spannable toSpannable(String text, int linkColor) {
        // Null text gives an empty spannable instead of a failure.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        while (matcher.find()) {
            // The matched text itself is the link target; exclusive bounds keep text typed at
            // either edge out of the link.
            spannable.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(linkColor), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
