/*
 * Shows the permission-explanation dialog from either an activity or a fragment. Each overload
 * wraps its own startActivityForResult in a Consumer, so the shared builder never needs to know
 * which host it has. The settings intent is built only when the user taps the open button.
 */
package com.obraren.callshow.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import com.obraren.callshow.R;

/**
 * A dialog that cannot be dismissed by a tap outside: it tells the user a system permission is
 * needed and opens its settings page for a result under REQUEST_CODE, which the callers read in
 * onActivityResult.
 */
public class PermissionStrongDialog {
    /**
     * The one request code both overloads use, so an activity or fragment checks this same value
     * in onActivityResult.
     */
    public static final int REQUEST_CODE = 1001;
    /** Setting a ringtone: Android's "modify system settings" permission. */
    public static final int TYPE_RING = 6;

    /**
     * Results arrive in the activity's onActivityResult.
     */
    public static void show(Activity activity, int type) {
        show(activity, type, intent -> activity.startActivityForResult(intent, REQUEST_CODE));
    }

    /**
     * Starts through the fragment, so the result is delivered to the fragment's own
     * onActivityResult and not only to the host activity.
     */
    public static void show(Fragment fragment, int type) {
        show(fragment.requireContext(), type, intent -> fragment.startActivityForResult(intent, REQUEST_CODE));
    }

    /**
     * setCancelable(false) also blocks the back key, so only the two buttons close the dialog. The
     * cancel button dismisses without starting anything, so the caller gets no result in that
     * case.
     */
    private static void show(Context context, int type, Consumer<Intent> starter) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.permission_strong_title)
                .setMessage(type == TYPE_RING ? R.string.permission_strong_ring : R.string.permission_strong_other)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_go_open,
                        (dialog, which) -> starter.accept(settingsIntent(context, type)))
                .setNegativeButton(R.string.permission_cancel, null)
                .show();
    }

    /**
     * Only TYPE_RING on API 23 or later opens the write-settings page. For example, type 6 on API
     * 22, or any other type, falls back to this app's details page. The "package:" URI scopes
     * either page to this app.
     */
    private static Intent settingsIntent(Context context, int type) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        if (type == TYPE_RING && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
    }
}
