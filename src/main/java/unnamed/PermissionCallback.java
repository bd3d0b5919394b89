/*
 * A no-op base class: callers override onResult to react when the user returns from the guide.
 */
package unnamed;

/**
 * Told by DialogManager, when the user comes back from a permission guide, whether that
 * permission is now granted.
 */
public class PermissionCallback {

    public void onResult(int permissionId, boolean granted) {
    }
}
