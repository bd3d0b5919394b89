package unnamed;

import com.obraren.callshow.base.CallShowApplication;

/** Whether the app runs in its trial (store-check) look, and which variant of it. */
public class TrialModeHelper {

    public static boolean isTrialMode() {
        return CallShowApplication.getCallShowApplication().isStoreCheckHide();
    }

    /**
     * The "nature" variant of the trial look, which keeps the theme preview; the plain trial look
     * is the one used here.
     */
    public static boolean isNatureTrial() {
        return false;
    }
}
