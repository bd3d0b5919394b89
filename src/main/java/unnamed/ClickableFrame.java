/*
 * Holds a view together with its click and touch callbacks, its frame layout parameters and two
 * on/off flags, for a host that places such frames and sends events to them. The view and click
 * listener come from the constructor, while the layout parameters and touch listener stay null
 * until their setters run. A click reaching onClick is passed to the click listener and then
 * reported to the analytics tracker.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClickableFrame {
    public ClickListener clickListener;
    public FrameLayout.LayoutParams layoutParams;
    public TouchListener touchListener;

    /**
     * Both flags start enabled, and only their setters change them.
     */
    public boolean touchable = true;

    public boolean clickable = true;
    public View view;

    public TouchListener getTouchListener() {
        return this.touchListener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public View getView() {
        return view;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isTouchable() {
        return this.touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Passes the view the caller supplied, not the stored view, to the listener, and records the
     * click only after the listener returns.
     */
    @SensorsDataInstrumented
    public void onClick(View view) {
        clickListener.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface ClickListener {
        void onClick(View layer);
    }

    public ClickableFrame(View view, ClickListener clickListener) {
        this.view = view;
        this.clickListener = clickListener;
    }


    public interface TouchListener {
        void onTouchDown(MotionEvent e);

        void onTouchCancel();

        void onTouchUp(MotionEvent e);
    }

    /**
     * Receives every touch event of a dragged view.
     */
    public interface TouchCallback {
        void onTouchEvent(MotionEvent e);
    }

}
