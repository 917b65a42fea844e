/*
 * Carries multi-select state for a product list identified by a keyword: the selected ids plus
 * select-all, hide-selected and edit-mode flags. Only the keyword is set at construction, and the
 * rest are filled through setters before use. Flags that are never set read false, and
 * getSelectedIds returns null until set.
 */
package com.dornevik.pifa.business.product.event;

import com.youzan.mobile.core.bus.KeyedBase;

import java.util.Set;

/**
 * 商品多选编辑事件
 */
public class ProductMultipleEditEvent extends KeyedBase {
    private Set<Long> selectedIds;
    private boolean selectAll;
    private boolean hideSelected;
    private boolean editMode;
    private String keyword;

    public ProductMultipleEditEvent(String keyword) {
        super("event.product.action.multiple.edit");
        this.keyword = keyword;
    }

    /**
     * Stores the caller's set itself, so later changes to that set show through the event.
     */
    public void setSelectedIds(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setHideSelected(boolean hideSelected) {
        this.hideSelected = hideSelected;
    }

    public boolean isHideSelected() {
        return hideSelected;
    }


    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public String getKeyword() {
        return keyword;
    }
}
