/*
 * Shows a confirm/cancel dialog with a price field and a stock field for editing several SKUs at
 * once, and hands the trimmed texts to a registered callback on confirm. The price and stock
 * fields are written into the inputs when the dialog is built. The price input is normalised when
 * it loses focus, and the soft keyboard is hidden on dismiss.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.base.BaseDialogFragment;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.Logger;

/**
 * 批量编辑 sku 属性
 */
public class ProductSkuMultiEditDialogFragment extends BaseDialogFragment {

    /**
     * Kept from onAttach. onCreateDialog and onDismiss both use it, so they rely on attachment
     * having happened first.
     */
    private Activity activity;
    @BindView(R.id.sku_multi_dlg_price_edt)
    EditText skuPriceEdt;
    @BindView(R.id.sku_multi_dlg_stock_edt)
    EditText skuStockEdt;

    private SkuMultipleEditCallback callback;

    private String price;
    private String stock;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_fragment_sku_multiple_edit, null);
        ButterKnife.bind(this, view);

        skuPriceEdt.setOnFocusChangeListener(priceFocusListener);

        skuPriceEdt.setText(price);
        skuStockEdt.setText(stock);

        // Confirm passes the trimmed texts unchanged, possibly empty, and does nothing without a
        // callback. Cancel has no listener.
        return DialogUtils.createResButtonDialog(activity, view, R.string.pf_confirm, R.string.pf_cancel,
                R.string.sku_multiple_edit_dlg_title,
                new DialogUtils.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (callback != null) {
                            String newPrice = skuPriceEdt.getText().toString().trim();
                            String newStock = skuStockEdt.getText().toString().trim();
                            callback.onSkuMultipleEdit(newPrice, newStock);
                        }
                    }
                }, null, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the stock field's window token before the superclass handles
        // the dismiss.
        imm.hideSoftInputFromWindow(skuStockEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.onDismiss(dialog);
    }

    private final View.OnFocusChangeListener priceFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus loss a lone "." is cleared. Other text is parsed and reformatted by
            // DecimalUtils, e.g. "12.5" parses to 12.5. Text that does not parse, including empty
            // text, is left as it is and only logged.
            if (!hasFocus) {
                String text = skuPriceEdt.getText().toString().trim();
                if (".".equals(text)) {
                    skuPriceEdt.setText("");
                } else {
                    try {
                        double d = Double.parseDouble(text);
                        skuPriceEdt.setText(DecimalUtils.formatDecimal(d));
                    } catch (NumberFormatException e) {
                        Logger.d("ItemTextView", "Item EditText NumberFormatException.");
                    }
                }
            }
        }
    };


    /**
     * Must be set before confirm is pressed, otherwise the edit is discarded.
     */
    public void setSkuMultipleEditCallback(SkuMultipleEditCallback skuMultipleEditCallback){
        callback = skuMultipleEditCallback;
    }

    public interface SkuMultipleEditCallback {
        void onSkuMultipleEdit(String price, String stock);
    }

}
