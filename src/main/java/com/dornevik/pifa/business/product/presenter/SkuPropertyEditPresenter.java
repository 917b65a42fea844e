/*
 * Edits a SKU template with two properties: loadTemplate() seeds each property's name and full
 * value set from the given template, add and remove calls keep those sets and the view's tags in
 * step, and duplicates are rejected. buildTemplate() returns a new template whose two properties
 * carry the selected values as passed and every other known value as unselected. Property names
 * come from loadTemplate() or the name setters, so buildTemplate() before either leaves them null.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.SkuTemplateContract;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SkuPropertyEditPresenter implements SkuTemplateContract.Presenter {

    @NonNull
    private final SkuTemplateContract.View2 view;
    private ProductSkuTemplate template;
    private String firstPropertyName;
    private String secondPropertyName;
    /**
     * All values known for the first property, selected or not; used for duplicate checks and to
     * derive the unselected values.
     */
    private Set<String> firstValues;
    private Set<String> secondValues;

    public SkuPropertyEditPresenter(SkuTemplateContract.View2 view, ProductSkuTemplate template) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        this.template = template;
        this.firstValues = new HashSet<>();
        this.secondValues = new HashSet<>();
    }

    @Override
    public ProductSkuTemplate buildTemplate(List<String> selectedFirstValues, List<String> selectedSecondValues) {
        // Only the name is copied from the original template; the result always has exactly two
        // properties, even when the original had one.
        ProductSkuTemplate template = new ProductSkuTemplate();
        template.name = this.template.name;
        template.properties = new ArrayList<>();

        ProductSkuTemplate.SkuProperty firstProperty = buildFirstProperty(selectedFirstValues);
        template.properties.add(firstProperty);

        ProductSkuTemplate.SkuProperty secondProperty = buildSecondProperty(selectedSecondValues);
        template.properties.add(secondProperty);

        return template;
    }

    private ProductSkuTemplate.SkuProperty buildFirstProperty(List<String> selectedValues) {
        ProductSkuTemplate.SkuProperty property = new ProductSkuTemplate.SkuProperty();
        property.propertyName = this.firstPropertyName;
        property.selectedValues = new ArrayList<>();
        property.unselectedValues = new ArrayList<>();
        // Unselected values are the known values minus the selected ones; for example known {S, M,
        // L} and selected [M] give S and L, in HashSet order rather than entry order.
        Set<String> unselectedValues = new HashSet<>();
        unselectedValues.addAll(firstValues);
        unselectedValues.removeAll(selectedValues);

        // Selected values are added as given, including any not in the known set.
        property.selectedValues.addAll(selectedValues);
        property.unselectedValues.addAll(unselectedValues);
        return property;
    }

    private ProductSkuTemplate.SkuProperty buildSecondProperty(List<String> selectedValues) {
        ProductSkuTemplate.SkuProperty property = new ProductSkuTemplate.SkuProperty();
        property.propertyName = this.secondPropertyName;
        property.selectedValues = new ArrayList<>();
        property.unselectedValues = new ArrayList<>();
        // Same derivation as for the first property, over the second property's value set.
        Set<String> unselectedValues = new HashSet<>();
        unselectedValues.addAll(secondValues);
        unselectedValues.removeAll(selectedValues);

        property.selectedValues.addAll(selectedValues);
        property.unselectedValues.addAll(unselectedValues);
        return property;
    }

    @Override
    public void init() {
        view.initValueGroups();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void confirmRemoveFirstValue(String value) {
        view.confirmDeleteProperty1Value(value);
    }

    @Override
    public void confirmRemoveSecondValue(String value) {
        view.confirmDeleteProperty2Value(value);
    }

    @Override
    public void setFirstPropertyName(String propertyName) {
        this.firstPropertyName = propertyName;
        view.setProperty1Name(this.firstPropertyName);
    }

    @Override
    public void setSecondPropertyName(String propertyName) {
        this.secondPropertyName = propertyName;
        view.setProperty2Name(this.secondPropertyName);
    }

    @Override
    public void loadTemplate() {
        // Only the first two properties are read; with null or no properties the names stay null
        // and both sets stay empty.
        if (template.properties != null && template.properties.size() > 0) {
            firstPropertyName = template.properties.get(0).propertyName;
            view.setProperty1Name(firstPropertyName);
            // The set records every value the property offers, while the view also receives the
            // selected subset so it can mark them.
            firstValues.addAll(template.properties.get(0).getAllValues());
            view.setProperty1Tags(template.properties.get(0).getAllValues(), template.properties.get(0).selectedValues);
            // The second property is seeded only when the template has at least two.
            if (template.properties.size() > 1) {
                secondPropertyName = template.properties.get(1).propertyName;
                view.setProperty2Name(secondPropertyName);
                secondValues.addAll(template.properties.get(1).getAllValues());
                view.setProperty2Tags(template.properties.get(1).getAllValues(), template.properties.get(1).selectedValues);
            }
        }
    }

    @Override
    public void openFirstPropertyEditor() {
        view.showEditProperty1NameDialog(firstPropertyName);
    }

    @Override
    public void openSecondPropertyEditor() {
        view.showEditProperty2NameDialog(secondPropertyName);
    }

    @Override
    public void openFirstValueInput() {
        view.showAddProperty1ValueDialog();
    }

    @Override
    public void openSecondValueInput() {
        view.showAddProperty2ValueDialog();
    }

    @Override
    public void addFirstValue(String value) {
        // Duplicates are found by exact string equality; a repeated value shows a message and
        // leaves the set and the tags unchanged.
        if (firstValues.contains(value)) {
            view.showMessage(R.string.sku_edit_sku_input_exists);
        } else {
            view.addProperty1Tag(value);
            firstValues.add(value);
        }
    }

    @Override
    public void addSecondValue(String value) {
        if (secondValues.contains(value)) {
            view.showMessage(R.string.sku_edit_sku_input_exists);
        } else {
            view.addProperty2Tag(value);
            secondValues.add(value);
        }
    }

    @Override
    public void removeFirstValue(String value) {
        // Removing a value not in the set leaves the set unchanged, but the view is still told to
        // remove the tag.
        firstValues.remove(value);
        view.removeProperty1Tag(value);
    }

    @Override
    public void removeSecondValue(String value) {
        secondValues.remove(value);
        view.removeProperty2Tag(value);
    }
}
