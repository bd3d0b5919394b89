/*
 * A text view for a list's empty state; setEmptyTips only sets its text.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The tip a list shows in its place while it has nothing to show. */
public class EmptyView extends AppCompatTextView {

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyTips(String tips) {
        setText(tips);
    }
}
