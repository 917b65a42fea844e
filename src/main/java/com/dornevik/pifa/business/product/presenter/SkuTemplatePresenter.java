/*
 * Drives a pager of SKU templates. loadTemplates() reads saved templates from SkuTemplateCache and
 * puts a generated default template at position 0, built from the initial template, from the
 * default values, or from suggested color and size labels. Saving is enabled only on saved
 * templates, not on the default at position 0. updateTemplate() and createTemplate() validate
 * before writing to the cache, and createTemplate() also rejects names already used by cached
 * templates.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.SkuTemplateEditContract;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.data.SkuTemplateCache;
import com.dornevik.pifa.business.product.entity.ProductSuggestSkuEntity;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SkuTemplatePresenter implements SkuTemplateEditContract.Presenter {

    @NonNull
    private final SkuTemplateEditContract.View2 view;
    /**
     * True only when the cache returned at least one template in the last loadTemplates() call.
     */
    private boolean hasSavedTemplates = false;
    private List<ProductSkuTemplate> templates;
    /**
     * Names of cached templates only; the generated default at position 0 is not included.
     */
    private Set<String> templateNames;
    /**
     * Replaced only by a non-empty name passed to setDefaultTemplateName().
     */
    private String defaultTemplateName = "不用模版";
    private ProductSkuTemplate initialTemplate;
    private ProductSuggestSkuEntity suggestEntity;

    public SkuTemplatePresenter(SkuTemplateEditContract.View2 view, ProductSkuTemplate initialTemplate, ProductSuggestSkuEntity suggestEntity) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        this.initialTemplate = initialTemplate;
        this.suggestEntity = suggestEntity;
        this.templates = new ArrayList<>();
        this.templateNames = new HashSet<>();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void updateSaveState(int position) {
        // Position 0 holds the generated default, so saving is enabled only past it and only when
        // saved templates exist; position 0 always gives false.
        boolean enable = hasSavedTemplates && position > 0;
        view.updateTemplateMode(enable, getLastPosition());
    }

    @Override
    public void saveTemplate(ProductSkuTemplate template) {
        // With showToast false, validateTemplate() returns true without checking, so this always
        // records the name and returns the template.
        if (validateTemplate(template, false)) {
            try {
                // A failure to store the last-used name is ignored, and the template is still
                // returned to the caller.
                SkuTemplateCache.saveLastSku(template.name);
            } catch (IOException e) {
            }
            view.finishWithResult(template);
        }
    }

    @Override
    public void setDefaultTemplateName(String name) {
        if (!StringUtils.isEmpty(name)) {
            defaultTemplateName = name;
        }
    }

    /**
     * With showToast true, fails on a null template, no properties, fewer than two properties, or
     * both of the first two properties having no selected value. Example: color [red] with size []
     * passes, both empty fails. Every failure shows the same message.
     */
    private boolean validateTemplate(ProductSkuTemplate template, boolean showToast) {
        boolean ok = true;
        if (showToast) {
            if (template == null || template.properties == null || template.properties.isEmpty()) {
                view.showToastRes(R.string.sku_select_at_least_one_property);
                ok = false;
            } else {
                if (template.properties.size() < 2) {
                    view.showToastRes(R.string.sku_select_at_least_one_property);
                    ok = false;
                } else {
                    if (template.properties.get(0).selectedValues.isEmpty() && template.properties.get(1).selectedValues.isEmpty()) {
                        view.showToastRes(R.string.sku_select_at_least_one_property);
                        ok = false;
                    }
                }
            }
        }
        return ok;
    }

    @Override
    public void loadTemplates(String... defaultValues) {
        hasSavedTemplates = false;
        List<ProductSkuTemplate> cachedTemplates = null;

        try {
            cachedTemplates = SkuTemplateCache.loadSkuTemplates();
        } catch (IOException e) {
            // On a read failure the cache is cleared and only the generated default is shown.
            SkuTemplateCache.clearSkuCache();
        }
        templates.clear();

        if (cachedTemplates != null && !cachedTemplates.isEmpty()) {
            templates.addAll(cachedTemplates);
            hasSavedTemplates = true;
        }

        if (initialTemplate != null && initialTemplate.properties != null && !initialTemplate.properties.isEmpty()) {
            // The caller's initial template is renamed to the default name before being placed
            // first.
            initialTemplate.name = defaultTemplateName;
            templates.add(0, initialTemplate);
        } else if (suggestEntity == null) {
            ProductSkuTemplate template = new ProductSkuTemplate();
            template.name = defaultTemplateName;
            // At most two properties are made, named by defaultValues[2] and [3], so a non-empty
            // array needs index i + 2 present for each pass; for example {a, b, c, d} gives
            // properties c and d, and an empty array leaves properties null.
            for (int i = 0; i < defaultValues.length; i++) {
                if (i > 1) {
                    break;
                }
                ProductSkuTemplate.SkuProperty property = new ProductSkuTemplate.SkuProperty();
                property.propertyName = defaultValues[i + 2];
                property.unselectedValues = new ArrayList<>();
                property.selectedValues = new ArrayList<>();
                if (template.properties == null) {
                    template.properties = new ArrayList<>();
                }
                template.properties.add(property);
            }
            templates.add(0, template);
        } else if (suggestEntity != null) {
            // A property is added only for a non-empty label list, so this template can have zero,
            // one or two properties; every label starts unselected.
            ProductSkuTemplate template = new ProductSkuTemplate();
            template.properties = new ArrayList<>();
            if (suggestEntity.colorLabels != null && !suggestEntity.colorLabels.isEmpty()) {
                ProductSkuTemplate.SkuProperty property = new ProductSkuTemplate.SkuProperty();
                // defaultValues[0] names the color property and defaultValues[1] the size
                // property.
                property.propertyName = defaultValues[0];
                property.unselectedValues = new ArrayList<>();
                property.selectedValues = new ArrayList<>();
                for (ProductSuggestSkuEntity.LabelEntity labelEntity : suggestEntity.colorLabels) {
                    property.unselectedValues.add(labelEntity.label);
                }
                template.properties.add(property);
            }
            if (suggestEntity.sizeLabels != null && !suggestEntity.sizeLabels.isEmpty()) {
                ProductSkuTemplate.SkuProperty property = new ProductSkuTemplate.SkuProperty();
                property.propertyName = defaultValues[1];
                property.unselectedValues = new ArrayList<>();
                property.selectedValues = new ArrayList<>();
                for (ProductSuggestSkuEntity.LabelEntity labelEntity : suggestEntity.sizeLabels) {
                    property.unselectedValues.add(labelEntity.label);
                }
                template.properties.add(property);
            }
            template.name = defaultTemplateName;
            templates.add(0, template);
        }
        view.showTemplates(templates);
        // Save mode starts off because the pager is reset to position 0 below.
        view.updateTemplateMode(false, getLastPosition());
        templateNames.clear();
        if (cachedTemplates != null) {
            // Names are rebuilt from the cache alone, so a name equal to the default name is not
            // treated as taken.
            for (ProductSkuTemplate cached : cachedTemplates) {
                templateNames.add(cached.name);
            }
        }
        view.selectPage(0);
    }

    /**
     * Index of the last template, floored at 0; for example 3 templates give 2 and an empty list
     * gives 0.
     */
    private int getLastPosition() {
        int lastPosition = 0;
        if (templates != null) {
            lastPosition = templates.size() - 1;
            if (lastPosition < 0) {
                lastPosition = 0;
            }
        }
        return lastPosition;
    }

    @Override
    public boolean updateTemplate(ProductSkuTemplate template, int position) {
        if (!validateTemplate(template, true)) {
            return false;
        }
        // The edited template keeps the name of the one at this position, so position must be a
        // valid index.
        template.name = templates.get(position).name;
        SkuTemplateCache.updateSkuTemplate(template);
        return true;
    }

    @Override
    public boolean createTemplate(String name, ProductSkuTemplate template) {
        if (validateTemplate(template, true)) {
            // Checked in order: template validity, then a non-empty name, then a name not used by
            // any cached template; only full success saves and reloads.
            if (StringUtils.isEmpty(name)) {
                view.showToastRes(R.string.sku_template_title_must_not_empty);
            } else if (templateNames.contains(name)) {
                view.showToastRes(R.string.sku_template_name_input_error);
            } else {
                template.name = name;
                SkuTemplateCache.saveSkuTemplate(template);
                view.reloadTemplates();
                return true;
            }
        }
        return false;
    }

    @Override
    public void showSaveTemplateDialog() {
        view.showSaveTemplateDialog(getLastPosition());
    }

    @Override
    public void clearTemplates() {
        // Clears all saved templates, then asks the view to reload, which shows only a generated
        // default.
        SkuTemplateCache.clearSkuCache();
        view.reloadTemplates();
    }


}
