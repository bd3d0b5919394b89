/*
 * Two entry points share RequestFragment. The call-show request asks for CALL_SHOW_PERMISSIONS
 * with a ThemeEvent callback. The single-permission request expands group names into concrete
 * permissions and adapts the simpler PermissionCallback into a Callback. Both check first and call
 * back synchronously when everything is already granted, adding no fragment. Otherwise the
 * fragment asks in onCreate, receives the answer, removes itself, and reports granted only if
 * every result was granted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Asks Android for the runtime permissions the call show needs (the ringing number and the
 * contacts), then calls back. The request runs in a small fragment added to the activity, which
 * receives Android's answer and removes itself.
 */
public class PermissionUtil {
    public static final String[] CALL_SHOW_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};

    /** What the storage group stands for when a picture or video is picked. */
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public interface Callback {
        void onGranted(ThemeEvent event);

        void onDenied(ThemeEvent event);
    }

    /** scene names the page that asks. */
    public static void requestPermission(AppCompatActivity activity, String scene, Callback callback) {
        if (isGranted(activity, CALL_SHOW_PERMISSIONS)) {
            callback.onGranted(new ThemeEvent());
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // The scene becomes the fragment's tag. commitAllowingStateLoss lets the add go through
        // even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, scene).commitAllowingStateLoss();
    }

    /** Asks for one permission, or for the storage or contacts group (android.permission-group.*). */
    public static void requestPermission(String permission, Activity activity, PermissionCallback callback) {
        // The storage group maps to STORAGE_PERMISSIONS and the contacts group to READ_CONTACTS
        // alone; any other string is requested as it stands.
        String[] permissions = Manifest.permission_group.STORAGE.equals(permission) ? STORAGE_PERMISSIONS
                : Manifest.permission_group.CONTACTS.equals(permission)
                ? new String[]{Manifest.permission.READ_CONTACTS} : new String[]{permission};
        if (isGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = new Callback() {
            @Override
            public void onGranted(ThemeEvent event) {
                callback.onGranted();
            }

            @Override
            public void onDenied(ThemeEvent event) {
                callback.onDenied();
            }
        };
        ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, permission).commitAllowingStateLoss();
    }

    /**
     * Stops at the first permission not granted. An empty array counts as all granted.
     */
    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        Callback callback;
        /**
         * Defaults to the call-show set; the first requestPermission relies on this by leaving the
         * field unset.
         */
        String[] permissions = CALL_SHOW_PERMISSIONS;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Request code 1 is the only one used, so the result handler does not check it.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment removes itself before anything else, so it goes away whether or not a
            // callback is still attached.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // After the activity was re-created the callback is gone; nobody waits for the answer.
            if (callback == null) {
                return;
            }
            // An empty result array, from an interrupted request, counts as denied. Otherwise
            // every single result must be PERMISSION_GRANTED.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                callback.onGranted(new ThemeEvent());
            } else {
                callback.onDenied(new ThemeEvent());
            }
        }
    }
}
