/*
 * A form row with an editable field after the title, configured from UniFormInputItem attributes:
 * text, colors, hint, alignment and an input type code that picks the keyboard class. Type 5 also
 * rewrites the content with two decimals whenever focus changes. getTitleWidth and setTitleWith
 * read and fix the title's width.
 */
package com.youzan.mobile.uniui.form.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.youzan.mobile.uniui.common.color.Colors;
import com.youzan.res.AppResources;

import java.text.DecimalFormat;

/**
 * 表单中的输入框
 */

public class UniFormInputView extends BaseUniItemView {

    private String text;
    private int textSize;
    private int textColor;
    private String hint;
    private int hintColor;
    /**
     * 1 text, 2 number, 3 decimal, 4 phone, 5 amount, 6 email; any other value keeps the EditText
     * default.
     */
    private int inputType;
    /**
     * Created in initAttributes, so it is null until the base constructor reaches that hook;
     * subclasses use it after calling super.initAttributes.
     */
    protected EditText editText;

    public UniFormInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UniFormInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable
                .UniFormInputItem, defStyleAttr, defStyleRes);

        text = typedArray.getString(AppResources.styleable.UniFormInputItem_uni_text);
        textColor = typedArray.getColor(AppResources.styleable.UniFormInputItem_uni_text_color, Colors.TEXT);
        textSize = typedArray.getDimensionPixelSize(AppResources.styleable.UniFormInputItem_uni_text_size, spToPx(14));
        hint = typedArray.getString(AppResources.styleable.UniFormInputItem_uni_item_hint);
        hintColor = typedArray.getColor(AppResources.styleable.UniFormInputItem_uni_item_hint_color, Colors.SECONDARY);
        // 1 and 3 align left, 2 right; any other value also stays left.
        final int inputAlign = typedArray.getInt(AppResources.styleable.UniFormInputItem_uni_item_input_align, 1);
        inputType = typedArray.getInt(AppResources.styleable.UniFormInputItem_uni_item_input_type, 1);

        typedArray.recycle();

        editText = new EditText(context);
        // Weight 1 gives the field the width left after the title, with a 20dp gap to it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(dpToPx(20), 0, 0, 0);
        editText.setLayoutParams(layoutParams);
        int textGravity = Gravity.LEFT;
        if (inputAlign == 1) {
            textGravity = Gravity.LEFT;
        } else if (inputAlign == 2) {
            textGravity = Gravity.RIGHT;
        } else if (inputAlign == 3) {
            textGravity = Gravity.LEFT;
        }
        editText.setGravity(textGravity | Gravity.CENTER_VERTICAL);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        editText.setText(text);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);
        // Replaces the default EditText background, so no underline box is drawn in the row.
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setMaxLines(1);

        // 金额类型：焦点变化时格式化为两位小数
        if (inputType == 5) {
            // Runs on both gaining and losing focus. Blank text or a lone "." becomes empty, and a
            // number is rewritten with two decimals, e.g. "7" becomes "7.00" and "12.5" becomes
            // "12.50"; text that does not parse is left alone.
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    String numberStr = editText.getText().toString().trim();
                    if (".".equals(numberStr) || "".equals(numberStr.trim())) {
                        editText.setText("");
                    } else {
                        try {
                            double amount = Double
                                    .parseDouble(numberStr);
                            DecimalFormat df = new DecimalFormat("#0.00");
                            editText.setText(df.format(amount));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            });
        }
        switch (inputType) {
            // 普通文本
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            // 数字
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // 带小数点的数字、金额
            case 3:
            // Amount shares the decimal keyboard with type 3 and differs only by the focus
            // listener above.
            case 5:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            // 电话号码
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            // 邮箱地址
            case 6:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                break;
            default:
                break;
        }

        // Added last, so it sits after the icon and title.
        addView(editText);
    }

    public void setTitleWith(int width) {
        // Replaces the title's params with a fixed width, dropping earlier margins; titleView
        // exists once construction is done.
        final LayoutParams params = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(params);
    }

    public int getTitleWidth() {
        // Measuring with spec 0 (UNSPECIFIED) gives the title's natural single-line width,
        // independent of the current layout.
        titleView.measure(0, 0);
        return titleView.getMeasuredWidth();
    }
}
