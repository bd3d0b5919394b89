package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout v1's RefreshLayout as a load-more listener receives it
 * (com.scwang.smartrefresh, not served), under the name the app calls it by.
 */
public interface LoadMoreListener extends RefreshLayout {
}
