package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/** Opens the system pages where the user grants the call show's special permissions. */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** The overlay page; the answer comes back to onActivityResult with requestCode. */
    public void requestOverlayPermission(Activity activity, int requestCode) {
        activity.startActivityForResult(overlayIntent(activity.getPackageName()), requestCode);
    }

    public void requestOverlayPermission(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(overlayIntent(fragment.requireContext().getPackageName()), requestCode);
    }

    private static Intent overlayIntent(String packageName) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName));
    }
}
