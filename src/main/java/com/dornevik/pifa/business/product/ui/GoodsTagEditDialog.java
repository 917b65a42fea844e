/*
 * Shows a custom dialog with a title and a single text field for a goods tag name, built with
 * DialogUtils.createCustomDialog. Callers configure it through the setters before it is shown,
 * because onCreateDialog reads title, message and the click listener only once, when the dialog is
 * built. The entered text is read back through getTagName, and the soft keyboard is hidden when
 * the view is torn down.
 */
package com.dornevik.pifa.business.product.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.base.BaseDialogFragment;
import com.youzan.mobile.core.component.DialogUtils;

/**
 * @desc 商品标签编辑对话框
 */
public class GoodsTagEditDialog extends BaseDialogFragment {

    private Activity activity;
    private String title;
    private String message;
    private String tagName = "";
    private EditText tagNameInput;
    private DialogUtils.OnDialogButtonClickListener buttonClickListener;
    private DismissListener dismissListener;

    public void setButtonClickListener(DialogUtils.OnDialogButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }


    public interface DismissListener {
        void onDismissed();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads the live input field and trims surrounding whitespace, so "  sale " yields "sale".
     * tagNameInput is only assigned in onCreateDialog, so this must not be called before the
     * dialog has been created.
     */
    public String getTagName() {
        return tagNameInput.getText().toString().trim();
    }

    public static GoodsTagEditDialog newInstance() {
        GoodsTagEditDialog fragment = new GoodsTagEditDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept for inflating the layout, building the dialog and reaching the input method service
        // later in the lifecycle.
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_goods_tag_edit, null);
        TextView textTitle = (TextView) view.findViewById(R.id.dialog_goods_edit_title);
        textTitle.setText(title);
        tagNameInput = (EditText) view.findViewById(R.id.dialog_goods_edit_tag_name);
        tagNameInput.setText(tagName);
        // The cancel label comes from resources, and buttonClickListener receives the button
        // presses. The message is passed through as given.
        return DialogUtils.createCustomDialog(activity, view, message, activity.getString(R.string.pf_cancel), buttonClickListener, null, false);
    }

    @Override
    public void onDestroyView() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the input field's window token before super.onDestroyView runs.
        imm.hideSoftInputFromWindow(tagNameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener is optional. With none set, dismissal goes straight to the base class.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        super.onDismiss(dialogInterface);
    }
}
