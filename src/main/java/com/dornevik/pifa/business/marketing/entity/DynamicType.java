/*
 * Serializable holder for a dynamic type's id, name and tip, filled through setters rather than
 * JSON annotations. DynamicTypeAdapter displays its name and tip.
 */
package com.dornevik.pifa.business.marketing.entity;

import java.io.Serializable;

public class DynamicType implements Serializable {
    private String typeId;

    private String typeName;

    private String tip;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
