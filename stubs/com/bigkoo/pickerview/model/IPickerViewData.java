// Stand-in for the PickerView library's item interface (com.bigkoo:pickerview 2.x, not served by Maven Central).
package com.bigkoo.pickerview.model;

/** An item a picker column shows by its text. */
public interface IPickerViewData {
    String getPickerViewText();
}
