/*
 * A retry view, built in code, with centred text. A tap anywhere on it calls the listener, if one
 * is set. The other show and hide methods are aliases that toggle visibility.
 */
package com.obraren.callshow.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.callshow.R;

/** Shown when a page or list fails to load; a tap asks the listener to load again. */
public class LoadFailView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;

    public LoadFailView(Context context) {
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText(R.string.load_fail_retry);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The whole view is the tap target. With no listener, taps do nothing.
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRefresh();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Same as show.
     */
    public void showFailView() {
        show();
    }

    /**
     * Same as hide.
     */
    public void hideFailView() {
        hide();
    }

    /**
     * Same as show.
     */
    public void showError() {
        show();
    }
}
