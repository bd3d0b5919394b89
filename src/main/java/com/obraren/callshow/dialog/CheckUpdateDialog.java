/*
 * A DialogFragment that builds its AlertDialog from the fragment arguments. Confirming enqueues
 * the download URL with DownloadManager and shows a toast; declining just dismisses. Nothing is
 * stored on the fragment, so after re-creation it reads everything from the arguments again.
 */
package com.obraren.callshow.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.obraren.callshow.R;

import java.util.Locale;

/**
 * Offers a newer version (arguments versionName, apkSize in MB as a float, des, downloadUrl);
 * updating hands the APK to the system download manager, whose notification opens the installer.
 */
public class CheckUpdateDialog extends DialogFragment {

    /**
     * The no-argument constructor the fragment framework needs to re-create this dialog after a
     * configuration change.
     */
    public CheckUpdateDialog() {
    }

    public CheckUpdateDialog(Context context) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws IllegalStateException if no arguments were set, so callers must call setArguments
        // before showing the dialog.
        Bundle args = requireArguments();
        String versionName = args.getString("versionName");
        // For example, apkSize 12.34f with des "修复问题" gives "大小：12.3M" on the first line and the
        // description on the second. A missing float reads as 0, giving "0.0M". Locale.CHINA fixes
        // the decimal point as ".".
        String message = String.format(Locale.CHINA, "大小：%.1fM\n%s", args.getFloat("apkSize"), args.getString("des"));
        return new AlertDialog.Builder(requireContext())
                .setTitle("发现新版本 " + versionName)
                .setMessage(message)
                .setPositiveButton("立即更新", (dialog, which) -> download(args.getString("downloadUrl"), versionName))
                .setNegativeButton("以后再说", null)
                .create();
    }

    /**
     * Runs on the positive button, while the dialog is still attached, so requireContext succeeds
     * here.
     */
    private void download(String url, String versionName) {
        // Uses the application context so the system service and the toast do not keep a reference
        // to the hosting activity.
        Context context = requireContext().getApplicationContext();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(context.getString(R.string.app_name) + " " + versionName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast only confirms that the download was queued; it does not report whether the
        // download succeeds.
        Toast.makeText(context, "开始下载新版本", Toast.LENGTH_SHORT).show();
    }
}
