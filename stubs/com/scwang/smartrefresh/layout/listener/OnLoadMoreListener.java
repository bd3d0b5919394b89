package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh): called when the user pulls up at the end. */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
