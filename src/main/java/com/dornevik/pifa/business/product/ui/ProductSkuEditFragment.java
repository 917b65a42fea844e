/*
 * Edits the SKU matrix of a product: up to two property names, each with a set of tag values,
 * whose combinations become ProductSku rows with one price/stock row view each. rebuildSkus
 * regenerates the rows. It first saves the price and stock typed into the current rows by key,
 * then recreates one SKU per value combination, and carries the saved values over to combinations
 * that still exist; other combinations get the default price and stock. initViews must run before
 * any rebuild, because it creates the value sets and the view map and then restores the starting
 * SKUs. submit copies the typed values into the SKUs, validates them, and returns everything to
 * the calling activity in an Intent.
 */
package com.dornevik.pifa.business.product.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.ColorSuggestionAdapter;
import com.dornevik.pifa.business.product.adapter.SizeSuggestionAdapter;
import com.dornevik.pifa.business.product.entity.ProductSku;
import com.dornevik.pifa.business.product.entity.SkuColorOption;
import com.dornevik.pifa.business.product.view.SkuPriceStockItemView;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.base.model.SkuProperty;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.dornevik.pifa.medium.view.dialog.TextEditDialogFragment;
import com.dornevik.pifa.medium.view.tagview.TagGroup;
import com.dornevik.pifa.medium.view.tagview.TagSuggestionCallback;
import com.dornevik.pifa.medium.view.tagview.TagSuggestionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductSkuEditFragment extends BaseFragment implements View.OnClickListener, TagSuggestionCallback {

    /**
     * Fixed size suggestions, shown in the order listed here.
     */
    private static final String[] sizeLabels = new String[]{"XS", "S", "M", "L", "XL", "XXL"};
    /**
     * Paired by index with the names in R.array.sku_suggestion_colors: the third name gets
     * "#309fd9". That array must therefore have no more than six entries, or the lookup runs past
     * the end of this array.
     */
    private static final String[] colorHexes = new String[]{"#FFFFFF", "#000000", "#309fd9", "#42c77e", "#ebc130", "#eb5869"};

    @Bind(R.id.product_sku_edit_sku_name1_edt)
    EditText skuName1Edt;
    @Bind(R.id.product_sku_edit_sku_name1_btn)
    TextView skuName1EditBtn;
    @Bind(R.id.product_sku_edit_sku_name2_edt)
    EditText skuName2Edt;
    @Bind(R.id.product_sku_edit_sku_name2_btn)
    TextView skuName2EditBtn;
    @Bind(R.id.product_sku_edit_sku_group1)
    TagGroup skuGroup1;
    @Bind(R.id.product_sku_group1_suggestion)
    TagSuggestionView suggestionGroup1;
    @Bind(R.id.product_sku_edit_sku_group2)
    TagGroup skuGroup2;
    @Bind(R.id.product_sku_group2_suggestion)
    TagSuggestionView suggestionGroup2;
    @Bind(R.id.sku_price_and_stock_layout)
    LinearLayout skuPriceStockLayout;
    @Bind(R.id.sku_price_and_stock_edit_view_container)
    LinearLayout skuPriceStockContainer;
    @Bind(R.id.product_sku_price_stock_multi_edit_btn)
    TextView skuPriceStockMultiEditBtn;

    /**
     * Hash sets, so each value is kept once and iteration order is unspecified. The order of rows
     * on screen comes from the sort in refreshPriceStockViews.
     */
    Set<String> group1Values;
    Set<String> group2Values;

    /**
     * Row views keyed by ProductSku.getKey(). This map is how typed prices and stocks are found
     * again for a SKU.
     */
    Map<String, SkuPriceStockItemView> priceStockViews;

    List<SkuColorOption> colorSuggestions;
    List<String> sizeSuggestions;

    /**
     * Price and stock given to newly created combinations. They are also the starting values
     * passed to the bulk edit dialog.
     */
    String defaultPrice = "";
    String defaultStock = "";

    /**
     * Stays false until restoreFromInitialSkus finishes. Until then rebuildSkus returns
     * immediately, so nothing regenerates while the starting tags are being added.
     */
    private boolean initialized = false;
    /**
     * Created empty in onCreate. When initial SKUs exist it is replaced by that same list object,
     * so later rebuilds clear and refill the caller's list.
     */
    private List<ProductSku> skus;
    private List<ProductSku> initialSkus;
    private String initialSkuName1 = "";
    private String initialSkuName2 = "";

    private String unusedValue1 = "";
    private String unusedValue2 = "";

    /**
     * The arguments are stored in plain fields rather than in the fragment's arguments Bundle.
     */
    public static ProductSkuEditFragment newInstance(List<ProductSku> initialSkus, String initialSkuName1, String initialSkuName2) {

        ProductSkuEditFragment fragment = new ProductSkuEditFragment();
        fragment.initialSkus = initialSkus;
        fragment.initialSkuName1 = initialSkuName1;
        fragment.initialSkuName2 = initialSkuName2;
        return fragment;
    }

    @Override
    protected void onNoOpHook() {

    }

    /**
     * Removes any dialog already shown under the same tag before opening a new one, so at most one
     * title dialog is attached. The dialog starts with the current text of skuEdt, and the
     * confirmed text goes to textConfirmListener.
     */
    private void showTitleEditDialog(final EditText skuEdt, TextEditDialogFragment.OnTextConfirmListener textConfirmListener) {

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag("sku_title_edit_dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        TextEditDialogFragment newFragment = TextEditDialogFragment.newInstance(skuEdt.getText().toString(), activity.getString(R.string.sku_edit_sku_title_hint), textConfirmListener);
        newFragment.setCancelable(true);
        newFragment.show(transaction, "sku_title_edit_dialog");
    }

    /**
     * Rebuilds the color option list on every call; showSuggestion calls it each time the panel
     * opens. Each name is paired with the hex at the same index, and the adapter and selection
     * listener are attached to the given panel and group.
     */
    private void setupColorSuggestions(final TagSuggestionView suggestionView, final TagGroup tagGroup) {

        colorSuggestions = new ArrayList<>();
        String[] colorNames = activity.getResources().getStringArray(R.array.sku_suggestion_colors);
        for (int i = 0; i < colorNames.length; i++) {
            SkuColorOption option = new SkuColorOption();
            option.setName(colorNames[i]);
            option.setColor(colorHexes[i]);
            colorSuggestions.add(option);
        }
        ColorSuggestionAdapter adapter = new ColorSuggestionAdapter(activity, colorSuggestions);
        suggestionView.setSuggestionAdapter(adapter);
        suggestionView.setOnSuggestionSelectedListener(new ColorSuggestionSelectListener(this, tagGroup));
    }

    /**
     * Same as the color setup, but uses the plain size labels and a size adapter.
     */
    private void setupSizeSuggestions(final TagSuggestionView suggestionView, final TagGroup tagGroup) {

        sizeSuggestions = new ArrayList<>();
        for (String size : sizeLabels) {
            sizeSuggestions.add(size);
        }

        SizeSuggestionAdapter adapter = new SizeSuggestionAdapter(activity, sizeSuggestions);
        suggestionView.setSuggestionAdapter(adapter);
        suggestionView.setOnSuggestionSelectedListener(new SizeSuggestionSelectListener(this, tagGroup));
    }

    /**
     * Example: group 1 {Red, Blue} and group 2 {S, M} give four two-property SKUs. If only group 2
     * has {S}, the result is one SKU carrying just the second property. If both groups are empty,
     * skus ends up empty and the price/stock section is hidden.
     */
    final void rebuildSkus() {

        if (!initialized) {
            return;
        }
        // sync values currently on view
        Map<String, ProductSku> previousSkuMap = collectPriceStockValues();
        skuPriceStockContainer.removeAllViews();
        priceStockViews.clear();
        skus.clear();

        // The names are trimmed here, so a rebuilt SKU stores its property name without
        // surrounding spaces.
        String sku1Name = skuName1Edt.getText().toString().trim();
        String sku2Name = skuName2Edt.getText().toString().trim();

        if (group1Values.size() > 0) {
            for (String group1Value : group1Values) {
                SkuProperty property1 = new SkuProperty(sku1Name, group1Value);
                if (group2Values.size() > 0) {
                    for (String group2Value : group2Values) {
                        SkuProperty property2 = new SkuProperty(sku2Name, group2Value);
                        ProductSku sku = new ProductSku(property1, property2);
                        applyPreviousPriceStock(previousSkuMap, sku);
                        skus.add(sku);
                    }
                } else {
                    ProductSku sku = new ProductSku(property1);
                    applyPreviousPriceStock(previousSkuMap, sku);
                    skus.add(sku);
                }
            }
        } else if (group2Values.size() > 0) {
            for (String group2Value : group2Values) {
                SkuProperty property2 = new SkuProperty(sku2Name, group2Value);

                // never true here: group1Values is empty in this branch
                if (group1Values.size() > 0) {
                    for (String group1Value : group1Values) {
                        SkuProperty property1 = new SkuProperty(sku1Name, group1Value);
                        ProductSku sku = new ProductSku(property1, property2);
                        applyPreviousPriceStock(previousSkuMap, sku);
                        skus.add(sku);
                    }
                } else {
                    ProductSku sku = new ProductSku(property2);
                    applyPreviousPriceStock(previousSkuMap, sku);
                    skus.add(sku);
                }
            }
        }
        refreshPriceStockViews();
    }

    /**
     * If a SKU's key existed before the rebuild, its last typed price and stock are kept;
     * otherwise it gets the defaults. Changing a value or name therefore keeps earlier input only
     * when the resulting key matches an old one.
     */
    private void applyPreviousPriceStock(Map<String, ProductSku> previousSkuMap, ProductSku sku) {
        if (previousSkuMap.containsKey(sku.getKey())) {
            ProductSku previous = previousSkuMap.get(sku.getKey());
            sku.setPrice(previous.getPrice());
            sku.setStock(previous.getStock());
        } else {
            // otherwise use the default price and stock
            sku.setPrice(defaultPrice);
            sku.setStock(defaultStock);
        }
    }

    /**
     * Only adds views and never removes them, so the container and map must already be empty; both
     * callers make sure of that. Sorting uses ProductSku's own ordering.
     */
    private void refreshPriceStockViews() {

        if (skus.size() == 0) {
            skuPriceStockLayout.setVisibility(View.GONE);
        } else {
            skuPriceStockLayout.setVisibility(View.VISIBLE);

            Collections.sort(skus);
        }

        for (ProductSku sku : skus) {
            SkuPriceStockItemView itemView = new SkuPriceStockItemView(activity, sku);
            priceStockViews.put(sku.getKey(), itemView);
            skuPriceStockContainer.addView(itemView);
        }
    }

    /**
     * Snapshots each row view into a bare ProductSku that carries only price and stock, under the
     * row's key.
     */
    private Map<String, ProductSku> collectPriceStockValues() {

        Map<String, ProductSku> result = new HashMap<>();
        for (Map.Entry<String, SkuPriceStockItemView> entry : priceStockViews.entrySet()) {
            ProductSku o = new ProductSku();
            o.setPrice(entry.getValue().getPrice());
            o.setStock(entry.getValue().getStock());
            result.put(entry.getKey(), o);
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product_sku_edit, container, false);
        // Puts focus on the edit button of the first name, so no EditText has focus when the
        // screen opens.
        view.findViewById(R.id.product_sku_edit_sku_name1_btn).requestFocus();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created here so that syncSkusFromViews and hasSkus have a list to read before initViews
        // runs.
        skus = new ArrayList<>();
    }

    /**
     * The sets and the map must exist before listeners are wired and tags are restored, because
     * rebuildSkus and the restore path use them.
     */
    @Override
    public void initViews() {

        super.initViews();
        group1Values = new HashSet<>();
        group2Values = new HashSet<>();

        priceStockViews = new HashMap<>();

        skuName1EditBtn.setOnClickListener(this);
        skuName2EditBtn.setOnClickListener(this);
        skuPriceStockMultiEditBtn.setOnClickListener(this);

        bindGroup1Listeners();
        bindGroup2Listeners();

        restoreFromInitialSkus();
        requestViewFocus(skuName1EditBtn);
    }

    /**
     * Like the title dialog, it replaces any existing instance under its tag. It opens with the
     * current default price and stock.
     */
    private void showMultiEditDialog() {

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag("sku_multiple_edit_dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        ProductSkuMultiEditDialogFragment newFragment = ProductSkuMultiEditDialogFragment.newInstance(defaultPrice, defaultStock, new MultiEditDialogCallback(this));
        newFragment.setCancelable(true);
        newFragment.show(transaction, "sku_multiple_edit_dialog");
    }

    /**
     * Copies the values typed in each row view into the matching SKU by key; SKUs without a view
     * are left unchanged. Returns null only when skus is null.
     */
    private List<ProductSku> syncSkusFromViews() {
        if (skus == null) {
            return null;
        }
        for (int i = 0, pl = skus.size(); i < pl; i++) {
            String key = skus.get(i).getKey();
            if (priceStockViews.containsKey(key)) {
                SkuPriceStockItemView itemView = priceStockViews.get(key);
                skus.get(i).setStock(itemView.getStock());
                skus.get(i).setPrice(itemView.getPrice());
            }
        }
        return skus;
    }

    /**
     * Syncs the SKUs with the row views first, as a side effect.
     */
    public boolean hasSkus() {
        syncSkusFromViews();
        return skus != null && skus.size() != 0;
    }

    /**
     * A SKU is invalid when its price or stock is empty, its price parses to zero (for example
     * "0.00"), or its price is not a number (parseDouble throws). Stock is only checked for
     * emptiness. An empty list counts as valid.
     */
    private boolean hasInvalidPriceStock() {

        for (ProductSku sku : skus) {
            try {
                if (TextUtils.isEmpty(sku.getPrice())
                        || TextUtils.isEmpty(sku.getStock())
                        || Double.parseDouble(sku.getPrice()) == 0) {
                    return true;
                }
            } catch (NumberFormatException e) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_sku_edit_sku_name1_btn:
                // Commits any tag text still being typed in this group before the dialog takes
                // focus.
                skuGroup1.submitInputTag();
                showTitleEditDialog(skuName1Edt, new SkuName1TitleListener(this));

                break;

            case R.id.product_sku_edit_sku_name2_btn:
                skuGroup2.submitInputTag();
                showTitleEditDialog(skuName2Edt, new SkuName2TitleListener(this));
                break;

            case R.id.product_sku_price_stock_multi_edit_btn:
                // Commits pending tag input in both groups before the bulk edit dialog opens.
                skuGroup1.submitInputTag();
                skuGroup2.submitInputTag();
                showMultiEditDialog();
                break;

        }
    }

    private void bindGroup1Listeners() {

        skuName1Edt.setOnFocusChangeListener(new SkuName1FocusListener(this));
        skuGroup1.setOnTagChangeListener(new SkuGroup1TagChangeListener(this));
        // Distinct mode makes the tag group reject values it already holds.
        skuGroup1.setTagDistinct(true);
        skuGroup1.setSuggestionCallback(this);
    }

    private void bindGroup2Listeners() {

        skuName2Edt.setOnFocusChangeListener(new SkuName2FocusListener(this));
        skuGroup2.setOnTagChangeListener(new SkuGroup2TagChangeListener(this));
        skuGroup2.setTagDistinct(true);
        skuGroup2.setSuggestionCallback(this);
    }

    /**
     * The number of properties is read from the first SKU and applied to all of them. Example: one
     * property per SKU named the same as initialSkuName2 means the values go to group 2; any other
     * single property goes to group 1. With two or more properties, only the first two are used.
     * Because the sets drop duplicates, a 2x2 matrix restores two tags per group.
     */
    private void restoreFromInitialSkus() {

        if (initialSkus == null || initialSkus.size() == 0) {
            initialized = true;
            return;
        }

        skus = initialSkus;

        int propertyCount = initialSkus.get(0).getProperties().size();
        if (!TextUtils.isEmpty(initialSkuName1)) {
            skuName1Edt.setText(initialSkuName1);
        }
        if (!TextUtils.isEmpty(initialSkuName2)) {
            skuName2Edt.setText(initialSkuName2);
        }
        // a single property named like the second sku name belongs to the second group
        boolean isSingleSecondSku = false;
        if (propertyCount == 1
                && initialSkus.get(0).getProperties().get(0).getName().equals(initialSkuName2)) {
            isSingleSecondSku = true;
        }

        for (ProductSku sku : initialSkus) {
            if (propertyCount > 1) {
                group1Values.add(sku.getProperties().get(0).getValue());
                group2Values.add(sku.getProperties().get(1).getValue());
            } else if (propertyCount == 1) {
                if (isSingleSecondSku) {
                    group2Values.add(sku.getProperties().get(0).getValue());
                } else {
                    group1Values.add(sku.getProperties().get(0).getValue());
                }
            }
        }

        // restore tags
        for (String tag : group1Values) {
            skuGroup1.addTag(tag);
        }
        for (String tag : group2Values) {
            skuGroup2.addTag(tag);
        }
        // Builds the rows straight from the initial SKUs, so their stored prices and stocks are
        // shown without going through rebuildSkus.
        refreshPriceStockViews();
        initialized = true;
    }

    /**
     * Syncing has to happen before validation, otherwise the check would see outdated values.
     */
    public void submit() {

        syncSkusFromViews();
        if (hasInvalidPriceStock()) {
            DialogUtil.showCancelableMessage(
                    activity, R.string.sku_prices_or_stock_has_empty_value,
                    R.string.known, false);
        } else {
            // Index 0 holds outer ids, 1 properties, 2 prices and 3 quantities; each goes into its
            // own extra below.
            String result[] = ProductSku.toParamStrings(skus);

            Intent intent = new Intent();
            intent.putExtra("sku_property1", skuName1Edt.getText().toString());
            intent.putExtra("sku_property2", skuName2Edt.getText().toString());

            intent.putExtra("sku_outer_ids", result[0]);
            intent.putExtra("sku_properties", result[1]);
            intent.putExtra("sku_prices", result[2]);
            intent.putExtra("sku_quantities", result[3]);
            intent.putExtra("skus_json", ProductSku.toJsonArray(skus).toString());

            // The calling activity receives these extras under result code 169, and this screen
            // closes.
            activity.setResult(169, intent);
            activity.finish();
        }
    }

    @Override
    public void hideSuggestion(TagGroup tagGroup) {
        if (tagGroup == skuGroup1) {
            suggestionGroup1.setVisibility(View.GONE);
        } else if (tagGroup == skuGroup2) {
            suggestionGroup2.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuggestion(TagGroup tagGroup, int measuredWith) {

        if (tagGroup == skuGroup1) {
            String name = skuName1Edt.getText().toString().trim();
            if (name.contains(activity.getString(R.string.sku_color))) {
                setupColorSuggestions(suggestionGroup1, skuGroup1);
                suggestionGroup1.setVisibility(View.VISIBLE);
                suggestionGroup1.setTopCornerLeftSpacing(measuredWith);
            } else if (name.contains(activity.getString(R.string.sku_size))) {
                setupSizeSuggestions(suggestionGroup1, skuGroup1);
                suggestionGroup1.setVisibility(View.VISIBLE);
                suggestionGroup1.setTopCornerLeftSpacing(measuredWith);
            }
            skuGroup2.submitInputTag();
        } else if (tagGroup == skuGroup2) {
            String name = skuName2Edt.getText().toString().trim();
            if (name.contains(activity.getString(R.string.sku_color))) {
                setupColorSuggestions(suggestionGroup2, skuGroup2);
                suggestionGroup2.setVisibility(View.VISIBLE);
                suggestionGroup2.setTopCornerLeftSpacing(measuredWith);
            } else if (name.contains(activity.getString(R.string.sku_size))) {
                setupSizeSuggestions(suggestionGroup2, skuGroup2);
                suggestionGroup2.setVisibility(View.VISIBLE);
                suggestionGroup2.setTopCornerLeftSpacing(measuredWith);
            }
            skuGroup1.submitInputTag();
        }
    }
}
