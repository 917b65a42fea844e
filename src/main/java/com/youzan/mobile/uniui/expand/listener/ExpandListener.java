package com.youzan.mobile.uniui.expand.listener;

/**
 * Told when the grid has finished opening or closing.
 */
public interface ExpandListener {

    void onExpanded();

    void onCollapsed();
}
