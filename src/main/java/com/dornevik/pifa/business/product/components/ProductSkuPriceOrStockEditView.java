/*
 * Builds a form row with a title and two numeric inputs, one for a price and one for a stock
 * count, and lets callers read and write both as numbers. The constructor inflates the layout,
 * binds fields with ButterKnife and then configures input types, length limits and focus
 * listeners. When the price field loses focus its text is normalised through DecimalUtils and the
 * formatted string goes to the price listener; when the stock field loses focus its raw text goes
 * to the stock listener. Getters return -1 for blank input, and the setters write blank text for
 * values they treat as unset.
 */
package com.dornevik.pifa.business.product.components;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.Logger;
import com.youzan.mobile.core.utils.StringUtils;

public class ProductSkuPriceOrStockEditView extends LinearLayout {
    @BindView(R.id.product_sku_stock_edit_view_input_edt)
    EditText mSkuStockEdt;
    @BindView(R.id.product_sku_price_edit_view_input_edt)
    EditText mSkuPriceEdt;
    /**
     * 标题
     */
    @BindView(R.id.product_sku_price_stock_edit_view_title)
    TextView mTitleTv;
    /**
     * 单位标识没有使用,仅仅占位
     */
    @BindView(R.id.product_sku_price_stock_edit_view_unit)
    TextView mUnitTv;

    /**
     * Each listener is optional; while one is null its field still normalises on blur but nobody
     * is told.
     */
    private ProductSkuPriceOrStockEditView.OnInputEndListener priceInputListener;
    private ProductSkuPriceOrStockEditView.OnInputEndListener stockInputListener;

    public ProductSkuPriceOrStockEditView(Context context) {
        super(context);
        // The layout is inflated with attachToRoot false, so it must be bound and configured first
        // and then attached by the addView call below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_sku_price_stock_edit, this, false);
        ButterKnife.bind(this, view);
        initViews();
        addView(view);
    }

    private void initViews() {
        mUnitTv.setVisibility(View.VISIBLE);
        mSkuPriceEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mSkuPriceEdt.setOnFocusChangeListener(priceFocusListener);
        // Six characters counting the decimal point, so "9999.9" fits but "99999.9" is cut off.
        mSkuPriceEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mSkuStockEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mSkuStockEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Fires on every blur with the raw text, including an empty string, without any
                // parsing.
                if (!b && stockInputListener != null) {
                    stockInputListener.onInputEnd(mSkuStockEdt.getText().toString());
                }
            }
        });
        //库存最多五位数
        mSkuStockEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // Net effect of initViews is that the unit view ends up hidden.
        mUnitTv.setVisibility(View.GONE);
    }


    /**
     * Blank text gives -1; text that does not parse, such as a lone ".", makes parseDouble throw.
     */
    public double getPrice() {
        String price = mSkuPriceEdt.getText().toString().trim();
        return StringUtils.isEmpty(price) ?
                -1 : Double.parseDouble(mSkuPriceEdt.getText().toString().trim());
    }

    public int getStock() {
        String stock = mSkuStockEdt.getText().toString().trim();
        return StringUtils.isEmpty(stock)
                ? -1 : Integer.parseInt(mSkuStockEdt.getText().toString().trim());
    }

    public String getTitle() {
        return mTitleTv.getText().toString();
    }

    public void setPrice(double price) {
        // Zero and negative prices both show as blank, so a price set to 0 reads back from
        // getPrice as -1.
        mSkuPriceEdt.setText(price > 0 ? DecimalUtils.formatDecimal(price) : "");
    }

    public void setPriceInputEndListener(ProductSkuPriceOrStockEditView.OnInputEndListener listener) {
        priceInputListener = listener;
    }

    public void setStock(int stock) {
        // Unlike setPrice, zero is shown as "0"; only negatives become blank and read back as -1.
        mSkuStockEdt.setText(stock >= 0 ? String.valueOf(stock) : "");
    }

    public void setStockInputEndListener(ProductSkuPriceOrStockEditView.OnInputEndListener listener) {
        stockInputListener = listener;
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    /**
     * On blur: a lone "." is cleared; otherwise the text is parsed, rewritten in DecimalUtils
     * format and passed to the price listener. Empty or unparsable text throws, gets logged, and
     * leaves both the field and the listener untouched. On focus, a trailing ".00" is removed so
     * "12.00" becomes "12" for easier editing.
     */
    private final OnFocusChangeListener priceFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            String priceStr = mSkuPriceEdt.getText().toString().trim();
            if (!isFocus) {
                if (".".equals(priceStr)) {
                    mSkuPriceEdt.setText("");
                } else {
                    try {
                        double price = Double.parseDouble(priceStr);
                        String priceStrFormat = DecimalUtils.formatDecimal(price);
                        mSkuPriceEdt.setText(priceStrFormat);

                        if (priceInputListener != null) {
                            priceInputListener.onInputEnd(priceStrFormat);
                        }
                    } catch (NumberFormatException e) {
                        Logger.d("ItemTextView", "Item EditText NumberFormatException.");
                    }
                }
            } else {
                if (priceStr.endsWith(".00")) {
                    priceStr = priceStr.replace(".00", "");
                    mSkuPriceEdt.setText(priceStr);
                }
            }
        }
    };

    public interface OnInputEndListener {
        void onInputEnd(String str);
    }
}
