/*
 * A vertical LinearLayout that inflates its own card layout and forwards its four buttons to a
 * single OnUserActionListener. bindData fills in the text. The host sets the listener and calls
 * bindData; the view keeps no other state.
 */
package com.obraren.callshow.call;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.callshow.R;

/** The card on the call-ended page: the number, the call's length, and the SMS/dial/ad/close actions. */
public class IdleView extends LinearLayout {
    /**
     * Set by the host. Every button click calls it directly, so it must be assigned before the
     * card can be tapped.
     */
    private OnUserActionListener listener;

    public interface OnUserActionListener {
        void onSmsClick();

        void onDialClick();

        void onAdClick();

        void onClose();
    }

    public IdleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's children become children of this view, and the
        // findViewById calls below can find them straight away.
        LayoutInflater.from(context).inflate(R.layout.view_idle, this, true);
        findViewById(R.id.idle_sms).setOnClickListener(v -> listener.onSmsClick());
        findViewById(R.id.idle_dial).setOnClickListener(v -> listener.onDialClick());
        findViewById(R.id.idle_ad).setOnClickListener(v -> listener.onAdClick());
        findViewById(R.id.idle_close).setOnClickListener(v -> listener.onClose());
    }

    public void setOnUserActionListener(OnUserActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes callTime in milliseconds and shows it in seconds. For example, 75000 becomes 75, which
     * formatElapsedTime renders as "01:15". Milliseconds below a whole second are dropped.
     */
    public void bindData(String number, long callTime) {
        ((TextView) findViewById(R.id.idle_number)).setText(number);
        ((TextView) findViewById(R.id.idle_time)).setText(DateUtils.formatElapsedTime(callTime / 1000));
    }
}
