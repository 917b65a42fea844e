/*
 * A LinearLayout for the spec section of the product edit form that switches between single-spec
 * price and stock entry and a multi-spec summary. Both constructors inflate layout_product_sku
 * into this view, bind the fields and hide the multi-spec block, so the view starts in single-spec
 * mode. Callers read and write the single price and stock through the getters and setters. Passing
 * a ProductSku list to setSkuProperties switches modes and fills in property names, distinct
 * values and total stock. Clicks on the settings button go to a listener the caller supplies.
 */
package com.dornevik.pifa.business.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.ProductSku;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多规格商品规格设置分类Layout
 */
public class ProductEditSkuView extends LinearLayout {

    private Context context;
    private View rootView;

    //单规格
    @Bind(R.id.product_price_item_edt)
    FormLabelTextView productPriceEdtItem;
    @Bind(R.id.product_stock_count_edt_item)
    FormLabelTextView productStockEdtItem;
    @Bind(R.id.product_sku_settings_btn)
    FormLabelButtonView productSettingsBtn;
    //多规格
    @Bind(R.id.product_sku_no_sku_price_stock_layout)
    LinearLayout noSkuPriceStockLayout;
    @Bind(R.id.product_sku_multi_sku_price_stock_layout)
    LinearLayout multiSkuLayout;
    @Bind(R.id.sku_property1_layout)
    LinearLayout skuProperty1Layout;
    @Bind(R.id.sku_property1_name)
    TextView skuProperty1Name;
    @Bind(R.id.sku_property1_value)
    TextView skuProperty1Value;
    @Bind(R.id.sku_property2_layout)
    LinearLayout skuProperty2Layout;
    @Bind(R.id.sku_property2_name)
    TextView skuProperty2Name;
    @Bind(R.id.sku_property2_value)
    TextView skuProperty2Value;
    @Bind(R.id.sku_propertys_sep_line)
    View skuPropertiesSepLine;
    @Bind(R.id.sku_stock_count_value)
    TextView skuStockCountTv;


    public ProductEditSkuView(Context context) {
        super(context);
        this.context = context;
        // attachToRoot is true, so the layout's children are added to this view and rootView is
        // this view itself. Binding has to follow inflation because the @Bind fields are null
        // until then.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_sku, this, true);
        ButterKnife.bind(this, rootView);
        // Starts in single-spec mode; only setSkuProperties with a non-empty list shows the
        // multi-spec block.
        multiSkuLayout.setVisibility(GONE);
    }

    public ProductEditSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_sku, this, true);
        ButterKnife.bind(this, rootView);
        multiSkuLayout.setVisibility(GONE);
    }


    /**
     * Empty text reads as 0; any other text goes to Double.parseDouble, which throws
     * NumberFormatException on non-numeric input.
     */
    public double getProductPrice() {
        String priceText = productPriceEdtItem.getText();
        return TextUtils.isEmpty(priceText) ? 0 : Double.parseDouble(priceText);
    }

    /**
     * Empty text reads as 0; any other text is parsed with Long.parseLong.
     */
    public long getProductStock() {
        String count = productStockEdtItem.getText();
        return TextUtils.isEmpty(count) ? 0 : Long.parseLong(count);
    }

    public void setProductPrice(String productPrice) {
        productPriceEdtItem.setText(productPrice);
    }

    /**
     * Zero is shown as empty text rather than "0": 0 gives "" and 12 gives "12". getProductStock
     * turns empty text back into 0, so the value survives a round trip.
     */
    public void setProductStock(long productCount) {
        if (productCount == 0) {
            productStockEdtItem.setText("");
        } else {
            productStockEdtItem.setText(productCount + "");
        }
    }

    public void setSkuProperties(List<ProductSku> productSkus) {
        // A null or empty list means there is no multi-spec data: show the single-spec inputs,
        // hide the summary and clear the button hint.
        if (productSkus == null || productSkus.size() == 0) {
            noSkuPriceStockLayout.setVisibility(VISIBLE);
            multiSkuLayout.setVisibility(GONE);
            productSettingsBtn.setItemTextHint("");
            return;
        }

        // With specs present, the button hint reads as the edit string.
        productSettingsBtn.setItemTextHint(R.string.edit);
        noSkuPriceStockLayout.setVisibility(GONE);
        multiSkuLayout.setVisibility(VISIBLE);

        // The property count comes from the first SKU only. Later SKUs are read at index 0 and,
        // when the count exceeds one, also at index 1, so each must have at least that many
        // properties. Properties beyond the second are never shown.
        int propertyCount = productSkus.get(0).getProperties().size();
        int nStockCount = 0;
        // Sets drop duplicate values across SKUs: colors red, blue, red give two entries. HashSet
        // iteration order is unspecified, so the order shown may differ from the list order.
        Set<String> property1ValueList = new HashSet<>();
        Set<String> property2ValueList = new HashSet<>();

        // One property hides the second row and its separator; two or more show both rows, each
        // name followed by " :".
        if (propertyCount == 1) {
            skuProperty1Name.setText(productSkus.get(0).getProperties().get(0).getName() + " :");
            skuPropertiesSepLine.setVisibility(GONE);
            skuProperty2Layout.setVisibility(GONE);
        } else if (propertyCount > 1) {
            skuProperty2Name.setText(productSkus.get(0).getProperties().get(1).getName() + " :");

            skuProperty1Name.setText(productSkus.get(0).getProperties().get(0).getName() + " :");
            skuPropertiesSepLine.setVisibility(VISIBLE);
            skuProperty2Layout.setVisibility(VISIBLE);
        }

        for (ProductSku sku : productSkus) {
            property1ValueList.add(sku.getProperties().get(0).getValue());
            if (propertyCount > 1) {
                property2ValueList.add(sku.getProperties().get(1).getValue());
            }
            // Empty stock strings are skipped and the rest are summed as ints: stocks "3", "" and
            // "5" give 8.
            if (!TextUtils.isEmpty(sku.getStock())) {
                nStockCount += Integer.parseInt(sku.getStock());
            }
        }

        skuStockCountTv.setText(nStockCount + "");
        if (propertyCount == 1) {
            // Each value is followed by three spaces, the last one included: {S, M} gives "S   M
            // " in set order.
            StringBuilder builder = new StringBuilder();
            for (String property : property1ValueList) {
                builder.append(property).append("   ");
            }
            skuProperty1Value.setText(builder.toString());
        } else if (propertyCount > 1) {
            StringBuilder builder = new StringBuilder();
            for (String property : property1ValueList) {
                builder.append(property).append("   ");
            }
            skuProperty1Value.setText(builder.toString());

            StringBuilder builder1 = new StringBuilder();
            for (String property : property2ValueList) {
                builder1.append(property).append("   ");
            }
            skuProperty2Value.setText(builder1.toString());
        }
    }

    /**
     * Only the settings button gets this listener; the price and stock items are not wired here.
     */
    public void setViewsOnClickListener(OnClickListener onClickListener) {
        productSettingsBtn.setOnClickListener(onClickListener);
    }
}
