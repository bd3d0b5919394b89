/*
 * Turns raw touches into click callbacks on finger-up and consumes every touch event. Subclasses
 * implement onThrottledClick and may override shouldIgnoreTouch to swallow a touch, or
 * isIntervalEnabled to turn on throttling by minInterval.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * 防止多次响应的touch事件
 */
public abstract class ThrottledClickListener implements View.OnTouchListener {
    // 最小点击间隔毫秒数
    public long minInterval = 500;
    // 上次点击事件毫秒数
    public long lastClickTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 由子类决定是否拦截本次触摸
        if (shouldIgnoreTouch(v, event)) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isIntervalEnabled()) {
                // With the default 500 ms, an ACTION_UP at 1000 ms after one at 600 ms is dropped
                // because 400 is not above 500, and lastClickTime stays at 600.
                if (SystemClock.elapsedRealtime() - lastClickTime > minInterval) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    onThrottledClick(v);
                    return true;
                }
            } else {
                lastClickTime = SystemClock.elapsedRealtime();
                onThrottledClick(v);
                return true;
            }
        }
        // Returning true even for dropped or non-up events means the view's own touch handling
        // never receives them.
        return true;
    }

    public boolean shouldIgnoreTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 节流点击回调
     *
     * @param v 点击控件
     */
    public abstract void onThrottledClick(View v);

    /**
     * 是否开启时间间隔 仅需要防止多次连续点击时开启
     *
     * @return true 开启 false 不开启
     */
    public boolean isIntervalEnabled() {
        return false;
    }
}
