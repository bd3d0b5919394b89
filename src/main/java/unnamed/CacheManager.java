/*
 * A shared singleton over Context.getCacheDir. clearCache removes each entry inside the folder one
 * by one through UriUtil.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder (pictures, rings): where it is and clearing what it holds.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /** Deletes everything inside the cache folder; the folder itself stays. */
    public void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        // listFiles gives null when the folder can't be listed, which leaves nothing to clear.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Each top-level entry is handed to UriUtil.deleteFile by its absolute path, so
            // subfolders go only as far as that helper removes them.
            UriUtil.deleteFile(file.getAbsolutePath());
        }
    }
}
