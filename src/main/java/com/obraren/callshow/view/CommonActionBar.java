/*
 * Inflates the shared title-bar layout into this frame and keeps its back button, title and right
 * action button for the setters to change. The action button is made visible by either of its
 * setters, and nothing here hides it again.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.callshow.R;

/**
 * The screens' title bar: a back button (id iv_back), a centred title and an optional action
 * button on the right (id btn_action_right). Behind them, tv_coin_tip spans the bar and takes the
 * long-press some screens use for debug hints.
 */
public class CommonActionBar extends FrameLayout {
    private final ImageView mBackButton;
    private final TextView mTitle;
    private final TextView mActionButton;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's views directly to this frame, which is why the findViewById calls
        // that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.view_common_action_bar, this, true);
        mBackButton = findViewById(R.id.iv_back);
        mTitle = findViewById(R.id.tv_title);
        mActionButton = findViewById(R.id.btn_action_right);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTextColor(int color) {
        mTitle.setTextColor(color);
    }

    /**
     * Exposes the back button so callers can change more than the image and click listener set
     * here.
     */
    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setBackButtonImg(int resId) {
        mBackButton.setImageResource(resId);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    /**
     * Shows the button as a side effect, so setting a background alone is enough to make the
     * action appear.
     */
    public void setActionBg(int resId) {
        mActionButton.setBackgroundResource(resId);
        mActionButton.setVisibility(VISIBLE);
    }

    /**
     * Shows the button as a side effect, as setActionBg does.
     */
    public void setActionName(String name) {
        mActionButton.setText(name);
        mActionButton.setVisibility(VISIBLE);
    }

    public void setActionButtonOnClickListener(View.OnClickListener listener) {
        mActionButton.setOnClickListener(listener);
    }
}
