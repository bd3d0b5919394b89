/*
 * Reads the trial-mode switch from the app's shared preferences file, defaulting to false when the
 * key was never written. Every call reads it again, so a change shows on the next call;
 * isNatureTrial is fixed at false.
 */
package unnamed;

import android.content.Context;

import com.obraren.callshow.base.CallShowApplication;

/**
 * Whether the app's pages also run the reward-video and native ads of the trial mode: a setting,
 * off unless stored as on.
 */
public class TrialModeHelper {
    public static final String TRIAL_MODE_KEY = "key_trial_mode";

    public static boolean isTrialMode() {
        return CallShowApplication.getCallShowApplication()
                .getSharedPreferences(CallShowApplication.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(TRIAL_MODE_KEY, false);
    }

    /**
     * The "nature" variant of the trial look, which keeps the theme preview; the plain trial look
     * is the one used here.
     */
    public static boolean isNatureTrial() {
        return false;
    }
}
