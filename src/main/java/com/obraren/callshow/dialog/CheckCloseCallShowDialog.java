/*
 * Builds and shows a platform AlertDialog with confirm and cancel buttons and reports the choice
 * through Callback. It holds no state between calls.
 */
package com.obraren.callshow.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the user to confirm turning the call show off. Back or a tap outside counts as cancel.
 */
public class CheckCloseCallShowDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Each callback fires at most once per dialog. Confirm only dismisses the dialog, so onCancel
     * does not follow it.
     */
    public static void show(Activity activity, Callback callback) {
        // The negative button calls cancel() instead of dismissing. That routes the button, back
        // and a tap outside through the one cancel listener, and so to onCancel.
        new AlertDialog.Builder(activity)
                .setTitle("关闭来电秀")
                .setMessage("关闭后来电时将不再显示来电秀，确定关闭吗？")
                .setPositiveButton("确定", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }
}
