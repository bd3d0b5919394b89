/*
 * Adds up visible time across pause and resume in stayMillis. countingSince marks the start of the
 * running span, or 0 when not counting. finish closes the last span and acts at most once.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

/**
 * Times the user's stay on a tab page ("成语答题", "趣味视频"). When the page is left for the
 * first time after a long enough stay, the user is asked to add the desktop widget.
 */
public class QuizHelper {
    /** The stay after which leaving the page brings the widget request. */
    public static final long TIP_STAY_MILLIS = 30_000L;

    private final Fragment fragment;
    private final String pageName;
    private long stayMillis;
    private long countingSince;
    private boolean finished;

    public QuizHelper(Fragment fragment, String pageName) {
        this.fragment = fragment;
        this.pageName = pageName;
    }

    /** Starts (or goes on) counting the stay; nothing once finished. */
    public void start() {
        // A countingSince of 0 means no span is open, so a second start does not restart the
        // running one.
        if (!finished && countingSince == 0) {
            countingSince = SystemClock.elapsedRealtime();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (countingSince != 0) {
            // elapsedRealtime is unaffected by wall-clock changes. Example: started at 10000 and
            // paused at 25000 adds 15000 ms.
            stayMillis += SystemClock.elapsedRealtime() - countingSince;
            countingSince = 0;
        }
    }

    /** Stops for good; with showTip, a stay of TIP_STAY_MILLIS or more asks for the widget. */
    public void finish(boolean showTip) {
        // Pausing first folds the open span into stayMillis before the check below.
        pause();
        // Later calls stop here, so the widget request is made at most once.
        if (finished) {
            return;
        }
        finished = true;
        Activity activity = fragment.getActivity();
        // A fragment that is already detached has no activity, and then no request is made.
        if (showTip && stayMillis >= TIP_STAY_MILLIS && activity != null) {
            AppWidgetUtils.requestAddAppWidget(activity, pageName);
        }
    }
}
