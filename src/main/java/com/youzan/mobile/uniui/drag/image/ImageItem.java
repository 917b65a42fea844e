package com.youzan.mobile.uniui.drag.image;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture of the drag grid: its path or URL, an optional title, and whether it is the add cell.
 */
public class ImageItem {

    public String path;
    public String title;
    public boolean isAddItem;

    public ImageItem(String path) {
        this.path = path;
    }

    public static List<ImageItem> fromPaths(List<String> paths) {
        List<ImageItem> items = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                items.add(new ImageItem(path));
            }
        }
        return items;
    }
}
