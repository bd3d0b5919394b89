package unnamed;

/** Stores the release/test choice that Environment reads. */
public class EnvironmentSwitch {

    public static void setReleaseEnvironment(boolean release) {
        Environment.prefs().edit().putBoolean(Environment.RELEASE_ENVIRONMENT_KEY, release).apply();
    }
}
