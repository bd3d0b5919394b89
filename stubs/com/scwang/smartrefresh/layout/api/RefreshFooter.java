package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh): a footer shown while loading more. */
public interface RefreshFooter {

    View getView();
}
