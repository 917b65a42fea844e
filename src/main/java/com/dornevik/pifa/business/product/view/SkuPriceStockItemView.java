/*
 * One row of the per-SKU price and stock editor: a name label plus two text fields that hold price
 * and stock as strings. Every constructor inflates layout_sku_price_stock_item_view into this
 * layout, binds the fields and attaches the focus listener to the price field. The non-XML
 * constructors also fill the three fields, either from a ProductSku or from explicit strings. The
 * getters return trimmed text, so spaces around what the user typed are dropped.
 */
package com.dornevik.pifa.business.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.ProductSku;

public class SkuPriceStockItemView extends LinearLayout {

    private Context context;
    /**
     * Field initializers run right after super() and before the rest of each constructor body, so
     * this listener already exists when it is attached to the price field.
     */
    private final View.OnFocusChangeListener focusChangeListener = new PriceFocusChangeListener(this);

    @Bind(R.id.sku_price_stock_item_name_tv)
    TextView itemNameTv;
    @Bind(R.id.sku_price_stock_price_edt)
    EditText itemPriceEdt;
    @Bind(R.id.sku_price_stock_stock_edt)
    EditText itemStockEdt;

    /**
     * XML constructor: the three fields keep whatever text the layout gives them.
     */
    public SkuPriceStockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.layout_sku_price_stock_item_view, this, true));
        itemPriceEdt.setOnFocusChangeListener(focusChangeListener);
    }

    public SkuPriceStockItemView(Context context, ProductSku productSku) {
        // Copies the SKU's name, price and stock through the string constructor.
        this(context, productSku.getName(), productSku.getPrice(), productSku.getStock());
    }

    public SkuPriceStockItemView(Context context, String name, String price, String stock) {
        super(context);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.layout_sku_price_stock_item_view, this, true));
        itemPriceEdt.setOnFocusChangeListener(focusChangeListener);
        itemNameTv.setText(name);
        itemPriceEdt.setText(price);
        itemStockEdt.setText(stock);
    }

    public String getName() {
        return itemNameTv.getText().toString().trim();
    }

    public String getPrice() {
        return itemPriceEdt.getText().toString().trim();
    }

    public String getStock() {
        return itemStockEdt.getText().toString().trim();
    }

    public void setName(String productSkuName) {
        itemNameTv.setText(productSkuName);
    }

    public void setPrice(String productSkuPrice) {
        itemPriceEdt.setText(productSkuPrice);
    }

    public void setStock(String productSkuStock) {
        itemStockEdt.setText(productSkuStock);
    }

}
