/*
 * Carries a list of selected image strings under the fixed key
 * event.product.action.QuickUpImagesSelectTag; the list reference is stored as passed.
 */
package com.dornevik.pifa.business.product.event;

import com.youzan.mobile.core.bus.KeyedBase;

import java.util.ArrayList;

/**
 * 快速上新图片选择分组标签后的事件
 */

public class QuickUpImagesSelectTagEvent extends KeyedBase {
    private ArrayList<String> selectedImages;

    public QuickUpImagesSelectTagEvent(ArrayList<String> selectedImages) {
        super("event.product.action.QuickUpImagesSelectTag");
        this.selectedImages = selectedImages;
    }
}
