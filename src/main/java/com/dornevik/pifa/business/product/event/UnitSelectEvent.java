/*
 * Carries the id and name of a chosen unit under the fixed key event.product.action.unit.select;
 * both are set once in the constructor and have no setters.
 */
package com.dornevik.pifa.business.product.event;

import com.youzan.mobile.core.bus.KeyedBase;

public class UnitSelectEvent extends KeyedBase {

    private long unitId;
    private String unitName;

    public UnitSelectEvent(long unitId, String unitName) {
        super("event.product.action.unit.select");
        this.unitId = unitId;
        this.unitName = unitName;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }
}
