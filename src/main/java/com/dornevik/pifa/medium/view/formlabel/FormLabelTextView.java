/*
 * Shows a form row whose value is either a read-only text view or an editable field, chosen by
 * FormLabelView styleable attributes that also set input type, length limit, alignment and icon.
 * The constructor reads the attributes into fields, applyDisplayConfig turns them into view
 * settings, and the focus listeners later use the same inputType and hint fields. Text setters
 * write both the editor and the text view so the visible one always carries the value, and getText
 * reads the editor.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.dornevik.pifa.AppAttrs;
import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.ImageLoader;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.yzimg.YzImgView;

public class FormLabelTextView extends LinearLayout {
    private Context context;
    TextView titleView;
    EditText editText;
    YzImgView leftIcon;
    TextView textView;

    private String title;
    private String hint;
    private String text;
    private int displayMode;
    // 5 marks a decimal input that is reformatted when it loses focus
    private int inputType;
    private int maxLength;
    /**
     * Installed for end-aligned editors. On focus it clears the hint and brings up the keyboard;
     * on blur it restores the hint and, for inputType 5, reformats the number entered.
     */
    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                editText.setHint("");
                showKeyboard();
            } else {
                editText.setHint(hint);
                String editTextString = editText.getText().toString().trim();
                if (inputType == 5) {
                    // A lone dot cannot be parsed, so it is cleared instead. Trimmed empty text
                    // fails the parse below and is only logged, leaving the text as it is.
                    if (".".equals(editTextString)) {
                        editText.setText("");
                    } else {
                        try {
                            double editDouble = Double.parseDouble(editTextString);
                            editText.setText(DecimalUtils.formatDecimal(editDouble));
                        } catch (NumberFormatException e) {
                            Logger.e("ItemTextView", "Item EditText NumberFormatException.");
                        }
                    }
                }
            }
        }
    };
    /**
     * Installed for start-aligned editors. It neither touches the hint nor shows the keyboard, and
     * only does the inputType 5 reformat on blur.
     */
    private final View.OnFocusChangeListener plainFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String editTextString = editText.getText().toString().trim();

                if (inputType == 5) {
                    if (".".equals(editTextString)) {
                        editText.setText("");
                    } else {
                        try {
                            double editDouble = Double.parseDouble(editTextString);
                            editText.setText(DecimalUtils.formatDecimal(editDouble));
                        } catch (NumberFormatException e) {
                            Logger.e("ItemTextView", "Item EditText NumberFormatException.");
                        }
                    }
                }
            }
        }
    };

    public FormLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.layout_fromlabel_edittext, this, false);

        titleView = (TextView) view.findViewById(R.id.formlabel_item_edittext_title);
        editText = (EditText) view.findViewById(R.id.formlabel_item_edittext_input);
        leftIcon = (YzImgView) view.findViewById(R.id.formlabel_item_edittext_left_icon);
        textView = (TextView) view.findViewById(R.id.formlabel_item_textview_text);

        TypedArray t = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.FormLabelView);
        title = t.getString(0);
        hint = t.getString(1);
        text = t.getString(2);
        // Defaults are displayMode 1 (text view), inputType 1 (text) and maxLength 0 (no limit).
        // Index 8 is the left icon and index 9 the alignment.
        displayMode = t.getInteger(4, 1);
        inputType = t.getInteger(5, 1);
        maxLength = t.getInteger(6, 0);
        int leftIconResId = t.getResourceId(8, 0);
        // With no icon attribute the icon is hidden; when one is present, the icon keeps the
        // layout's visibility.
        if (leftIconResId > 0) {
            leftIcon.setImageResource(leftIconResId);
        } else {
            leftIcon.setVisibility(View.GONE);
        }

        int textColor = t.getColor(3, this.context.getResources().getColor(R.color.pf_text_normal));
        editText.setTextColor(textColor);

        // Alignment 1 puts the editor's text at the start edge and uses the plain listener. Any
        // other value, the default 2 included, aligns it to the end and uses the hint-clearing
        // listener.
        int gravity = t.getInteger(9, 2);
        if (1 == gravity) {
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setOnFocusChangeListener(plainFocusListener);
        } else {
            editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            editText.setOnFocusChangeListener(focusListener);
        }

        titleView.setText(title);
        editText.setHint(hint);
        editText.setText(text);
        textView.setText(text);
        textView.setHint(hint);
        applyDisplayConfig();
        t.recycle();
        addView(view);
    }

    /**
     * Called once from the constructor. A displayMode other than 1 or 2, or an inputType outside 1
     * to 5, leaves that part as the layout defined it, and a maxLength of 0 or below adds no
     * filter.
     */
    private void applyDisplayConfig() {
        // 1 shows the plain text view, 2 shows the editor
        switch (displayMode) {
            case 1:
                editText.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                break;
            case 2:
                editText.setVisibility(VISIBLE);
                textView.setVisibility(GONE);
                break;
        }
        // 1 text, 2 number, 3 and 5 decimal, 4 phone
        switch (inputType) {
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
            case 5:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
        if (maxLength > 0) {
            // Replaces any filters already on the editor with this single length limit.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    protected void showKeyboard() {
        // Called from the focus listener once the editor has focus. The keyboard request is posted
        // 200 ms later on the editor, and SHOW_FORCED keeps the keyboard open until the user
        // closes it.
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setItemTextHint(String textHint) {
        // Does not change the stored hint, so focusListener puts the attribute hint back on blur.
        editText.setHint(textHint);
        textView.setHint(textHint);
    }

    public void setLeftIcon(int resId) {
        // Leaves visibility as it is, so an icon hidden for lack of an attribute stays hidden; the
        // String overload behaves the same way.
        leftIcon.setImageResource(resId);
    }

    public void setLeftIcon(String src) {
        ImageLoader
                .getInstance()
                .with(getContext())
                .load(src)
                .into(leftIcon)
                .placeholder(R.mipmap.image_default_empty)
                .start();
    }

    public void setText(int text) {
        // The int is a string resource id, and this path skips the inputType 5 normalization done
        // by the String overload.
        editText.setText(text);
        textView.setText(text);
    }

    /**
     * With inputType 5, text is normalized to the plain decimal form of the parsed double rather
     * than formatDecimal, so "3" becomes "3.0". A lone "." becomes empty.
     */
    public void setText(String text) {
        if (inputType == 5) {
            if (".".equals(text)) {
                text = "";
            } else {
                try {
                    double editDouble = Double.parseDouble(text);
                    // toPlainString never uses exponent form; for example, 1e7 gives "10000000"
                    // where Double.toString would give "1.0E7".
                    text = BigDecimal.valueOf(editDouble).toPlainString();
                } catch (NumberFormatException e) {
                    // Unparsable text is logged and then set unchanged.
                    Logger.e("ItemTextView", "Item EditText NumberFormatException.");
                }
            }
        }
        editText.setText(text);
        textView.setText(text);
    }
}
