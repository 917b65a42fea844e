// Stand-in for the maker's rich-text editor library (com.youzan.hulkeditor, not served): an edit
// field whose text is read and written as HTML (bold, colour, images; read back URL-encoded, as the
// editor's page hands it and its callers decode), with the decoration of the cursor's position
// reported as "TEXTCOLOR=#rrggbb&BOLD". Called members only.
package com.youzan.hulkeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class HulkRichEditor extends AppCompatEditText {

    public enum DecorationType {
        BOLD, TEXTCOLOR
    }

    public interface OnDecorationChangeListener {
        void onDecorationChanged(String text, List<DecorationType> types);
    }

    public interface OnRemoveImageListener {
        void onRemoveImage(String image);
    }

    private OnDecorationChangeListener decorationListener;
    private OnRemoveImageListener removeImageListener;
    private int textColor = Color.BLACK;

    public HulkRichEditor(Context context) {
        this(context, null);
    }

    public HulkRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDecorationChangeListener(OnDecorationChangeListener listener) {
        this.decorationListener = listener;
    }

    public void setRemoveImageListener(OnRemoveImageListener listener) {
        this.removeImageListener = listener;
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setEditorHeight(int height) {
        setMinHeight(height);
    }

    public void setDefaultTextColor(int color) {
        // Because setTextColor is overridden, a call made while text is selected colours only that
        // selection and leaves the view's own text colour as it was. textColor, which report falls
        // back to, still changes.
        textColor = color;
        setTextColor(color);
    }

    public void focusEditor() {
        requestFocus();
    }

    public void setHtml(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }

    public String getHtml() {
        Editable text = getText();
        return text == null ? "" : Uri.encode(Html.toHtml(text));
    }

    /** Bold on or off for the selection. */
    public void toggleBold() {
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (text == null || start < 0 || start == end) {
            return;
        }
        StyleSpan[] spans = text.getSpans(start, end, StyleSpan.class);
        boolean bold = false;
        for (StyleSpan span : spans) {
            if (span.getStyle() == Typeface.BOLD) {
                text.removeSpan(span);
                bold = true;
            }
        }
        if (!bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        report();
    }

    /** The colour of the selection. */
    @Override
    public void setTextColor(int color) {
        // Unlike TextView.setTextColor, which recolours all of the view's text, this override
        // colours only the selected range when the selection is not empty, and makes the platform
        // call only when nothing is selected.
        Editable text = getText();
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (text != null && start >= 0 && start != end) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            report();
        } else {
            super.setTextColor(color);
        }
    }

    public void insertImage(String url, String alt) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int at = Math.max(getSelectionStart(), 0);
        text.insert(at, "\uFFFC");
        text.setSpan(new ImageSpan(new ColorDrawable(Color.LTGRAY), url), at, at + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void removeImage(String url) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            if (url != null && url.equals(span.getSource())) {
                int start = text.getSpanStart(span);
                text.removeSpan(span);
                text.delete(start, start + 1);
                if (removeImageListener != null) {
                    removeImageListener.onRemoveImage(url);
                }
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        report();
    }

    private void report() {
        Editable text = getText();
        if (decorationListener == null || text == null) {
            return;
        }
        int at = Math.max(getSelectionStart(), 0);
        List<DecorationType> types = new ArrayList<>();
        int color = textColor;
        for (ForegroundColorSpan span : text.getSpans(at, at, ForegroundColorSpan.class)) {
            color = span.getForegroundColor();
        }
        types.add(DecorationType.TEXTCOLOR);
        StringBuilder state = new StringBuilder(String.format("TEXTCOLOR=#%06X", color & 0xFFFFFF));
        for (StyleSpan span : text.getSpans(at, at, StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                types.add(DecorationType.BOLD);
                state.append("&BOLD");
                break;
            }
        }
        decorationListener.onDecorationChanged(state.toString(), types);
    }
}
