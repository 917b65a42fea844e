/*
 * Shows one SKU row as a name label plus price and stock text inputs, all read and written as
 * plain trimmed strings. The class is marked deprecated. Views are looked up by id after the row
 * layout is inflated, and a focus listener reformats the price when its input loses focus. The
 * stock input has no listener and is never reformatted.
 */
package com.dornevik.pifa.business.product.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.Logger;

@Deprecated
public class SkuPriceStockItemView extends LinearLayout {

    private TextView nameTv;
    private EditText priceEdt;
    private EditText stockEdt;

    /**
     * Stored only to reach the LayoutInflater in the constructor.
     */
    private Context context;

    public SkuPriceStockItemView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        // Inflated without attaching, then bound and added explicitly, so the fields are set
        // before the focus listener is registered.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_sku_price_stock_item_view, this, false);
        bindViews(view);
        addView(view);

        priceEdt.setOnFocusChangeListener(focusChangeListener);
    }

    private void bindViews(View view){
        nameTv = (TextView) view.findViewById(R.id.sku_price_stock_item_name_tv);
        priceEdt = (EditText) view.findViewById(R.id.sku_price_stock_price_edt);
        stockEdt = (EditText) view.findViewById(R.id.sku_price_stock_stock_edt);
    }

    /**
     * On blur, a lone "." is cleared; any other text is parsed and rewritten through DecimalUtils.
     * Empty or non-numeric text throws during parsing, is logged, and stays in the field as typed.
     */
    private final OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String priceStr = priceEdt.getText().toString().trim();
                if (".".equals(priceStr)) {
                    priceEdt.setText("");
                } else {
                    try {
                        double price = Double.parseDouble(priceStr);
                        priceEdt.setText(DecimalUtils.formatDecimal(price));
                    } catch (NumberFormatException e) {
                        Logger.d("ItemTextView", "Item EditText NumberFormatException.");
                    }
                }
            }
        }
    };

    public String getName() {
        return nameTv.getText().toString().trim();
    }

    /**
     * Returns the text as typed, unparsed, so callers get "" for a blank field and may get a lone
     * "." before a blur clears it.
     */
    public String getPrice() {
        return priceEdt.getText().toString().trim();
    }

    public String getStock() {
        return stockEdt.getText().toString().trim();
    }

    public void setName(String name) {
        nameTv.setText(name);
    }

    public void setPrice(String price) {
        priceEdt.setText(price);
    }

    public void setStock(String stock) {
        stockEdt.setText(stock);
    }
}
