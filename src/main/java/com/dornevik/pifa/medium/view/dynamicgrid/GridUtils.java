/*
 * Small static helpers for the dynamic grid: half the size of a view, and moving one list entry to
 * a new index.
 */
package com.dornevik.pifa.medium.view.dynamicgrid;

import android.view.View;

import java.util.List;

public class GridUtils {
    public static float getHalfWidth(View view) {
        // The halving is integer division done before the cast, so a width of 7 pixels gives 3.0,
        // not 3.5.
        return (float) Math.abs((view.getRight() - view.getLeft()) / 2);
    }

    public static float getHalfHeight(View view) {
        return (float) Math.abs((view.getBottom() - view.getTop()) / 2);
    }

    public static void moveItem(List items, int oldPosition, int newPosition) {
        // Removing first shifts later entries down, so moving index 0 to 2 in [A, B, C, D] gives
        // [B, C, A, D].
        items.add(newPosition, items.remove(oldPosition));
    }
}
