/*
 * Dialog with one text field, prefilled with text and hint, that reports the trimmed input on
 * confirm. onAttach picks the listener: the target fragment if it implements
 * OnValueConfirmedListener, otherwise the host activity. onCreateDialog inflates the layout and
 * builds the dialog through DialogUtils.buildDialog. Both buttons hide the soft keyboard before
 * dismissing. With no listener, confirm leaves the dialog open.
 */
package com.dornevik.pifa.medium.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.component.DialogUtils;

public class SingleValueEditDialogFragment extends DialogFragment {

    /**
     * Applied to the input field in onCreateDialog.
     */
    private String text;
    private String hint;

    private EditText editText;
    private Activity activity;
    private OnValueConfirmedListener listener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The target fragment is checked first, so it wins when both it and the activity implement
        // the interface.
        if (getTargetFragment() instanceof OnValueConfirmedListener) {
            listener = (OnValueConfirmedListener) getTargetFragment();
        } else if (activity instanceof OnValueConfirmedListener) {
            listener = (OnValueConfirmedListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the dialog provides the container.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_value_input, null);

        editText = (EditText) dialogView.findViewById(R.id.single_value_input_dlg_edt);
        editText.setHint(hint);
        editText.setText(text);

        return DialogUtils.buildDialog(activity,
                dialogView,
                R.string.pf_confirm,
                R.string.pf_cancel,
                R.string.sku_edit_sku_title,
                new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            // Surrounding whitespace is dropped, so "  42 " is passed as "42".
                            String value = editText.getText().toString().trim();
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden while the field still has its window token,
                            // before dismiss tears the window down.
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            listener.onValueConfirmed(value);
                            dismiss();
                        }
                    }
                }, new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        dismiss();
                    }
                }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        if (dialog != null) {
            // onCreateDialog has already run by this point, so getDialog() returns the built
            // dialog and touches outside it cancel it.
            dialog.setCanceledOnTouchOutside(true);

        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public interface OnValueConfirmedListener {
        void onValueConfirmed(String value);
    }
}
