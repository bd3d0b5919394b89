/*
 * Each method answers whether something stays hidden. The one-key panel follows a stored switch,
 * restricted mode follows the application's store-check flag, and the channel and version checks
 * always answer false.
 */
package unnamed;

import com.obraren.callshow.base.CallShowApplication;

/**
 * Switches that keep parts of the app out of sight.
 */
public class FeatureGate {

    /** The fix tool's one-key panel stays hidden once its stored switch is off. */
    public static boolean isOnekeyBlocked() {
        return !SharedPrefs.isFixtoolOnekeyShow();
    }

    /** The store-check look holds features back. */
    public static boolean isRestrictedMode() {
        return CallShowApplication.getCallShowApplication().isStoreCheckHide();
    }

    /** No channel is held back here. */
    public static boolean isRestrictedChannel() {
        return false;
    }

    /** No version is held back here. */
    public static boolean isRestrictedVersion() {
        return false;
    }
}
