/*
 * A single static show that wraps an AlertDialog and keeps no state.
 */
package com.obraren.callshow.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.obraren.callshow.R;

/**
 * Tells the user the call show's permission is still off after the permission page; "继续设置"
 * runs the caller's retry, which applies the call show anyway.
 */
public class PermissionTipsDialog {

    /**
     * The negative button, back and a tap outside all just dismiss the dialog, so retry runs only
     * on the positive button.
     */
    public static void show(Activity activity, Runnable retry) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_tips_message)
                .setPositiveButton(R.string.permission_tips_continue, (dialog, which) -> retry.run())
                .setNegativeButton(R.string.permission_cancel, null)
                .show();
    }
}
