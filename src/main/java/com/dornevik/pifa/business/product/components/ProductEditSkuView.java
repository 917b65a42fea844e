/*
 * Edits a product's price, retail price and stock, and summarizes its SKU properties. Two layouts
 * take turns: the plain price and stock fields while there are no SKUs, and a summary of up to two
 * property names with their distinct values and a total stock once setSkuProperties gets a
 * non-empty list. The getters parse the text fields into numbers, and setProductStock writes 0 as
 * empty text, which the getter reads back as 0.
 */
package com.dornevik.pifa.business.product.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.SortableLabelEntity;
import com.dornevik.pifa.medium.base.entity.StringPair;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *产品编辑SKU视图
 */
public class ProductEditSkuView extends LinearLayout {
    private View rootView;
    private Context context;

    private FormLabelButtonView skuSettingsBtn;
    private FormLabelTextView priceEdt;
    private FormLabelTextView stockEdt;
    private FormLabelTextView retailPriceEdt;

    private LinearLayout noSkuPriceStockLayout;
    private LinearLayout multiSkuPriceStockLayout;
    private LinearLayout property1Layout;
    private TextView property1NameTv;
    private TextView property1ValueTv;
    private LinearLayout property2Layout;
    private TextView property2NameTv;
    private TextView property2ValueTv;
    private View propertySepLine;
    private TextView stockCountTv;

