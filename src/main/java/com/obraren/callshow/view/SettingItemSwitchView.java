/*
 * Inflates a settings row and fills its title and checkable flag from the row's XML attributes;
 * the switch is shown only when the row is checkable. setContent sets the right-hand text and the
 * dot, and setChecked and isChecked go straight to the switch. setOnClickListener wraps the
 * caller's listener so that a checkable row toggles the switch first.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.obraren.callshow.R;

/**
 * A settings row: the title (android:text), a content text on the right, and a switch when the
 * row is android:checkable. A tap on a checkable row flips the switch before the row's click
 * listener runs, so the listener reads the new state.
 */
public class SettingItemSwitchView extends LinearLayout {
    /**
     * The indices passed to getText and getBoolean below follow this array's order: 0 is the text
     * and 1 is checkable.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.checkable};

    private final TextView mContent;
    private final View mBadge;
    private final Switch mSwitch;
    private final boolean mCheckable;

    public SettingItemSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        mContent = findViewById(R.id.tv_setting_content);
        mBadge = findViewById(R.id.v_setting_badge);
        mSwitch = findViewById(R.id.switch_setting);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        ((TextView) findViewById(R.id.tv_setting_title)).setText(a.getText(0));
        // Rows that do not declare checkable are not checkable, and the flag cannot be changed
        // after construction.
        mCheckable = a.getBoolean(1, false);
        // Returns the typed array to the system once both values are read; it must not be used
        // after this.
        a.recycle();
        mSwitch.setVisibility(mCheckable ? VISIBLE : GONE);
    }

    public void setContent(String content) {
        setContent(content, false);
    }

    /** The flag shows a dot beside the content, e.g. for an available update. */
    public void setContent(String content, boolean flag) {
        mContent.setText(content);
        mBadge.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // A null listener clears the click handling instead of being wrapped. A non-null one is
        // wrapped so that the toggle happens before the caller's code reads isChecked.
        super.setOnClickListener(listener == null ? null : v -> {
            if (mCheckable) {
                mSwitch.toggle();
            }
            listener.onClick(v);
        });
    }
}
