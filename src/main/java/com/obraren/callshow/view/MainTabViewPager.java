/*
 * A ViewPager that adds no behaviour; its two constructors pass straight through, the second so it
 * can be declared in layouts.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The main screen's tab pager. */
public class MainTabViewPager extends ViewPager {

    public MainTabViewPager(Context context) {
        super(context);
    }

    public MainTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
