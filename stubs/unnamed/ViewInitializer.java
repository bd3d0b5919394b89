package unnamed;

/**
 * Stand-in for SmartRefreshLayout v1's OnLoadMoreListener (com.scwang.smartrefresh, not served),
 * under the name the app calls it by: called when the user pulls up at the end.
 */
public interface ViewInitializer {

    void onLoadMore(LoadMoreListener refreshLayout);
}
