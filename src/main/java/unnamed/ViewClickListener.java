/*
 * Click listener base that runs the subclass's onViewClick first and then reports the click to the
 * analytics auto-track helper.
 */
package unnamed;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/** A click listener whose clicks are also reported to analytics. */
public abstract class ViewClickListener implements View.OnClickListener {

    public abstract void onViewClick(View view);

    @Override
    public void onClick(View view) {
        onViewClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
