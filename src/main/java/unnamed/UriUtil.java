/*
 * Thin wrappers over the utilcode file and conversion helpers. Empty paths and missing files
 * become false, 0 or null instead of being passed on.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * File helpers for the cache rows and the feedback pictures.
 */
public class UriUtil {

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        // An empty or null path returns false without touching the file system.
        return !TextUtils.isEmpty(path) && FileUtils.delete(path);
    }

    /** Size in bytes of a file or of everything in a folder; 0 when it does not exist. */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return 0;
        }
        // Any negative length from the helper is clamped to 0, so callers can add sizes safely.
        return Math.max(0, FileUtils.getLength(path));
    }

    /**
     * Picks the unit that fits the size and keeps two decimal places.
     */
    public static String formatFileSize(long size) {
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    /** The file path a picked picture's Uri stands for, or null. */
    public static String getPathFromUri(Uri uri, Context context) {
        // A Uri that cannot be turned into a file gives null, not an empty path.
        File file = UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
