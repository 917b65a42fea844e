package com.youzan.mobile.core.mvp;

/**
 * 可加载View接口
 */

public interface PagedLoadView<T> extends LoadView<T> {

    /**
     * Refresh view.
     */
    void refreshAdapter();

    /**
     * Enable the footer indicating "loading more".
     */
    void setListHasMore(boolean flag);

    /**
     * Show empty view.
     */
    void setShowListEmptyView(boolean display);

    /**
     * 设置List的刷新状态
     *
     * @param refreshing 是否正在刷新
     */
    void setListRefreshStatus(boolean refreshing);
}
