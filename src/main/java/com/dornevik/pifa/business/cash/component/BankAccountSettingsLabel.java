/*
 * Builds a settings row that inflates its own layout and exposes a title, a read-only text view,
 * an editable field and a trailing icon. When created from XML, it reads a title and a content
 * mode from its attributes and shows either the text view or the edit field to match. Each setter
 * and getter forwards to one bound child view.
 */
package com.dornevik.pifa.business.cash.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class BankAccountSettingsLabel extends RelativeLayout {

    private String contentMode;
    private String title;

    @BindView(R.id.view_bank_settings_label)
    RelativeLayout mRootView;

    @BindView(R.id.label_title)
    TextView mTitleLabel;

    @BindView(R.id.content_text_view)
    TextView mContentTextView;

    @BindView(R.id.content_edit_view)
    EditText mContentEditView;

    @BindView(R.id.next_icon)
    ImageView mNextIconView;


    public BankAccountSettingsLabel(Context context) {
        super(context);
        // Instances created in code skip attribute reading, so contentMode stays null and child
        // visibility is whatever the layout sets.
        initView(context);
    }

    public BankAccountSettingsLabel(Context context, AttributeSet atts) {
        super(context, atts);
        // initView must come first: readAttributes only fills fields, but updateViews touches the
        // bound children, which exist only after inflation and binding.
        initView(context);
        readAttributes(atts);
        updateViews();
    }

    private void updateViews() {
        // contentMode must be set in XML, because equals on a null mode throws. A value other than
        // "1" or "2" leaves both children as the layout defines them.
        if (contentMode.equals("1")) {
            mContentTextView.setVisibility(VISIBLE);
            mContentEditView.setVisibility(GONE);
        } else if (contentMode.equals("2")) {
            mContentTextView.setVisibility(GONE);
            mContentEditView.setVisibility(VISIBLE);
        }

        // An absent or empty title keeps the label text from the layout.
        if (!TextUtils.isEmpty(title)) {
            mTitleLabel.setText(title);
        }
    }

    public void moveCursorToEnd() {
        mContentEditView.setSelection(mContentEditView.getText().length());
    }

    protected void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this view before
        // ButterKnife.bind(this) looks them up.
        inflater.inflate(R.layout.component_bank_settings_label, this, true);
        ButterKnife.bind(this);
    }

    public void addContentTextWatcher(TextWatcher watcher) {
        mContentEditView.addTextChangedListener(watcher);
    }

    protected void readAttributes(AttributeSet attrs) {

        // Reads index 0 as the title and index 1 as the content mode, then recycles the
        // TypedArray.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.BankAccountSettingsLabel);

        contentMode = arr.getString(1);
        title = arr.getString(0);

        arr.recycle();
    }

    public String getContentEditViewText() {
        return mContentEditView.getText().toString();
    }

    public String getContentTextViewText() {
        return mContentTextView.getText().toString();
    }

    @Override
    public void setBackgroundResource(int resId) {
        mRootView.setBackgroundResource(resId);
    }

    public void setContentEditText(String content) {
        mContentEditView.setText(content);
    }

    public void setContentEditViewHint(String content) {
        mContentEditView.setHint(content);
    }

    public void setContentEditViewVisibility(int code) {
        mContentEditView.setVisibility(code);
    }

    public void setContentInputType(int code) {
        mContentEditView.setInputType(code);
    }

    public void setContentTextViewHint(String content) {
        mContentTextView.setHint(content);
    }

    public void setContentTextViewText(String content) {
        mContentTextView.setText(content);
    }

    public void setContentTextViewVisibility(int code) {
        mContentTextView.setVisibility(code);
    }

    public void setNextIconVisibility(int code) {
        mNextIconView.setVisibility(code);
    }

    public void setOnclickListener(View.OnClickListener listenr) {
        mRootView.setOnClickListener(listenr);
    }

    public void setTitle(String title) {
        mTitleLabel.setText(title);
    }
}
