package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh): the layout as its listeners see it. */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
