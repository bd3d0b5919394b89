/*
 * All three methods give the same answer: true whenever the stored release flag is false, so test
 * mode and debug mode never differ.
 */
package unnamed;

/**
 * Whether the app runs against the release or the test environment: the one stored flag
 * SharedPrefs.isReleaseEnvironment, set by EnvironmentSwitch and by SharedPrefs.setReleaseEnvironment.
 */
public class Environment {

    public static boolean isTest() {
        return !SharedPrefs.isReleaseEnvironment();
    }

    public static boolean isTestMode() {
        return isTest();
    }

    public static boolean isDebugMode() {
        return isTest();
    }
}
