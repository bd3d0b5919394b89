package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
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
        activity.getSupportFragmentManager().beginTransaction().add(fragment, scene).commitAllowingStateLoss();
    }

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

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(CALL_SHOW_PERMISSIONS, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // After the activity was re-created the callback is gone; nobody waits for the answer.
            if (callback == null) {
                return;
            }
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
