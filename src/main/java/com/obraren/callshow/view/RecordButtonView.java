/*
 * A plain View that adds no drawing or touch handling and offers only the constructor that layout
 * inflation calls.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round record button, held to record; its look comes from the layout.
 */
public class RecordButtonView extends View {

    public RecordButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
