/*
 * Static helpers that set a file's mode through a hidden platform class by reflection, and close
 * resources while ignoring failures.
 */
package unnamed;

import com.blankj.utilcode.util.ReflectUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class IoUtils {

    public static void setPermissions(String path, int mode) {
        // Passes -1 for the two trailing int arguments.
        ReflectUtils.reflect("android.os.FileUtils").method("setPermissions", path, mode, -1, -1);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Unlike the Closeable overload, only IOException is caught here, so runtime exceptions
     * propagate.
     */
    public static void closeQuietly(ZipFile closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

}
