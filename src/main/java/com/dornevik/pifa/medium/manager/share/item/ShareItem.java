/*
 * Holds the data for one share-platform entry: the platform model, its position among a total
 * count, and the click listener to notify. A selected index is kept separately and only changes
 * through its setter.
 */
package com.dornevik.pifa.medium.manager.share.item;

import com.dornevik.pifa.medium.manager.share.OnShareItemClickListener;
import com.youzan.ovulaovum.model.SharePlatform;

/**
 * 占位符类， 显示平台
 */
public class ShareItem {
    private SharePlatform model;
    private OnShareItemClickListener listener;
    /**
     * Starts at -1 and stays there until setSelectedIndex is called, so -1 marks an entry with no
     * selection recorded.
     */
    private int selectedIndex = -1;
    private int position;
    private int total;


    public ShareItem(SharePlatform model, int position, int total, OnShareItemClickListener listener) {
        this.model = model;
        this.position = position;
        this.total = total;
        this.listener = listener;
    }


    public int getPosition() {
        return position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getTotal() {
        return total;
    }

    public OnShareItemClickListener getListener() {
        return listener;
    }

    public SharePlatform getModel() {
        return model;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
