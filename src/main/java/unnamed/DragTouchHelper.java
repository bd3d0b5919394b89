/*
 * Lets a view be dragged by touch inside the bounds of another view, while taps still reach the
 * dragged view. attach builds a DragTouchListener bounded by the given frame view and the system
 * touch slop, then installs it on the dragged view. During a gesture, ACTION_DOWN records the
 * touch point, each ACTION_MOVE past the slop moves the view with layout(), and ACTION_UP after a
 * drag stores the final spot as FrameLayout margins so a later layout pass keeps it. Every event
 * is also passed to the optional callback.
 */
package unnamed;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DragTouchHelper {

    public static void attach(View dragView, View clickableFrameLayout, ClickableFrame.TouchCallback touchCallback) {
        // The clickable frame becomes the range the view is held inside; the slop comes from
        // ViewConfiguration, so it is scaled to the screen's density.
        DragTouchListener dragTouchListener = new DragTouchListener(clickableFrameLayout, ViewConfiguration.get(dragView.getContext()).getScaledTouchSlop());
        dragTouchListener.setTouchCallback(touchCallback);
        dragView.setOnTouchListener(dragTouchListener);
    }

    public static class DragTouchListener implements View.OnTouchListener {

        /**
         * 要滑动View的范围
         */
        public View rangeView;
        /**
         * 手指落下的X坐标
         */
        public float downX = 0;
        /**
         * 手指落下的Y坐标
         */
        public float downY = 0;
        /**
         * 判断最小滑动的距离
         */
        public int touchSlop;
        /**
         * 拖动后的left,right,top,bottom坐标
         */
        public int left, right, top, bottom;
        /**
         * 本次触摸是否已拖动
         */
        public boolean dragged;
        public ClickableFrame.TouchCallback touchCallback;

        public DragTouchListener(View rangeView, int touchSlop) {
            this.rangeView = rangeView;
            this.touchSlop = touchSlop;
        }

        public void setTouchCallback(ClickableFrame.TouchCallback touchCallback) {
            this.touchCallback = touchCallback;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // These are view-local coordinates and are not updated on MOVE: once the view
                    // is moved under the finger, the finger sits at the same local point again, so
                    // each later offset from downX/downY is only the movement since the last
                    // layout.
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                    // 每次ACTION_DOWN,都初始化dragged为false。
                    dragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    move(view, motionEvent);
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragged) {
                        // 将拖动后的位置写入FrameLayout的Layout参数
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.leftMargin = left;
                        params.topMargin = top;
                        // Replacing gravity makes leftMargin and topMargin measure from the start
                        // and top edges, so an earlier gravity such as end or bottom no longer
                        // shifts the view.
                        params.gravity = Gravity.START;
                        // right和bottom的边距清零
                        params.rightMargin = 0;
                        params.bottomMargin = 0;
                        view.setLayoutParams(params);
                    }
                    break;
            }
            if (touchCallback != null) {
                touchCallback.onTouchEvent(motionEvent);
            }
            // Returning false, as for a tap or any event before the slop is passed, lets the
            // view's own onTouchEvent handle it; once dragged, the rest of the gesture, including
            // ACTION_UP, is consumed, so a drag does not also count as a click.
            return dragged;
        }

        private void move(View view, MotionEvent event) {
            float moveX = event.getX() - downX;
            float moveY = event.getY() - downY;
            // The move is ignored only while both axes stay under the slop; with a slop of 8, an
            // offset of (5, -3) is skipped and (9, 2) moves the view.
            if (Math.abs(moveX) < touchSlop && Math.abs(moveY) < touchSlop) {
                return;
            }
            left = (int) (view.getLeft() + moveX);
            right = left + view.getWidth();
            top = (int) (view.getTop() + moveY);
            bottom = top + view.getHeight();
            int leftMax = rangeView.getLeft();
            int rightMax = rangeView.getRight();
            int topMax = rangeView.getTop();
            int bottomMax = rangeView.getBottom();
            // The view is clamped against the range view's edges one side at a time, keeping its
            // size; for example, left 100 + 30 = 130 with width 50 gives right 180, and a range
            // right of 160 turns this into right 160, left 110.
            if (left < leftMax) {
                left = leftMax;
                right = left + view.getWidth();
            }
            if (right > rightMax) {
                right = rightMax;
                left = right - view.getWidth();
            }
            if (top < topMax) {
                top = topMax;
                bottom = top + view.getHeight();
            }
            if (bottom > bottomMax) {
                bottom = bottomMax;
                top = bottom - view.getHeight();
            }
            // layout() moves the view at once without touching its LayoutParams, so the position
            // is only kept after ACTION_UP copies it into the margins.
            view.layout(left, top, right, bottom);
            // 移动超过触摸阈值后视为已拖动
            dragged = true;
        }
    }
}
