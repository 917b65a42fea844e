/*
 * Shows one value for editing, in either a single-line field or a multi-line area picked by an
 * integer type, and reports the trimmed text back to its activity. newInstance stores the settings
 * both in fields and in the arguments bundle. setupViews reads them back, applies the length
 * limit, tip, hint and text, wires the save button, and last calls configureInput to pick the
 * visible field. isChanged and getValue read whichever field the type selects, so they must only
 * run after setupViews.
 */
package com.dornevik.pifa.medium.components.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.youzan.mobile.core.utils.Logger;

/**
 * Edits one value in either the single-line field or the multi-line area, chosen by type. Its
 * settings are kept in the fragment arguments set by newInstance and read back in setupViews.
 */
@Deprecated
public class ItemValueEditFragment extends BaseFragment {

    @BindView(R.id.frag_value_input_edittext)
    EditText valueInputEdt;

    @BindView(R.id.frag_value_input_textarea)
    EditText valueInputTextArea;

    @BindView(R.id.frag_value_input_tip)
    TextView valueInputTipText;

    @BindView(R.id.frag_value_input_save)
    Button btnSave;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * These are set by newInstance and again from the arguments in setupViews; a fragment rebuilt
     * by the system has only the arguments copy.
     */
    private String originalValue, title, tip, hint;

    private int type, maxLength;
    private String key;

    public static ItemValueEditFragment newInstance(String value, String title, String tip,
                                                    int type, String hint, String key, int maxLength) {
        ItemValueEditFragment fragment = new ItemValueEditFragment();
        fragment.originalValue = value;
        fragment.title = title;
        fragment.tip = tip;
        fragment.type = type;
        fragment.hint = hint;
        fragment.key = key;
        fragment.maxLength = maxLength;

        // The arguments bundle lets the settings survive when the system recreates the fragment
        // with its no-argument constructor, which leaves the fields above unset.
        Bundle args = new Bundle();
        args.putString("originalValue", value);
        args.putString("title", title);
        args.putString("tip", tip);
        args.putInt("type", type);
        args.putString("hint", hint);
        args.putString("key", key);
        args.putInt("maxLength", maxLength);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shows the single-line field with the given input type, hides the multi-line area, and moves
     * focus to the shown field.
     */
    private void applyInputType(int inputType) {
        valueInputEdt.setInputType(inputType);
        valueInputEdt.setVisibility(View.VISIBLE);
        valueInputEdt.requestFocus();
        valueInputTextArea.setVisibility(View.GONE);
        valueInputTextArea.clearFocus();
    }

    private void configureInput() {
        // Types 1 and 3 map to the same number input. Any type outside 0 to 5 changes nothing, so
        // both fields keep their layout visibility.
        switch (type) {
            case 0: // 正常的代表string类型
                applyInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                applyInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2: // 代表小数类型数字
                applyInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            case 3:
                applyInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 4:
                applyInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 5: // 代表多行string类型
                showTextArea();
                break;
        }
    }

    private void showTextArea() {
        valueInputEdt.setVisibility(View.GONE);
        valueInputEdt.clearFocus();
        valueInputTextArea.setVisibility(View.VISIBLE);
        // setupViews has already set this text, so setting it again here leaves the same value.
        valueInputTextArea.setText(originalValue);
        valueInputTextArea.requestFocus();
    }

    @Override
    public void setupViews(View view) {
        Bundle args = getArguments();
        // When there are no arguments, the fields set by newInstance stay as they are.
        if (args != null) {
            originalValue = args.getString("originalValue");
            title = args.getString("title");
            tip = args.getString("tip");
            type = args.getInt("type");
            hint = args.getString("hint");
            key = args.getString("key");
            maxLength = args.getInt("maxLength");
        }
        mToolbar.setVisibility(View.GONE);

        // A maxLength of 0 or less adds no filter, so input length is unlimited. With maxLength
        // 20, both fields stop typed or pasted text at 20 characters.
        if (maxLength > 0) {
            valueInputEdt.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)});
            valueInputTextArea.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)});
        }

        if (!TextUtils.isEmpty(tip)) {
            valueInputTipText.setText(tip);
            valueInputTipText.setVisibility(View.VISIBLE);
        }
        // Hint and text go to both fields because configureInput, which runs last, decides which
        // one is shown.
        valueInputEdt.setHint(hint);
        valueInputEdt.setText(originalValue); //default value

        valueInputTextArea.setHint(hint);
        valueInputTextArea.setText(originalValue); //default value

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemValueEditFragment.this.hideKeyboard();
                // With a null originalValue, a click only hides the keyboard and the screen stays
                // open.
                if (originalValue != null) {
                    String result = getValue();

                    Intent i = new Intent();
                    i.putExtra("value", result);
                    // This compares against the trimmed text, so an originalValue of "abc" with
                    // "abc " typed gives false.
                    i.putExtra("is_changed", !originalValue.equals(result));
                    i.putExtra("value_key", key);
                    activity.setResult(242, i);
                    Logger.info("ValueInput log", "result:" + result + ", key:" + key);

                    activity.finish();
                }
            }
        });

        // Runs after the text setup so its focus request lands on the field that stays visible.
        configureInput();
    }

    /**
     * Trims before comparing, so added surrounding spaces alone do not count as a change. Type 5
     * reads the area; any other type reads the single-line field.
     */
    public boolean isChanged() {
        if (type == 5) {
            return !originalValue.equals(valueInputTextArea.getText().toString().trim());
        }
        return !originalValue.equals(valueInputEdt.getText().toString().trim());
    }

    public String getValue() {
        if (type == 5) {
            return valueInputTextArea.getText().toString().trim();
        }
        return valueInputEdt.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_value_input;
    }

    public void hideKeyboard() {
        try {
            // Any Throwable from getting the service or hiding the keyboard is caught and ignored,
            // so callers such as onBackPressed and onDestroy carry on either way.
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(valueInputTipText.getWindowToken(), 0);
        } catch (Throwable e) {
        }
    }
}
