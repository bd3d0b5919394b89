/*
 * A ConstraintLayout that adds one animation: fling slides it up by its own height and then hides
 * it.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The fix tool's one-key panel over the permission list. fling() slides it up out of sight, so
 * the list shows.
 */
public class OnekeyFixConstraintLayout extends ConstraintLayout {

    public OnekeyFixConstraintLayout(Context context) {
        super(context);
    }

    public OnekeyFixConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fling() {
        // Over 300 ms it moves up by its own height. At the end it hides and resets the
        // translation, so a later setVisibility(VISIBLE) shows it back in place; if it has not
        // been laid out yet, the height is 0 and it just hides.
        animate().translationY(-getHeight()).setDuration(300).withEndAction(() -> {
            setVisibility(GONE);
            setTranslationY(0);
        }).start();
    }
}
