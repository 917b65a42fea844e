/*
 * Shows a dialog with a title and one text field. The content comes from a custom layout, which
 * DialogUtils wraps with a confirm button labelled by the caller and a cancel button.
 * onCreateDialog reads the title, the confirm text and the listener once, so callers must set them
 * before the dialog is shown; getTagName then reads the field. When the view is destroyed the soft
 * keyboard is hidden, and on dismiss an optional callback runs before the framework's own
 * handling.
 */
package com.dornevik.pifa.business.product.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.base.BaseDialogFragment;
import com.youzan.mobile.core.component.DialogUtils;

/**
 * 商品标签名输入 dialog
 */
public class InputDialog extends BaseDialogFragment {

    /**
     * Created in onCreateDialog; getTagName and onDestroyView use it directly, so the dialog must
     * already have been built.
     */
    private EditText mTagNameEdit;

    /**
     * Captured in onAttach and used for inflation, for the cancel string and for the input method
     * service.
     */
    private Activity mActivity;

    /**
     * Prefilled into the text field; it is empty unless changed.
     */
    private String mInitialTagName = "";

    private String mDialogTitle;

    private String mConfirmText;

    private DialogUtils.OnDialogButtonClickListener mButtonClickListener;

    private DismissCallback mDismissCallback;

    /**
     * 对话框销毁时的回调
     */
    public interface DismissCallback {
        /**
         * 对话框被销毁时调用
         */
        public void onDismissed();
    }

    /**
     * The arguments bundle stays empty; the title, confirm text and listener live only in fields
     * that are set afterward.
     */
    public static InputDialog newInstance() {
        InputDialog dialog = new InputDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    public void setButtonClickListener(DialogUtils.OnDialogButtonClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;
    }

    public void setDialogTitle(String dialogTitle) {
        this.mDialogTitle = dialogTitle;
    }

    public String getTagName() {
        // The text is trimmed, so "  red  " gives "red" and a field of only spaces gives "".
        return mTagNameEdit.getText().toString().trim();
    }

    public void setConfirmText(String positiveText) {
        mConfirmText = positiveText;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Inflated with no parent because the view is handed to the dialog helper as its content.
        View dialogView = inflater.inflate(R.layout.dialog_goods_tag_edit, null);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.dialog_goods_edit_title);
        titleTv.setText(mDialogTitle);
        mTagNameEdit = (EditText) dialogView.findViewById(R.id.dialog_goods_edit_tag_name);
        mTagNameEdit.setText(mInitialTagName);
        return DialogUtils.createTextButtonDialog(mActivity, dialogView, mConfirmText, mActivity
                .getString(R.string.pf_cancel), mButtonClickListener, null, false);
    }

    /**
     * 在对话框消失是先隐藏软键盘
     */
    @Override
    public void onDestroyView() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This runs before super.onDestroyView, while the field still has its window token.
        inputMethodManager.hideSoftInputFromWindow(mTagNameEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback is optional; when none is set, dismissal goes straight to the framework.
        if (mDismissCallback != null) {
            mDismissCallback.onDismissed();
        }
        super.onDismiss(dialog);
    }
}
