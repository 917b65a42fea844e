/*
 * A presenter-driven value editor: the fragment only shows and reads widgets, while
 * ValueEditPresenter holds the settings and decides what to show. Arguments come from
 * ValueEditArgumentsBuilder or from the six-value newInstance. onCreate turns them into a new
 * presenter, which registers itself through setPresenter. When the view is ready, the presenter
 * first sets the input type and then fills the widgets. On save, the presenter calls back
 * returnResult with the value, key and changed flag.
 */
package com.dornevik.pifa.medium.components.item;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;

/**
 * 通用字段编辑页
 */
public class ValueEditFragment extends DialogSupportFragment implements
        ValueEditContract.ValueEditContractView {

    @BindView(R.id.frag_value_input_edittext)
    EditText valueInputEdt;

    @BindView(R.id.frag_value_input_textarea)
    EditText valueInputTextArea;

    @BindView(R.id.frag_value_input_tip)
    TextView valueInputTipText;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Assigned only through setPresenter, from the presenter's constructor in onCreate; the later
     * view callbacks rely on it being set by then.
     */
    private ValueEditContract.ValueEditContractPresenter presenter;

    public static ValueEditFragment newInstance(ValueEditArgumentsBuilder builder) {
        ValueEditFragment fragment = new ValueEditFragment();
        fragment.setArguments(builder.toBundle());

        return fragment;
    }

    /**
     * No value_key is written here, so the key that onCreate reads later is null.
     */
    public static ValueEditFragment newInstance(String value, String title, String tip,
                                                int type, String hint, int maxLength) {
        ValueEditFragment fragment = new ValueEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("value_tip", tip);
        bundle.putInt("value_type", type);
        bundle.putString("hint_text", hint);
        bundle.putString("value_title", title);
        bundle.putString("default_value", value);
        bundle.putInt("value_max_length", maxLength);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Unlike setInputType, this moves no focus; setValue later opens the keyboard on the area.
     */
    @Override
    public void showTextArea() {
        valueInputEdt.setVisibility(View.GONE);
        valueInputTextArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMaxLength(int maxLength) {
        // A value of 0 or less leaves both fields unlimited. Any limit goes to both fields because
        // either may be the one shown.
        if (maxLength > 0) {
            valueInputEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            valueInputTextArea.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)});
        }
    }

    @Override
    public void onViewReady(View rootView, Bundle bundle) {
        // The input type is set first so that the field setValue focuses in populateView is
        // already the visible one.
        presenter.configureInputType();
        presenter.populateView();
        setupToolbar(mToolbar);
    }

    @OnClick(R.id.frag_value_input_save)
    void onInputValueSaveBtnClick() {
        presenter.save();
    }

    @Override
    public void setPresenter(ValueEditContract.ValueEditContractPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void setValue(String value, int type) {
        // Type 5 writes to the area and opens the keyboard there; every other type uses the
        // single-line field.
        if (type == 5) {
            valueInputTextArea.setText(value);
            showSoftInput(valueInputTextArea);
        } else {
            valueInputEdt.setText(value);
            showSoftInput(valueInputEdt);
        }
    }

    public void attachPresenter(ValueEditContract.ValueEditContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void returnResult(String value, String key, boolean isChanged) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putString("value_key", key);
        bundle.putBoolean("is_changed", isChanged);
        // Carries the value, key and changed flag under the same keys the Activity-based editor
        // uses in its result intent, then calls pop.
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
    }

    @Override
    public String getValue() {
        // Returns the raw text without trimming, so spaces count in both the saved result and the
        // changed check.
        return valueInputEdt.getText().toString();
    }

    @Override
    public void setInputType(int inputType) {
        valueInputEdt.setInputType(inputType);
        valueInputEdt.setVisibility(View.VISIBLE);
        valueInputEdt.requestFocus();
        valueInputTextArea.setVisibility(View.GONE);
        valueInputTextArea.clearFocus();
    }

    @Override
    public void setHint(String hint) {
        valueInputEdt.setHint(hint);
        valueInputTextArea.setHint(hint);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_value_input;
    }

    @Override
    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            valueInputTipText.setText(tip);
            valueInputTipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTextAreaValue() {
        return valueInputTextArea.getText().toString();
    }

    /**
     * Both presenter hooks called here and in onViewDestroyed are empty in ValueEditPresenter.
     */
    @Override
    protected void initData() {
        presenter.onVisible();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.onInvisible();
    }

    /**
     * @param bundle Notice the bundle is with restore bundle after recreate
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // The fragment must be created through newInstance, because a null arguments bundle would
        // throw on the next line.
        Bundle params = getArguments();
        String defaultValue = params.getString("default_value", "");
        // value_tip goes to the presenter's tip argument, and hint_text goes to its hint argument.
        String hintText = params.getString("value_tip", "");
        int valueType = params.getInt("value_type", 0);
        String valueHint = params.getString("hint_text", "");
        String title = params.getString("value_title", "");
        int maxLength = params.getInt("value_max_length", 0);
        String key = params.getString("value_key");

        // This runs again on every recreation, so the presenter is rebuilt from the arguments
        // rather than from the saved state bundle. Its constructor hands itself to this fragment
        // through setPresenter.
        new ValueEditPresenter(this,
                defaultValue,
                key,
                title,
                hintText,
                valueType,
                valueHint,
                maxLength
        );
    }

    /**
     * Collects settings through chained calls and writes them under the keys onCreate reads. No
     * method sets valueTip or maxLength, so toBundle always writes an empty tip and a 0 limit.
     */
    public static class ValueEditArgumentsBuilder {

        private String valueTip = "";
        private String hintText = "";
        private String title = "";
        private String defaultValue = "";
        /**
         * Defaults to an empty string, so a key never set through key() arrives as "" rather than
         * null.
         */
        private String key = "";
        private int type = 0;
        private int maxLength = 0;

        public ValueEditArgumentsBuilder singleLine() {
            // singleLine and multiLine overwrite the same field, so the last call wins.
            type = 0;
            return this;
        }

        public ValueEditArgumentsBuilder defaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public ValueEditArgumentsBuilder multiLine() {
            type = 5;
            return this;
        }

        public ValueEditArgumentsBuilder key(String key) {
            this.key = key;
            return this;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("value_tip", valueTip);
            bundle.putInt("value_type", type);
            bundle.putString("hint_text", hintText);
            bundle.putString("value_title", title);
            bundle.putString("default_value", defaultValue);
            bundle.putString("value_key", key);
            bundle.putInt("value_max_length", maxLength);

            return bundle;
        }

        public ValueEditArgumentsBuilder hintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public ValueEditArgumentsBuilder title(String title) {
            this.title = title;
            return this;
        }
    }
}
