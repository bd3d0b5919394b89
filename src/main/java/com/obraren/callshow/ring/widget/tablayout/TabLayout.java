/*
 * Extends Material's TabLayout so that every tab shows its title in its own TextView, and that
 * view is restyled whenever a tab is selected or unselected. addTab installs the view, and the
 * listener registered in the constructor applies the bold and size settings through styleTab. The
 * setters only store values that the next selection change reads. Colours are copied into each
 * title when the tab is added, so setTextSelectedColor must come before tabs are added.
 * setSelectedTabIndicatorShader swaps the indicator for a rectangle painted by the given shader.
 */
package com.obraren.callshow.ring.widget.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Material's TabLayout whose selected tab can be bold, larger and in its own colour, under an
 * indicator painted with a shader (a gradient).
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    /**
     * Size in sp of an unselected title, and of every title when it is first created.
     */
    private static final float TEXT_SIZE = 15f;

    private boolean selectedBold;
    /**
     * Starts equal to TEXT_SIZE, so a selected tab grows only after setTabSelectedTextSize is
     * called.
     */
    private float selectedTextSize = TEXT_SIZE;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added in the constructor, so it is in place before the first tab is added; a tab added
        // with setSelected true is styled as soon as the superclass selects it.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                styleTab(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                styleTab(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setSelectedTabIndicatorShader(Shader shader) {
        // The tint that the tab layout applies to its indicator is dropped by the no-op override,
        // so the shader's colours show as they are.
        ShapeDrawable indicator = new ShapeDrawable(new RectShape()) {
            @Override
            public void setTintList(ColorStateList tint) {
                // The shader paints the indicator; the tab layout's tint would cover it.
            }
        };
        indicator.getPaint().setShader(shader);
        setSelectedTabIndicator(indicator);
    }

    public void setIsSelectedBold(boolean selectedBold) {
        this.selectedBold = selectedBold;
    }

    /** In sp. */
    public void setTabSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public void setTextSelectedColor(int color) {
        // With no colours set yet, both states get the given colour. Otherwise the current default
        // colour is kept and only the selected state changes.
        setTabTextColors(getTabTextColors() == null ? color : getTabTextColors().getDefaultColor(), color);
    }

    /** Each tab shows its title in its own text view, so the selected one can be styled. */
    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        TextView title = new TextView(getContext());
        // Material's tab view fills a custom view's text1 child with the tab's text, so the title
        // appears without being set here.
        title.setId(android.R.id.text1);
        title.setGravity(Gravity.CENTER);
        // Copies the colour list as it is now, so titles of tabs added earlier keep their old
        // colours.
        title.setTextColor(getTabTextColors());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        tab.setCustomView(title);
        // The custom view is set before the superclass adds the tab, so a tab that is selected
        // while being added already has a title to style.
        super.addTab(tab, position, setSelected);
    }

    private void styleTab(Tab tab, boolean selected) {
        // Skips tabs whose custom view was later replaced by something that is not a TextView.
        if (tab.getCustomView() instanceof TextView) {
            TextView title = (TextView) tab.getCustomView();
            title.setTypeface(null, selected && selectedBold ? Typeface.BOLD : Typeface.NORMAL);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : TEXT_SIZE);
        }
    }
}
