/*
 * ViewPager whose touch handling is blocked while swipeable is false, which is the default. Pages
 * can still be changed from code, since only touch input is turned off.
 */
package com.obraren.callshow.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose pages change by swipe only while swiping is switched on. */
public class NonSwipeableViewPager extends ViewPager {
    private boolean swipeable;

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches for the child views.
        return swipeable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Ignores drags until swipeable is set.
        return swipeable && super.onTouchEvent(ev);
    }
}
