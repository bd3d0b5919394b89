package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served): holds one content
 * view; a pull down while the content is at its top refreshes, a pull up while it is at its end
 * loads more. No header animation.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean busy;
    private float downY;
    private final int pullDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        // The footer is dropped, so nothing is shown while loading more, whereas the library adds
        // the footer view below the content.
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // Loading more here always waits for a pull, so there is nothing to switch.
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public boolean autoRefresh() {
        if (busy || !enableRefresh || refreshListener == null) {
            return false;
        }
        busy = true;
        refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (busy || !enableLoadMore || loadMoreListener == null) {
            return false;
        }
        busy = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        busy = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        busy = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - downY;
            // Takes the gesture only once the finger has gone four touch slops toward an edge the
            // content cannot scroll past, and nothing moves until release, whereas the library
            // drags the content and header along with the finger.
            return (dy > pullDistance && enableRefresh && !content.canScrollVertically(-1))
                    || (dy < -pullDistance && enableLoadMore && !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > pullDistance) {
                autoRefresh();
            } else if (dy < -pullDistance) {
                autoLoadMore();
            }
        }
        return true;
    }
}
