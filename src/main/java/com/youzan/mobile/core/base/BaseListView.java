package com.youzan.mobile.core.base;

/**
 * View of a paged list: the presenter tells it whether more pages exist, whether the list is
 * refreshing and whether to show the empty view.
 */
public interface BaseListView<P> extends BaseView<P> {

    default void setListHasMore(boolean hasMore) {
    }

    default void setListRefreshStatus(boolean refreshing) {
    }

    default void setShowListEmptyView(boolean display) {
    }

    default void refreshAdapter() {
    }
}