    public ProductEditSkuView(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_sku, this, false);
        bindViews(rootView);
        addView(rootView);
        // The multi-SKU summary starts hidden until setSkuProperties receives entries.
        multiSkuPriceStockLayout.setVisibility(GONE);
    }

    public ProductEditSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_product_sku, this, false);
        bindViews(rootView);
        addView(rootView);
        multiSkuPriceStockLayout.setVisibility(GONE);
    }

    private void bindViews(View rootView) {
        skuSettingsBtn = (FormLabelButtonView) rootView.findViewById(R.id.product_sku_settings_btn);
        priceEdt = (FormLabelTextView) rootView.findViewById(R.id.product_price_item_edt);
        stockEdt = (FormLabelTextView) rootView.findViewById(R.id.product_stock_count_edt_item);
        retailPriceEdt = (FormLabelTextView) rootView.findViewById(R.id.sku_product_retail_price_edt_item);

        noSkuPriceStockLayout = (LinearLayout) rootView.findViewById(R.id.product_sku_no_sku_price_stock_layout);
        multiSkuPriceStockLayout = (LinearLayout) rootView.findViewById(R.id.product_sku_multi_sku_price_stock_layout);
        property1Layout = (LinearLayout) rootView.findViewById(R.id.sku_property1_layout);
        property1NameTv = (TextView) rootView.findViewById(R.id.sku_property1_name);
        property1ValueTv = (TextView) rootView.findViewById(R.id.sku_property1_value);
        property2Layout = (LinearLayout) rootView.findViewById(R.id.sku_property2_layout);
        property2NameTv = (TextView) rootView.findViewById(R.id.sku_property2_name);
        property2ValueTv = (TextView) rootView.findViewById(R.id.sku_property2_value);
        propertySepLine = rootView.findViewById(R.id.sku_propertys_sep_line);
        stockCountTv = (TextView) rootView.findViewById(R.id.sku_stock_count_value);
    }

    /**
     * Appends newValue only if no equal string is already in the list, keeping first-seen order;
     * the scan is linear in the list size.
     */
    private void addUnique(List<String> valueList, String newValue) {
        boolean add = true;
        for (String value : valueList) {
            if (value.equals(newValue)) {
                add = false;
                break;
            }
        }
        if (add) {
            valueList.add(newValue);
        }
    }

    public double getProductPrice() {
        double price;
        String priceLsStr = priceEdt.getText();
        // Empty or null text counts as 0.0; otherwise Double.parseDouble is used, so "12.50" gives
        // 12.5 and non-numeric text throws NumberFormatException.
        if (StringUtils.isEmpty(priceLsStr)) {
            price = 0.0;
        }else {
            price = Double.parseDouble(priceLsStr);
        }
        return price;
    }

    public double getProductRetailPrice() {
        double retailPrice;
        String retailPriceStr = retailPriceEdt.getText();
        if (TextUtils.isEmpty(retailPriceStr)) {
            retailPrice = 0.0;
        } else {
            retailPrice = Double.parseDouble(retailPriceStr);
        }
        return retailPrice;
    }

    public long getProductStock() {
        long stockNum;
        String stockNumStr = stockEdt.getText();
        if (TextUtils.isEmpty(stockNumStr)) {
            stockNum = 0;
        } else {
            // Long.parseLong accepts only whole numbers, so text such as "3.0" throws
            // NumberFormatException.
            stockNum = Long.parseLong(stockNumStr);
        }
        return stockNum;
    }

    public void setProductPrice(String productPrice) {
        priceEdt.setText(productPrice);
    }

    public void setProductRetailPrice(String productRetailPrice) {
        retailPriceEdt.setText(productRetailPrice);
    }

    public void setProductStock(long stockNum) {
        // Zero is shown as empty text, leaving the field's hint visible; getProductStock reads
        // empty text back as 0.
        if (stockNum == 0) {
            stockEdt.setText("");
        } else {
            stockEdt.setText("" + stockNum);
        }
    }

    public void setSkuProperties(List<SortableLabelEntity> propertyValueList) {
        // A null or empty list switches back to the plain price and stock fields and clears the
        // settings button hint.
        if (propertyValueList == null || propertyValueList.size() == 0) {
            noSkuPriceStockLayout.setVisibility(VISIBLE);
            multiSkuPriceStockLayout.setVisibility(GONE);
            skuSettingsBtn.setItemTextHint("");
        } else {
            skuSettingsBtn.setItemTextHint(R.string.edit);
            noSkuPriceStockLayout.setVisibility(GONE);
            multiSkuPriceStockLayout.setVisibility(VISIBLE);
            // The first entry's tag count decides the layout: one tag shows one property row, two
            // or more show two, and tags past the second are ignored. Each tag is cast to
            // StringPair, whose key serves as the property name and whose value as the option.
            int propertyCount = propertyValueList.get(0).getTags().size();
            List<String> property1ValueList = new ArrayList<>();
            List<String> property2ValueList = new ArrayList<>();
            if (propertyCount == 1) {
                // Name labels come from the first entry only, with " :" appended, so key "Color"
                // shows as "Color :".
                property1NameTv.setText(((StringPair) propertyValueList.get(0).getTags().get(0)).getKey() + " :");
                propertySepLine.setVisibility(GONE);
                property2Layout.setVisibility(GONE);
            } else if (propertyCount > 1) {
                property2NameTv.setText(((StringPair) propertyValueList.get(0).getTags().get(1)).getKey() + " :");
                property1NameTv.setText(((StringPair) propertyValueList.get(0).getTags().get(0)).getKey() + " :");
                propertySepLine.setVisibility(VISIBLE);
                property2Layout.setVisibility(VISIBLE);
            }
            int size = propertyValueList.size();
            int stockNum = 0;
            // One pass collects the distinct first and second tag values and sums each entry's
            // value as stock; entries with empty values add nothing, and non-integer text makes
            // Integer.parseInt throw. Example: (Red, S, "3"), (Red, M, "2"), (Blue, S, "") give
            // Red and Blue, S and M, and stock 5.
            for (int i = 0; i < size; i++) {
                addUnique(property1ValueList, ((StringPair) propertyValueList.get(i).getTags().get(0)).getValue());
                if (propertyCount > 1) {
                    addUnique(property2ValueList, ((StringPair) propertyValueList.get(i).getTags().get(1)).getValue());
                }
                if (!TextUtils.isEmpty(propertyValueList.get(i).getValue())) {
                    stockNum += Integer.parseInt(propertyValueList.get(i).getValue());
                }
            }
            stockCountTv.setText("" + stockNum);
            if (propertyCount == 1) {
                // Each value is followed by three spaces, the last one included, so Red and Blue
                // show as "Red   Blue   ".
                StringBuilder sb = new StringBuilder();
                for (int j = 0, property1Size = property1ValueList.size(); j < property1Size; j++) {
                    sb.append(property1ValueList.get(j))
                            .append("   ");
                }
                property1ValueTv.setText(sb.toString());
            } else if (propertyCount > 1) {
                StringBuilder sb = new StringBuilder();
                for (int k = 0, property1Size = property1ValueList.size(); k < property1Size; k++) {
                    sb.append(property1ValueList.get(k))
                            .append("   ");
                }
                property1ValueTv.setText(sb.toString());
                StringBuilder sbN = new StringBuilder();
                for (int k = 0, property2Size = property2ValueList.size(); k < property2Size; k++) {
                    sbN.append(property2ValueList.get(k))
                            .append("   ");
                }
                property2ValueTv.setText(sbN.toString());
            }
        }
    }

    /**
     * The listener goes only to the SKU settings button.
     */
    public void setViewsOnClickListener(OnClickListener onClickListener) {
        skuSettingsBtn.setOnClickListener(onClickListener);
    }
}
