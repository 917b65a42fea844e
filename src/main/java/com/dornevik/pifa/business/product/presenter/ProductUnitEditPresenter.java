/*
 * Presents the list of product units and handles a pick. The constructor registers this presenter
 * with its view. loadUnits fills a name list and a name-to-id map from unitList, and records the
 * title whose id matches selectedId. selectUnit relies on that map, so loadUnits has to run first.
 */
package com.dornevik.pifa.business.product.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.product.contract.ProductDetailContract;
import com.dornevik.pifa.business.product.entity.ProductDefaultSettings;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductUnitEditPresenter implements ProductDetailContract.Presenter {

    @NonNull
    private final ProductDetailContract.View2 view;

    /**
     * Keyed by title, so when two units share a title the later one's id is the one kept.
     */
    private Map<String, Long> unitIdMap = new HashMap<>();

    private List<String> unitNames = new ArrayList<>();

    private ProductDefaultSettings.UnitListEntity unitList;

    private long selectedId;

    private String selectedUnit = "";

    public ProductUnitEditPresenter(ProductDetailContract.View2 view, ProductDefaultSettings.UnitListEntity unitList, long selectedId) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
        this.unitList = unitList;
        this.selectedId = selectedId;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadUnits() {
        view.setUnitClickListener();
        // When unitList.unitList is null the previous names are kept and shown again.
        if (unitList.unitList != null) {
            unitIdMap.clear();
            unitNames.clear();
            for (ProductDefaultSettings.UnitEntity item : unitList.unitList) {
                unitNames.add(item.title);
                unitIdMap.put(item.title, item.unitId);
                // If several units share selectedId, the last one's title is used; a title from an
                // earlier call is kept if nothing matches now.
                if (item.unitId == selectedId) {
                    selectedUnit = item.title;
                }
            }
        }
        // No unit is shown as selected when no id matched.
        if (selectedUnit.length() > 0) {
            view.showSelectedUnit(selectedUnit);
        }
        view.showUnits(unitNames);
    }

    @Override
    public void selectUnit(String unitName) {
        // Unboxing a missing name's null value throws NullPointerException, so only names from
        // loadUnits are valid.
        long unitId = unitIdMap.get(unitName);
        view.showSelectedUnit(unitName);
        view.postUnitSelected(unitId, unitName);
    }

    @Override
    public void stop() {

    }
}
