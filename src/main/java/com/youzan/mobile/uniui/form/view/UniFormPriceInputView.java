/*
 * A price input row: on top of the input row it attaches a PriceTextWatcher built from
 * uni_max_price and uni_decimal_places. It forces a decimal keyboard and, on every focus change,
 * rewrites the text with exactly that many decimals. setPriceMoreBigListener passes a listener on
 * to the watcher.
 */
package com.youzan.mobile.uniui.form.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.youzan.mobile.uniui.form.watcher.PriceTextWatcher;
import com.youzan.res.AppResources;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 价格输入框表单
 */
public class UniFormPriceInputView extends UniFormInputView {

    private float maxPrice = Float.MAX_VALUE;
    private int decimalPlaces = 2;

    private PriceTextWatcher priceWatcher;

    public UniFormPriceInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UniFormPriceInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Must run first, because it creates editText, which the watcher and listeners below use.
        super.initAttributes(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable
                .UniFormPriceInputView, defStyleAttr, defStyleRes);

        maxPrice = typedArray.getFloat(AppResources.styleable.UniFormPriceInputView_uni_max_price, Float.MAX_VALUE);
        decimalPlaces = typedArray.getInt(AppResources.styleable.UniFormPriceInputView_uni_decimal_places, 2);

        typedArray.recycle();

        priceWatcher = new PriceTextWatcher(editText, maxPrice, decimalPlaces);
        // Final copy of the places count captured by the focus listener.
        final int places = decimalPlaces;
        // Overrides whatever keyboard uni_item_input_type chose.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(priceWatcher);
        // Replaces the focus listener the parent sets for type 5.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String priceString = editText.getText().toString();
                try {
                    // Parsed exactly, so every digit the user typed is kept.
                    BigDecimal price = new BigDecimal(priceString);
                    DecimalFormat format = new DecimalFormat("#0");
                    // Example with places 2: "12.5" becomes "12.50" and "5" becomes "5.00". Empty
                    // or non-numeric text throws and stays unchanged, and the rewritten text also
                    // passes through priceWatcher.
                    format.setMinimumFractionDigits(places);
                    format.setMaximumFractionDigits(places);
                    editText.setText(format.format(price));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setPriceMoreBigListener(PriceTextWatcher.PriceExceedListener listener) {
        // Has effect only once initAttributes has created the watcher.
        if (priceWatcher != null) {
            priceWatcher.setExceedListener(listener);
        }
    }
}
