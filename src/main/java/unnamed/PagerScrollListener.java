/*
 * Implemented by whoever drives a paging RecyclerView; it receives scroll state changes, each
 * scroll's dx and dy, and the selected page index.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll and page-selection events of a paging RecyclerView.
 */
public interface PagerScrollListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onPageSelected(int position);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
