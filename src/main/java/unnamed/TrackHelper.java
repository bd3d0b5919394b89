/*
 * Sends permission-dialog answers to EventTracker; the other three methods are aliases of
 * trackPermission. The id is passed as text, so 3 becomes "3", and the first argument is always
 * false.
 */
package unnamed;

/**
 * Reports the answer to a permission dialog (the permission's id and whether it was granted)
 * through EventTracker.
 */
public class TrackHelper {

    public static void trackPermission(int permissionId, boolean granted) {
        EventTracker.trackPermissionResult(false, granted, String.valueOf(permissionId));
    }

    public static void track(int permissionId, boolean granted) {
        trackPermission(permissionId, granted);
    }

    public static void trackEvent(int permissionId, boolean granted) {
        trackPermission(permissionId, granted);
    }

    public static void setPermission(int permissionId, boolean granted) {
        trackPermission(permissionId, granted);
    }
}
