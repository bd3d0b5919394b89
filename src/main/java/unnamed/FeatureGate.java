package unnamed;

/**
 * Switches that keep parts of the app out of sight.
 */
public class FeatureGate {

    /** The fix tool's one-key panel stays hidden once its stored switch is off. */
    public static boolean isOnekeyBlocked() {
        return !SharedPrefs.isFixtoolOnekeyShow();
    }
}
