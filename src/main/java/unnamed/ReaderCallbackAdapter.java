/*
 * Defines callbacks a reader session raises as it becomes ready, delivers text or a result, and
 * reports warnings, failures or errors; each receives the session as its first argument.
 */
package unnamed;

// Callback with empty defaults; subclasses override only what they need
public abstract class ReaderCallbackAdapter {
    public void onReady(ReaderSession content, ReaderMeta meta) {
    }

    public void onText(ReaderSession content, String rawContent) {
    }

    public void onResult(ReaderSession content, com.bytedance.novel.proguard.bb result) {
    }

    public void onWarning(ReaderSession content, int warningCode, String warningMessage) {
    }

    public void onFailure(ReaderSession content, Throwable throwable, ReaderMeta meta) {
    }

    public void onError(ReaderSession content, int errorCode, String errorMessage) {
    }
}
