/*
 * Keeps a row of page-indicator ImageViews in step with the selected page and forwards every
 * scroll callback to an optional inner PagerScrollListener set through setListener.
 */
package unnamed;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 小红点状态监听
 */
public class PageIndicatorListener implements PagerScrollListener {
    public ArrayList<ImageView> indicators;

    /**
     * Index 0 is the unselected image and index 1 the selected one, so the array needs at least
     * two entries.
     */
    public int[] drawables;

    public PagerScrollListener listener;

    public PageIndicatorListener(ArrayList<ImageView> indicators, int[] res) {
        this.indicators = indicators;
        this.drawables = res;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onPageSelected(int position) {

        // For three indicators and position 1, views 0 and 2 get drawables[0] and view 1 gets
        // drawables[1]. position must be a valid index into indicators.
        for (int i = 0; i < indicators.size(); i++) {
            // 当前选择的页卡设置为选中图标，其余为未选中图标
            indicators.get(position).setImageResource(drawables[1]);
            if (position != i) {
                indicators.get(i).setImageResource(drawables[0]);
            }
        }

        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    public void setListener(PagerScrollListener listener) {
        this.listener = listener;
    }
}
