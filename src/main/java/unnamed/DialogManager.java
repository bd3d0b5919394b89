/*
 * Opens the settings page for one of the app's special permissions and, once that page returns,
 * reports whether the permission is now granted. Everything goes through one shared instance:
 * bindCallback stores the activity, callback and listener, and launchRequest records the
 * permission it opened. A caller then sets the static refreshing flag and calls refresh, which
 * checks that permission once. The static canShowDialog flag decides, for every caller, whether
 * the guide tip appears.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import com.obraren.callshow.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.List;
import java.util.Map;

/** Opens the system pages where the user grants the call show's special permissions. */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    /**
     * Static and off by default. refresh acts only while it is true and then turns it off, so each
     * setRefreshing(true) allows one report.
     */
    private static boolean refreshing;
    private static boolean canShowDialog = true;

    private Activity activity;
    private PermissionCallback callback;
    private Consumer<Boolean> allGrantedListener;
    /** The permission whose page was opened last; 0 when none is waiting for its answer. */
    private int pendingPermissionId;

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

    /** The ROM library's matched entries are not used: every page opened here is Android's own. */
    public DialogManager init(Activity activity, List<AutoPermission> permissions) {
        this.activity = activity;
        return this;
    }

    /** refresh() tells callback about the permission last asked for, and listener whether all are granted. */
    public DialogManager bindCallback(Activity activity, PermissionCallback callback, Consumer<Boolean> listener) {
        this.activity = activity;
        this.callback = callback;
        this.allGrantedListener = listener;
        return this;
    }

    /** One-key fix: opens the page of the first permission still missing. */
    public void launchRequest(Activity activity, int requestCode) {
        // Takes the map in its own iteration order and stops at the first false entry. When every
        // value is true, nothing is opened.
        for (Map.Entry<Integer, Boolean> entry : PermissionHelper.getPermissionMap(activity).entrySet()) {
            if (!entry.getValue()) {
                launchRequest(activity, requestCode, entry.getKey());
                return;
            }
        }
    }

    /** Opens the system page of one permission and shows the guide tip naming what to switch on. */
    public void launchRequest(Activity activity, int requestCode, int permissionId) {
        // Set before the page starts so refresh knows what to check. A second launch before
        // refresh replaces it, and only that later permission is reported.
        pendingPermissionId = permissionId;
        activity.startActivityForResult(permissionIntent(activity.getPackageName(), permissionId), requestCode);
        if (canShowDialog) {
            ShowManager.getInstance().show(activity,
                    activity.getString(R.string.permission_guide_tip, getPermissionName(permissionId)));
        }
    }

    private static Intent permissionIntent(String packageName, int permissionId) {
        Uri packageUri = Uri.parse("package:" + packageName);
        // Ids 1, 2 and 31 get dedicated pages. 31 opens the write-settings page for this package,
        // while 2 opens the notification-listener list, which takes no package. Any other id, -1
        // included, falls through to the app's details page.
        switch (permissionId) {
            case 1:
                return overlayIntent(packageName);
            case 2:
                return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            case 31:
                return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri);
            default:
                // Autostart, lock-screen display and background pop-up live on the app's own page.
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        }
    }

    /**
     * Ids with no case, such as 0, give an empty string, so the guide tip then names nothing.
     */
    public static String getPermissionName(int permissionId) {
        switch (permissionId) {
            case 1:
                return "悬浮窗";
            case 2:
                return "通知使用权";
            case 3:
                return "自启动";
            case 31:
                return "修改系统设置";
            case 32:
                return "锁屏显示";
            case 100:
                return "后台弹出界面";
            case -1:
                return "默认电话应用";
            default:
                return "";
        }
    }

    /** Whether launchRequest may lay its guide tip over the page it opens. */
    public static void setCanShowDialog(boolean canShow) {
        canShowDialog = canShow;
    }

    public static void setRefreshing(boolean refreshing) {
        DialogManager.refreshing = refreshing;
    }

    /** After a permission page returns: reports the answer Android now gives, once. */
    public void refresh() {
        // No report is made without the flag, without a launched permission, or before init or
        // bindCallback has set an activity.
        if (!refreshing || pendingPermissionId == 0 || activity == null) {
            return;
        }
        // Both the flag and the pending id are cleared before the callbacks run, so a callback
        // that calls refresh again gets nothing.
        refreshing = false;
        int permissionId = pendingPermissionId;
        pendingPermissionId = 0;
        if (callback != null) {
            // The status is read afresh from the system, not taken from the page's result code.
            callback.onResult(permissionId,
                    PermissionChecker.getStatus(activity, permissionId, 2) == PermissionChecker.STATUS_GRANTED);
        }
        if (allGrantedListener != null) {
            allGrantedListener.accept(PermissionHelper.isAllGranted());
        }
    }
}
