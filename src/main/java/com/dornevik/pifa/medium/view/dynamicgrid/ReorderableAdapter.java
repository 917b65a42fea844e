/*
 * Declares what a reorderable grid needs from its adapter: a column count, whether a position may
 * move, and a move from one position to another.
 */
package com.dornevik.pifa.medium.view.dynamicgrid;

public interface ReorderableAdapter {
    int getColumnCount();

    boolean isItemMovable(int i);

    void move(int i, int i2);
}
