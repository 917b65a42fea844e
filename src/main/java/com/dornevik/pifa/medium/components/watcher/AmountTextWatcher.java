package com.dornevik.pifa.medium.components.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to a maximum and a number of decimals: a digit past the allowed decimals, or
 * one that takes the amount over the maximum, is taken back as it is typed.
 */
public class AmountTextWatcher implements TextWatcher {

    public interface Listener {
        void onExceedLimit();

        void onWithinLimit();
    }

    private final EditText editText;
    private final float max;
    private final int decimals;
    private Listener listener;
    private String before = "";

    public AmountTextWatcher(EditText editText, float max, int decimals) {
        this.editText = editText;
        this.max = max;
        this.decimals = decimals;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        boolean tooPrecise = dot >= 0 && text.length() - dot - 1 > decimals;
        boolean tooBig = false;
        try {
            tooBig = !text.isEmpty() && !".".equals(text) && Float.parseFloat(text) > max;
        } catch (NumberFormatException ignored) {
            // not a number yet, e.g. "1.2.": left to the field's checks on submit
        }
        if (tooPrecise || tooBig) {
            editText.removeTextChangedListener(this);
            editText.setText(before);
            editText.setSelection(before.length());
            editText.addTextChangedListener(this);
            if (tooBig && listener != null) {
                listener.onExceedLimit();
            }
        } else if (listener != null) {
            listener.onWithinLimit();
        }
    }
}
