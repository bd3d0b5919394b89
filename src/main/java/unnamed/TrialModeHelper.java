package unnamed;

import com.obraren.callshow.base.CallShowApplication;

/** Whether the app runs in its trial (store-check) look. */
public class TrialModeHelper {

    public static boolean isTrialMode() {
        return CallShowApplication.getCallShowApplication().isStoreCheckHide();
    }
}
