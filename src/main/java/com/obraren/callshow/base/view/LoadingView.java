/*
 * Vertical layout, centred, built in code with a spinner and a text line. Only the attribute
 * constructor exists, so it is made from XML.
 */
package com.obraren.callshow.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a line of text, shown while something loads. */
public class LoadingView extends LinearLayout {
    private final TextView mText;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        mText = new TextView(context);
        addView(mText);
    }

    /**
     * Text is set first, so it never shows stale text once visible.
     */
    public void showLoading(String text) {
        mText.setText(text);
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }
}
