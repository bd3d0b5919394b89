/*
 * Looks up offline downloads, as a cursor over the given states or as one download by id, which
 * may be null; calls may throw IOException and are marked for worker threads.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;

import java.io.IOException;

@WorkerThread
public interface DownloadStore {
    DownloadCursor getDownloads(int... states) throws IOException;

    @Nullable
    Download getDownload(String id) throws IOException;
}
