/*
 * Dialog fragment that asks for a number: it shows title and tip string resources and an input
 * prefilled with a default value. Confirm parses the input and passes the int to the listener, and
 * cancel notifies the listener. The resources and default value go into both fields and the
 * argument bundle, so a re-created fragment can read them back in onCreateDialog. The listener is
 * held only in a field, and every callback checks it for null. The keyboard is hidden when the
 * dialog is dismissed.
 */
package com.dornevik.pifa.business.shop.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.base.BaseDialogFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.StringUtils;

public class ShopPurchaseNumDialog extends BaseDialogFragment {

    @BindView(R.id.dlg_shop_purchase_num_edt)
    EditText mNumEdt;
    @BindView(R.id.dlg_shop_purchase_tips)
    TextView mTipsTv;

    private int tipsRes;
    private int titleRes;
    private Activity activity;
    private String defaultNum;

    /**
     * Fields are set directly for immediate use; the bundle copies are what onCreateDialog reads
     * when arguments exist.
     */
    public static ShopPurchaseNumDialog newInstance(@StringRes int titleRes,@StringRes int tipsRes, String defaultNum, OnPurchaseNumListener listener) {
        ShopPurchaseNumDialog dialog = new ShopPurchaseNumDialog();
        dialog.tipsRes = tipsRes;
        dialog.titleRes = titleRes;
        dialog.defaultNum = defaultNum;
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putInt("tipsRes", tipsRes);
        args.putInt("titleRes", titleRes);
        args.putString("defaultNum", defaultNum);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments take precedence over the fields, since a fragment rebuilt from saved state has
        // only its bundle.
        Bundle args = getArguments();
        if (args != null) {
            tipsRes = args.getInt("tipsRes");
            titleRes = args.getInt("titleRes");
            defaultNum = args.getString("defaultNum");
        }
        // Uses the activity stored in onAttach, so this runs only after attachment.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_shop_purchase_num_settings, null);
        ButterKnife.bind(this, view);

        mTipsTv.setText(tipsRes);
        mNumEdt.setText(defaultNum);
        // defaultNum must not be null here. When it is non-empty the whole text is selected, so
        // typing replaces it instead of appending.
        if (defaultNum.length() > 0) {
            mNumEdt.setSelection(0, mNumEdt.getText().length());
        }

        return DialogUtils.createResButtonDialog(activity, view, R.string.pf_confirm, R.string.pf_cancel, titleRes,
                new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            // Empty input yields 0; otherwise the trimmed text is parsed, so " 12
                            // " gives 12. Text that is not an integer makes Integer.valueOf throw
                            // NumberFormatException.
                            int num = StringUtils.isEmpty(mNumEdt.getText().toString())
                                    ? 0 : Integer.valueOf(mNumEdt.getText().toString().trim());
                            listener.onConfirm(num);
                        }
                    }
                }, new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard through the input's window token before the fragment's own dismiss
        // handling runs.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNumEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.onDismiss(dialog);
    }

    private OnPurchaseNumListener listener;

    public interface OnPurchaseNumListener {
        void onConfirm(int number);
        void onCancel();
    }
}
