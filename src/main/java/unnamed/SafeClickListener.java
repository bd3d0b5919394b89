/*
 * Subclasses put their handling in onSafeClick; onClick filters fast repeats and then reports the
 * click.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/** A click listener that ignores repeated taps (see FastClickUtil). */
public abstract class SafeClickListener implements View.OnClickListener {

    public abstract void onSafeClick(View view);

    @Override
    public void onClick(View view) {
        if (!FastClickUtil.isFastClick()) {
            onSafeClick(view);
        }
        // The click is tracked on every tap, including taps filtered out as repeats.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
